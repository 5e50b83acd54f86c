/*
 * Callback interface that receives a chosen color as an int.
 */
package com.alrotix.collagemaker.quickgrid.photosquare.color;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
