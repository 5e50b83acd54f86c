/*
 * Applies pinch zoom and pan by post-multiplying the current image matrix. Each touch event goes
 * first to the ScaleGestureDetector, which scales about the pinch focus, and then to the pan
 * logic, which translates by the change in the fingers' mean point. A GestureCallback, if set, is
 * told of the first finger down and of the final up or cancel.
 */
package com.alrotix.collagemaker.quickgrid.photosquare.croper;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image the user pans with the fingers and pinch-zooms.
 */
public class CropperImageView extends ImageView {
    /**
     * Scratch matrix: each change first copies getImageMatrix into it, so a matrix set from
     * outside, such as CropperView's placement, is kept and built on.
     */
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private GestureCallback mGestureCallback;
    private float mLastX, mLastY;
    /**
     * Set when the finger count changes, so the next move only re-bases the mean point instead of
     * panning by the jump.
     */
    private boolean mResetLast;

    public CropperImageView(Context context) {
        super(context);
        // Without MATRIX scale type, ImageView ignores setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so events compound: 1.1
                // twice gives 1.21.
                float s = detector.getScaleFactor();
                mMatrix.set(getImageMatrix());
                mMatrix.postScale(s, s, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public void setGestureCallback(GestureCallback callback) {
        mGestureCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Pans by the movement of the fingers' mean point; a finger added or lifted restarts it.
        float x = 0, y = 0;
        int n = event.getPointerCount();
        for (int i = 0; i < n; i++) {
            // Fingers at x 100 and 300 give a mean of 200; lifting one moves it to 100 or 300,
            // which is the jump mResetLast absorbs.
            x += event.getX(i) / n;
            y += event.getY(i) / n;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mLastY = y;
                mResetLast = false;
                if (mGestureCallback != null) {
                    mGestureCallback.onGestureStarted();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                mResetLast = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mResetLast) {
                    mMatrix.set(getImageMatrix());
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    setImageMatrix(mMatrix);
                }
                mLastX = x;
                mLastY = y;
                mResetLast = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mGestureCallback != null) {
                    mGestureCallback.onGestureCompleted();
                }
                break;
        }
        return true;
    }

    public interface GestureCallback {
        void onGestureStarted();

        void onGestureCompleted();
    }
}
