#!/usr/bin/env bash
# Android build step for a plain Maven build (no Gradle, no Android SDK).
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin:copy-dependencies
# copied every AAR (direct + transitive) to target/aar/main/*.aar (compile/runtime scope)
# and target/aar/test/*.aar (test/provided scope, e.g. androidx.test:monitor from Robolectric).
#
#  1. unpacks each AAR into target/aar/<scope>/<artifactId-version>/
#  2. extracts its classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes
#     (test), so javac and surefire see the classes with no extra class-path plumbing
#  3. runs Debian's aapt (apt-get install aapt android-framework-res):
#       target/generated-sources/r/**/R.java  R for the app package and every AAR package
#       target/android/resources.ap_          resources.arsc + binary manifest + res/ + assets/,
#                                             loaded by Robolectric (android_resource_apk)
# Usage: android-prepare.sh <project.basedir> <project.build.directory> [java.home]
set -euo pipefail
BASE=$1
BUILD=$2
JAVA_HOME_ARG=${3:-${JAVA_HOME:-}}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$BUILD/generated-sources/r
OUT=$BUILD/android
CLASSES=$BUILD/classes
TEST_CLASSES=$BUILD/test-classes

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# unz ZIP DIR: unzip if installed, else the JDK's jar tool
unz() {
  mkdir -p "$2"
  if command -v unzip >/dev/null; then
    unzip -qo "$1" -d "$2"
  else
    (cd "$2" && "${JAVA_HOME_ARG:+$JAVA_HOME_ARG/bin/}jar" xf "$1")
  fi
}

shopt -s nullglob
mkdir -p "$CLASSES" "$TEST_CLASSES"
for scope in main test; do
  dest=$CLASSES; [ "$scope" = test ] && dest=$TEST_CLASSES
  for f in "$BUILD"/aar/$scope/*.aar; do
    dir=${f%.aar}
    rm -rf "$dir"
    unz "$f" "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unz "$jar" "$dest"; fi
    done
  done
done
rm -rf "$CLASSES/META-INF" "$TEST_CLASSES/META-INF"

rm -rf "$GEN" "$OUT"
mkdir -p "$GEN" "$OUT"

# App resources first: with several -S, aapt gives the leftmost directory priority, and
# --auto-add-overlay adds resources that only the later (library) directories define.
res_args=(-S "$BASE/src/main/res")
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args+=(-A "$BASE/src/main/assets")
pkgs=()
for dir in "$BUILD"/aar/main/*/; do
  dir=${dir%/}
  [ -f "$dir/AndroidManifest.xml" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ]; then
    asset_args+=(-A "$dir/assets")
  fi
  # library code references <its manifest package>.R: generate one for every AAR with an R.txt
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then
    pkgs+=("$pkg")
  fi
done
extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")

set -x
"$AAPT" package -f -m \
  --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  "${extra[@]}" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"
