package com.alrotix.mylibs.progressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A busy indicator: a regular polygon of n angles that keeps turning. TRIANGLE draws its outline,
 * KITE draws it filled.
 */
public class GeometricProgressView extends View {
    public enum TYPE { TRIANGLE, KITE }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mNumberOfAngles = 3;
    private float mRotation;

    public GeometricProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        setType(TYPE.TRIANGLE);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setNumberOfAngles(int numberOfAngles) {
        mNumberOfAngles = numberOfAngles;
        invalidate();
    }

    public void setType(TYPE type) {
        mPaint.setStyle(type == TYPE.KITE ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - mPaint.getStrokeWidth();
        mPath.reset();
        for (int i = 0; i < mNumberOfAngles; i++) {
            double angle = Math.toRadians(mRotation + 360f * i / mNumberOfAngles);
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // Turn a little and ask for the next frame; this stops by itself while the view is not drawn.
        mRotation = (mRotation + 4f) % 360f;
        postInvalidateOnAnimation();
    }
}
