package com.alrotix.mylibs.asyntask;

/**
 * Work handed to BaseAppCompat.doBackGround: onDoBackGround off the UI thread, then onCompleted on it.
 */
public interface IDoBackGround {
    void onDoBackGround(boolean isCancelled);

    void onCompleted();
}
