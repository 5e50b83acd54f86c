package com.alrotix.collagemaker.quickgrid.photosquare.stickey;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A full-size overlay that draws one bitmap under a matrix. One finger drags it; two fingers, or
 * one finger on the bottom-right handle, scale and turn it. While in edit it shows a frame, the
 * delete handle (top-left) and the turn handle. Touches outside the bitmap pass to views below.
 */
public class StickerViewEdit extends View {
    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    // The share of the view a new bitmap may take: a sticker starts smaller than a text.
    private final float mStartSize;
    private Bitmap mBitmap;
    private boolean mInEdit, mPlaced, mTurning;
    // Last two points of a gesture: for a drag only A is used; for a turn A is the pivot.
    private float mAx, mAy, mBx, mBy;
    private OperationListener mOperationListener;

    public StickerViewEdit(Context context) {
        this(context, true);
    }

    public StickerViewEdit(Context context, boolean isStickerNotText) {
        super(context);
        mStartSize = isStickerNotText ? 0.5f : 0.9f;
        mRadius = 12 * getResources().getDisplayMetrics().density;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mPlaced = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        mInEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        mOperationListener = listener;
    }

    // Bitmap corners in view coordinates: top-left, top-right, bottom-right, bottom-left, centre.
    private float[] corners() {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        mMatrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        if (!mPlaced && getWidth() > 0) {
            // Centred, scaled down to fit within its share of the view.
            float s = Math.min(1f, mStartSize * Math.min((float) getWidth() / mBitmap.getWidth(),
                    (float) getHeight() / mBitmap.getHeight()));
            mMatrix.setScale(s, s);
            mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * s) / 2, (getHeight() - mBitmap.getHeight() * s) / 2);
            mPlaced = true;
        }
        canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        if (!mInEdit) {
            return;
        }
        float[] p = corners();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRadius / 6);
        mPaint.setColor(Color.WHITE);
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], mRadius, mPaint);
        mPaint.setColor(Color.BLUE);
        canvas.drawCircle(p[4], p[5], mRadius, mPaint);
        mPaint.setColor(Color.WHITE);
        float d = mRadius / 2;
        canvas.drawLine(p[0] - d, p[1] - d, p[0] + d, p[1] + d, mPaint);
        canvas.drawLine(p[0] - d, p[1] + d, p[0] + d, p[1] - d, mPaint);
        canvas.drawCircle(p[4], p[5], d / 2, mPaint);
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) < mRadius * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] p = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTurning = mInEdit && near(x, y, p[4], p[5]);
                if (mInEdit && near(x, y, p[0], p[1])) {
                    mOperationListener.onDeleteClick();
                    return true;
                }
                float[] local = {x, y};
                Matrix inverse = new Matrix();
                mMatrix.invert(inverse);
                inverse.mapPoints(local);
                boolean inside = local[0] >= 0 && local[1] >= 0
                        && local[0] <= mBitmap.getWidth() && local[1] <= mBitmap.getHeight();
                if (!inside && !mTurning) {
                    return false;
                }
                if (!mInEdit) {
                    mOperationListener.onTop(this);
                    mOperationListener.onEdit(this);
                }
                mAx = mTurning ? p[8] : x;
                mAy = mTurning ? p[9] : y;
                mBx = x;
                mBy = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mTurning = false;
                mAx = event.getX(0);
                mAy = event.getY(0);
                mBx = event.getX(1);
                mBy = event.getY(1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Drag on with the finger that stays.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                mAx = event.getX(keep);
                mAy = event.getY(keep);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTurning) {
                    turn(mAx, mAy, x, y);
                } else {
                    mMatrix.postTranslate(x - mAx, y - mAy);
                    if (event.getPointerCount() > 1) {
                        turn(x, y, event.getX(1), event.getY(1));
                    }
                    mAx = x;
                    mAy = y;
                }
                invalidate();
                break;
        }
        return true;
    }

    // Scales and turns about (ax, ay) so that the last segment A-B takes the direction and
    // length of (ax, ay)-(bx, by).
    private void turn(float ax, float ay, float bx, float by) {
        float oldLen = (float) Math.hypot(mBx - mAx, mBy - mAy);
        if (oldLen > 0) {
            float s = (float) Math.hypot(bx - ax, by - ay) / oldLen;
            double deg = Math.toDegrees(Math.atan2(by - ay, bx - ax) - Math.atan2(mBy - mAy, mBx - mAx));
            mMatrix.postScale(s, s, ax, ay);
            mMatrix.postRotate((float) deg, ax, ay);
        }
        mBx = bx;
        mBy = by;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerViewEdit stickerViewEdit);

        void onTop(StickerViewEdit stickerViewEdit);
    }
}
