/*
 * The view's width is split evenly among mColors. onDraw paints each cell, and onTouchEvent maps a
 * touch x to a cell index, stores it in mSelected, redraws and tells the listener. mSelected is
 * only an index, so it still points to the same position after a new array is set.
 */
package com.alrotix.collagemaker.quickgrid.photosquare.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of colour cells; the selected cell is drawn full height, the others shorter.
 * Touching a cell selects it and reports its colour.
 */
public class LineColorPicker extends View {
    private final Paint mPaint = new Paint();
    private int[] mColors = new int[0];
    /**
     * Index into mColors, starting at 0; setColors does not reset it.
     */
    private int mSelected;
    private OnColorChangedListener mOnColorChangedListener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        mColors = colors;
        invalidate();
    }

    public void setSelectedColor(int color) {
        // With duplicate colours the last match wins; a colour that is not in the array leaves the
        // selection unchanged.
        for (int i = 0; i < mColors.length; i++) {
            if (mColors[i] == color) {
                mSelected = i;
            }
        }
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mOnColorChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / mColors.length;
        // Unselected cells lose a fifth of the height at top and bottom: height 50 gives inset 10,
        // so they span 10 to 40 while the selected cell spans 0 to 50.
        float inset = getHeight() / 5f;
        for (int i = 0; i < mColors.length; i++) {
            mPaint.setColor(mColors[i]);
            float d = i == mSelected ? 0 : inset;
            canvas.drawRect(i * cell, d, (i + 1) * cell, getHeight() - d, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) && mColors.length > 0) {
            // Width 300 with 5 colours and x 130 gives 130 * 5 / 300 = 2.16, so cell 2. The clamp
            // keeps drags beyond either edge on the first or last cell.
            int index = (int) (event.getX() * mColors.length / getWidth());
            index = Math.max(0, Math.min(mColors.length - 1, index));
            // a drag reports each new cell; a lifted finger reports its cell, the marked one too
            if (index != mSelected || action == MotionEvent.ACTION_UP) {
                mSelected = index;
                invalidate();
                if (mOnColorChangedListener != null) {
                    mOnColorChangedListener.onColorChanged(mColors[index]);
                }
            }
        }
        // ACTION_DOWN changes nothing, but returning true keeps the following MOVE and UP events
        // coming to this view.
        return true;
    }
}
