package com.alrotix.collagemaker.quickgrid.photosquare.stickey;

import android.graphics.Bitmap;

/**
 * A sticker overlay placed in the editor.
 */
public class ItemView {
    public StickerViewEdit view;

    public ItemView(StickerViewEdit view, Bitmap bitmap) {
        this.view = view;
    }
}
