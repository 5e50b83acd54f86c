package com.alrotix.collagemaker.quickgrid.gallerynew.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts space after each item: to its right when orientation is 0 (horizontal), below it otherwise.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int orientation;

    public SpacesItemDecoration(int space, int orientation) {
        this.space = space;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 0) {
            outRect.right = space;
        } else {
            outRect.bottom = space;
        }
    }
}
