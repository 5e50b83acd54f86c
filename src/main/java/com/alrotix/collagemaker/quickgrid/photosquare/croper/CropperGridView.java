package com.alrotix.collagemaker.quickgrid.photosquare.croper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws rule-of-thirds lines over the photo while shown.
 */
public class CropperGridView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowGrid;

    public CropperGridView(Context context) {
        super(context);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2);
    }

    public void setShowGrid(boolean showGrid) {
        mShowGrid = showGrid;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mShowGrid) {
            return;
        }
        float w = getWidth(), h = getHeight();
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(w * i / 3, 0, w * i / 3, h, mPaint);
            canvas.drawLine(0, h * i / 3, w, h * i / 3, mPaint);
        }
    }
}
