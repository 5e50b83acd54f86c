package com.alrotix.collagemaker.quickgrid.photosquare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alrotix.collagemaker.quickgrid.photosquare.croper.CropperGridView;
import com.alrotix.collagemaker.quickgrid.photosquare.croper.CropperImageView;

/**
 * The editor's photo area: a pannable, zoomable image with an optional grid above it.
 * The photo is placed fitted (whole image visible) or cropped (filling the view), centred.
 */
public class CropperView extends FrameLayout {
    private CropperImageView mImageView;
    private CropperGridView mGridView;
    private boolean mFit = true;

    public CropperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new CropperImageView(context);
        mGridView = new CropperGridView(context);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
        placeImage();
    }

    public void fitToCenter() {
        mFit = true;
        placeImage();
    }

    public void cropToCenter() {
        mFit = false;
        placeImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeImage();
    }

    // Scales the image to fit (or fill) the view and centres it; waits for a size and an image.
    private void placeImage() {
        Drawable d = mImageView.getDrawable();
        int w = getWidth(), h = getHeight();
        if (d == null || w == 0 || h == 0) {
            return;
        }
        int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        float sx = (float) w / dw, sy = (float) h / dh;
        float scale = mFit ? Math.min(sx, sy) : Math.max(sx, sy);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - dw * scale) / 2f, (h - dh * scale) / 2f);
        mImageView.setImageMatrix(matrix);
    }

    public CropperImageView getmImageView() {
        return mImageView;
    }

    public CropperGridView getmGridView() {
        return mGridView;
    }
}
