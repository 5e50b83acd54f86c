package com.alrotix.collagemaker.quickgrid.photosquare.croper;

import android.content.Context;
import android.view.View;

/**
 * The layer above the photo that would show a grid; its only caller keeps it hidden.
 */
public class CropperGridView extends View {
    private boolean mShowGrid;

    public CropperGridView(Context context) {
        super(context);
    }

    public void setShowGrid(boolean showGrid) {
        mShowGrid = showGrid;
    }
}
