/*
 * Resolves the app's album and effect folders under the external storage root, copies a bundled
 * asset out to a file, and deletes files by path. Copy errors are printed, not thrown, so a caller
 * gets no signal that a copy failed.
 */
package com.alrotix.collagemaker.quickgrid.util;

import android.content.Context;
import android.os.Environment;

import com.alrotix.collagemaker.quickgrid.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /** The album folder every save goes to. */
    public static String getMyAlbum() {
        // No separator is inserted between the storage root and Config.PATH_FOLDER, so the
        // constant has to begin with one for the path to land inside the root.
        return Environment.getExternalStorageDirectory() + Config.PATH_FOLDER;
    }

    /** Outside the album folder, which MyAlbumActivity lists whole. */
    public static String getEffectFolder() {
        return Environment.getExternalStorageDirectory() + Config.PATH_EFFECT;
    }

    public static void copyFileAssets(Context context, String assetPath, String destPath) {
        File dest = new File(destPath);
        // Missing parent folders are created first, so opening the output stream does not fail on
        // them.
        dest.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
