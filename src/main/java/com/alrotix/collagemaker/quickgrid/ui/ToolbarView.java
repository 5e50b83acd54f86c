/*
 * Builds a toolbar from the toolbar_view layout, with back, title, next and gift views, and passes
 * their clicks to caller listeners. Both constructors run init, so every child view is found
 * before any setter runs. Listeners are held only by weak references, so the caller must keep its
 * own strong reference or clicks stop reaching it. Most setters return this so calls can be
 * chained.
 */
package com.alrotix.collagemaker.quickgrid.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alrotix.collagemaker.quickgrid.R;

import java.lang.ref.WeakReference;

public class ToolbarView extends RelativeLayout {
    Context context;
    CustomTextView mIconBack, mTitle, mIconNext;
    RelativeLayout mIconGift;
    ImageView imvGift;

    public interface OnClickBackListener {
        public void onClickBack();
    }

    public interface OnClickGiftListener {
        public void onClickGift();
    }

    public interface OnClickNextListener {
        public void onClickNext();
    }

    public interface OnClickTitleListener {
        public void onClickTitle();
    }

    /**
     * Each stays null until its setter is called, and a weakly held listener can be collected once
     * nothing else refers to it.
     */
    private WeakReference<OnClickBackListener> mWrBackMenuListener;
    private WeakReference<OnClickGiftListener> mWrGiftListener;
    private WeakReference<OnClickNextListener> mWrNextListener;

    private void init(Context context) {
        this.context = context;
        // Passing this as root attaches the inflated children to this layout, so the lookups below
        // search this toolbar's own children.
        View view = inflate(context, R.layout.toolbar_view, this);
        imvGift = view.findViewById(R.id.imvGift);
        // Glide decodes the drawable as an animated GIF, and the SOURCE strategy caches the
        // undecoded data on disk.
        Glide.with(context).load(R.drawable.gif_home_top_adbtn).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imvGift);
        mTitle = view.findViewById(R.id.mTitle);
        mIconBack = view.findViewById(R.id.mIconBack);
        mIconNext = view.findViewById(R.id.mIconNext);
        mIconGift = view.findViewById(R.id.mIconGift);

        mIconBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before setOnClickBackMenuListener is called, or after the listener is
                // collected, does nothing.
                OnClickBackListener listener = mWrBackMenuListener == null ? null : mWrBackMenuListener.get();
                if (listener != null) {
                    listener.onClickBack();
                }
            }
        });

        mIconGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the back icon, a click is ignored when no listener is set or it has been
                // collected.
                OnClickGiftListener listener = mWrGiftListener == null ? null : mWrGiftListener.get();
                if (listener != null) {
                    listener.onClickGift();
                }
            }
        });

        mIconNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickNextListener listener = mWrNextListener == null ? null : mWrNextListener.get();
                if (listener != null) {
                    listener.onClickNext();
                }
            }
        });
    }

    public ToolbarView(Context context) {
        super(context);
        init(context);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Each call replaces the earlier listener. Passing null makes later back clicks do nothing,
     * because get then returns null.
     */
    public ToolbarView setOnClickBackMenuListener(OnClickBackListener listener) {
        mWrBackMenuListener = new WeakReference<OnClickBackListener>(listener);
        return this;
    }

    public ToolbarView setOnClickGiftListener(OnClickGiftListener listener) {
        mWrGiftListener = new WeakReference<OnClickGiftListener>(listener);
        return this;
    }

    public ToolbarView setOnNextListener(OnClickNextListener listener) {
        mWrNextListener = new WeakReference<OnClickNextListener>(listener);
        return this;
    }

    public ToolbarView setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    /**
     * Returns the live view, so callers can restyle the title, not only set its text.
     */
    public CustomTextView getTitle() {
        return mTitle;
    }

    public ToolbarView setNextTitle(String title) {
        mIconNext.setText(title);
        return this;
    }

    /**
     * id is a drawable resource drawn left of the text at its own size, and zero removes it. The
     * text is cleared so only the icon shows, over the colorTranparent colour.
     */
    public void setNextIcon(int id) {
        mIconNext.setCompoundDrawablesWithIntrinsicBounds(id,0,0,0);
        mIconNext.setText("");
        mIconNext.setBackgroundColor(ContextCompat.getColor(context,R.color.colorTranparent));
    }

    /**
     * Gift and next share a slot. hideGift and showGift each leave exactly one visible, and
     * hideGiftNext hides both.
     */
    public ToolbarView hideGift() {
        mIconGift.setVisibility(GONE);
        mIconNext.setVisibility(VISIBLE);
        return this;
    }

    public ToolbarView hideGiftNext() {
        mIconGift.setVisibility(GONE);
        mIconNext.setVisibility(GONE);
        return this;
    }

    public ToolbarView showGift() {
        mIconGift.setVisibility(VISIBLE);
        mIconNext.setVisibility(GONE);
        return this;
    }

    public ToolbarView hideBack() {
        mIconBack.setVisibility(GONE);
        return this;
    }

    /**
     * Clearing all compound drawables leaves only the given text on the back button.
     */
    public void setTextBack(String text) {
        mIconBack.setText(text);
        mIconBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
