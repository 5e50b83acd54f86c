/*
 * Holds picker settings in plain fields that stay false and 0 until set; the Context argument is
 * not kept.
 */
package com.alrotix.collagemaker.quickgrid.gallerynew.common;

import android.content.Context;

/**
 * Settings of one picker screen: folder mode, mode (1 single, 2 multiple) and selection limit.
 */
public class ImagePickerConfig {

    private boolean returnAfterFirst;
    private boolean folderMode;
    private int mode;
    private int limit;

    public ImagePickerConfig(Context context) {
    }

    public void setReturnAfterFirst(boolean returnAfterFirst) {
        this.returnAfterFirst = returnAfterFirst;
    }

    public boolean isFolderMode() {
        return folderMode;
    }

    public void setFolderMode(boolean folderMode) {
        this.folderMode = folderMode;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Stored as given, with no check of range or of agreement with mode.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }
}
