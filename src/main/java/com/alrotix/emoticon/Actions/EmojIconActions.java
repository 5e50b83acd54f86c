/*
 * Wires an emoji grid into an existing layout and switches it against the soft keyboard. The
 * constructor builds the hidden panel and attaches it. ShowEmojIcon must then be called once to
 * give the button its click handler, which toggles between panel and keyboard and notifies an
 * optional KeyboardListener. Taps on the grid go through insert, which edits the text in place.
 */
package com.alrotix.emoticon.Actions;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alrotix.emoticon.Helper.EmojiconEditText;

/**
 * A small emoji panel for an EmojiconEditText: a grid (3 rows of 7) added to the bottom of
 * rootView (a ViewGroup, best a RelativeLayout). The button opens and closes it, and a tap on an
 * emoji puts it at the cursor, in place of the selection. The panel and the soft keyboard take
 * turns: opening the panel hides the keyboard (onKeyboardClose), closing it with the button
 * brings the keyboard back (onKeyboardOpen).
 */
public class EmojIconActions {
    /**
     * A grid position indexes straight into this array, which is also the adapter's data, so the
     * two stay aligned only while both use this one array.
     */
    private static final String[] EMOJI = {"😀", "😂", "😊", "😍", "😘", "😎", "😉", "😜", "😢", "😡",
            "😱", "😴", "👍", "👏", "🙏", "💪", "❤", "💔", "🎉", "🌹", "🔥"};

    private Context mContext;
    private EmojiconEditText mEditText;
    private ImageView mButton;
    private GridView mPanel;
    private KeyboardListener mKeyboardListener;

    public interface KeyboardListener {
        void onKeyboardOpen();

        void onKeyboardClose();
    }

    public EmojIconActions(Context context, View rootView, EmojiconEditText editText, ImageView button) {
        mContext = context;
        mEditText = editText;
        mButton = button;
        mPanel = new GridView(context);
        mPanel.setNumColumns(7);
        mPanel.setBackgroundColor(Color.WHITE);
        mPanel.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, EMOJI));
        mPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                insert(EMOJI[position]);
            }
        });
        mPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ((ViewGroup) rootView).addView(mPanel, params);
    }

    /**
     * Until this is called the button has no click handler, so the panel can never open.
     */
    public void ShowEmojIcon() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Visible panel: close it, refocus the text box and ask for the keyboard. Focus is
                // requested first because the input method shows for the focused view.
                if (mPanel.getVisibility() == View.VISIBLE) {
                    closeEmojIcon();
                    mEditText.requestFocus();
                    imm.showSoftInput(mEditText, 0);
                    if (mKeyboardListener != null) mKeyboardListener.onKeyboardOpen();
                } else {
                    // Hidden panel: hide the keyboard through the text box's window token, then
                    // show the panel and raise it above its siblings so it is not drawn under
                    // them.
                    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                    mPanel.setVisibility(View.VISIBLE);
                    mPanel.bringToFront();
                    if (mKeyboardListener != null) mKeyboardListener.onKeyboardClose();
                }
            }
        });
    }

    /**
     * Only hides the panel; unlike the button path, it neither shows the keyboard nor calls the
     * listener.
     */
    public void closeEmojIcon() {
        mPanel.setVisibility(View.GONE);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        mKeyboardListener = listener;
    }

    private void insert(String emoji) {
        Editable text = mEditText.getText();
        // A missing selection reports -1, so both ends are raised to 0, and min and max order a
        // selection made backwards. Example: in "abcdefg" with selection 5..2, "cde" is replaced,
        // and the cursor goes to 2 plus the emoji's length, which is 2 for a surrogate pair such
        // as 😀.
        int a = Math.max(mEditText.getSelectionStart(), 0);
        int b = Math.max(mEditText.getSelectionEnd(), 0);
        int start = Math.min(a, b);
        int end = Math.max(a, b);
        text.replace(start, end, emoji);
        mEditText.setSelection(start + emoji.length());
    }
}
