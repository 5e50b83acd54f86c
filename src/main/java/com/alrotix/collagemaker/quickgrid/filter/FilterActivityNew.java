/*
 * The photo must already be stored in MyApplication before this screen starts. The big preview and
 * every thumbnail show that same bitmap, each with only a view color filter, so nothing is copied
 * while browsing. The matrix last tapped is kept in mMatrix, and on save a single Canvas draw
 * bakes it into a new bitmap.
 */
package com.alrotix.collagemaker.quickgrid.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alrotix.collagemaker.quickgrid.R;
import com.alrotix.collagemaker.quickgrid.base.BaseAppCompat;
import com.alrotix.collagemaker.quickgrid.base.MyApplication;
import com.alrotix.collagemaker.quickgrid.ui.ToolbarView;

/**
 * Shows the photo from MyApplication.getBitmapNew() with a row of colour filters. Save hands the
 * filtered photo back through setBitmapNew with RESULT_OK; back leaves without a result.
 */
public class FilterActivityNew extends BaseAppCompat implements ToolbarView.OnClickNextListener,
        ToolbarView.OnClickBackListener {

    private MyApplication myApplication;
    /**
     * The source photo, never changed here; until save, filters live only on the image views.
     */
    private Bitmap mBitmap;
    private ImageView mImageFilter;
    // The chosen filter; the identity matrix is the original photo.
    private ColorMatrix mMatrix = new ColorMatrix();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        myApplication = (MyApplication) getApplicationContext();
        mBitmap = myApplication.getBitmapNew();
        ToolbarView toolbarView = findViewById(R.id.mMainToolbar);
        toolbarView.setOnClickBackMenuListener(this)
                .setOnNextListener(this);
        toolbarView.setTitle(getString(R.string.filter_activity));
        toolbarView.setNextTitle(getString(R.string.strSave));
        toolbarView.setTextBack(getString(R.string.icon_back_md));
        toolbarView.hideGift();

        mImageFilter = findViewById(R.id.imgFilter);
        mImageFilter.setImageBitmap(mBitmap);

        // One thumbnail of the photo for each filter, in the order original, mono, sepia, invert.
        LinearLayout llFilters = findViewById(R.id.llFilters);
        // Each click listener captures its own matrix, so one tap both previews that filter on the
        // main image and makes it the one saved.
        for (final ColorMatrix matrix : getFilters()) {
            ImageView item = new ImageView(this);
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.setImageBitmap(mBitmap);
            item.setColorFilter(new ColorMatrixColorFilter(matrix));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMatrix = matrix;
                    mImageFilter.setColorFilter(new ColorMatrixColorFilter(matrix));
                }
            });
            // 64 by 64 dp thumbnails with 4 dp margins, turned into pixels by dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(64), dp(64));
            lp.setMargins(dp(4), dp(4), dp(4), dp(4));
            llFilters.addView(item, lp);
        }
    }

    private ColorMatrix[] getFilters() {
        // setSaturation(0) turns each pixel into a weighted grey, with the same value in all three
        // colour channels.
        ColorMatrix mono = new ColorMatrix();
        mono.setSaturation(0);
        // Sepia is mono tinted towards brown.
        ColorMatrix sepia = new ColorMatrix();
        sepia.setSaturation(0);
        ColorMatrix tint = new ColorMatrix();
        // Scales red, green, blue and alpha in turn: a grey of 200 becomes 200, 190 and 164.
        tint.setScale(1f, 0.95f, 0.82f, 1f);
        // postConcat applies the tint after the grey step, so the brown tone comes from the grey
        // value.
        sepia.postConcat(tint);
        // Each colour channel becomes 255 minus itself and alpha is kept, so a channel value of 40
        // turns into 215.
        ColorMatrix invert = new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
        // This order sets the thumbnail order; a fresh identity matrix stands for the original
        // photo.
        return new ColorMatrix[]{new ColorMatrix(), mono, sepia, invert};
    }

    @Override
    public void onClickBack() {
        // No setResult, so the caller gets RESULT_CANCELED and MyApplication keeps the unfiltered
        // photo.
        finish();
    }

    @Override
    public void onClickNext() {
        // Draws the photo through the chosen filter into a new bitmap of the same size.
        Bitmap bitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // A Paint color filter changes every drawn pixel, so the new bitmap holds the filtered
        // colours themselves rather than a view-only tint.
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(mMatrix));
        new Canvas(bitmap).drawBitmap(mBitmap, 0, 0, paint);
        // The filtered copy replaces the shared photo before finishing, so the caller can read it
        // once RESULT_OK arrives.
        myApplication.setBitmapNew(bitmap);
        setResult(RESULT_OK);
        finish();
    }
}
