/*
 * Shows text in a font chosen by the customFont XML attribute, loaded from the app assets. Only
 * the constructor given attributes reads it, so a view created in code keeps the default typeface.
 */
package com.alrotix.collagemaker.quickgrid.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alrotix.collagemaker.quickgrid.R;

public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // getIndexCount counts only attributes actually set in XML, so with no customFont the loop
        // makes no change.
        final int N = arr.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = arr.getIndex(i);
            switch (attr) {
                case R.styleable.CustomTextView_customFont:
                    String typeStr = arr.getString(attr);
                    // A value of "abc" loads "fonts/abc.ttf" from the assets.
                    setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/" + typeStr + ".ttf"));
                    break;
            }
        }
        arr.recycle();
    }
}
