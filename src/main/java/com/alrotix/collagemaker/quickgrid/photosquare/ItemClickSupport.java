/*
 * addTo returns the instance already stored in the RecyclerView's tag under
 * R.id.item_click_support, or creates one. The constructor stores itself in that tag and installs
 * an attach listener. Each child attached after that gets the one shared click listener, which
 * turns the view into its adapter position and forwards it to the current OnItemClickListener.
 */
package com.alrotix.collagemaker.quickgrid.photosquare;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alrotix.collagemaker.quickgrid.R;

/**
 * Item clicks for a RecyclerView: every attached child gets a click listener that reports its
 * adapter position. One instance per RecyclerView, kept in its tag.
 */
public class ItemClickSupport {
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = mRecyclerView.getChildAdapterPosition(v);
            // A view whose adapter position is unknown yields NO_POSITION; such clicks are
            // dropped, as are clicks made before a listener is set.
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // Storing itself in the tag lets a later addTo return this instance instead of adding a
        // second attach listener.
        mRecyclerView.setTag(R.id.item_click_support, this);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        return support != null ? support : new ItemClickSupport(view);
    }

    /**
     * Replaces any earlier listener; returning this allows chaining after addTo.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
