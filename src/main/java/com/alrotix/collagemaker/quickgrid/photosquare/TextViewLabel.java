/*
 * Paints a rounded rectangle over the whole view with mPaint, then lets the TextView draw its text
 * on top. The setters change the paint colour or corner radius and request a redraw.
 */
package com.alrotix.collagemaker.quickgrid.photosquare;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView drawn on a rounded box of the label colour.
 */
public class TextViewLabel extends AppCompatTextView {
    /**
     * Until setLabelColor runs, the box uses Paint's default colour.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mCornerRadius;

    public TextViewLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on every draw so the box follows the view's current size.
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
        super.onDraw(canvas);
    }
}
