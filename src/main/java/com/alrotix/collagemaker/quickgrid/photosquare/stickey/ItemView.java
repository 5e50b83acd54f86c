package com.alrotix.collagemaker.quickgrid.photosquare.stickey;

import android.graphics.Bitmap;

/**
 * A sticker overlay together with the bitmap it shows.
 */
public class ItemView {
    public StickerViewEdit view;
    public Bitmap bitmap;

    public ItemView(StickerViewEdit view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }
}
