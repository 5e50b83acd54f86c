/*
 * Hosts a single-photo editor that loads the image path from the launching intent, scales it so
 * its longer side is 1028 pixels, and shows it in a cropper over a blurred square copy of itself.
 * A bottom tab bar switches among four panels: frame label styling, text entry, stickers and image
 * tools. Each tab position is mapped onto a StateMenu ordinal, and every switch first drops
 * sticker edit mode and hides the other panels. Text typed in edtMain is mirrored live into the
 * tvStatus label, whose placement, color, opacity, corner and inset come from the frame panel,
 * while stickers are stacked as StickerViewEdit children of rlMainSticker with one marked as
 * current. Saving draws rlMainEditor into a PNG and opens PreviewActivity once the full-screen ad
 * closes or fails; back presses go through a confirm dialog that saves or exits depending on
 * isSave.
 */
package com.alrotix.collagemaker.quickgrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.alrotix.collagemaker.quickgrid.base.BaseAppCompat;
import com.alrotix.collagemaker.quickgrid.photosquare.adapter.ResourceAdapter;
import com.alrotix.collagemaker.quickgrid.dialog.ConfirmDialogAds;
import com.alrotix.collagemaker.quickgrid.dialog.IConfirm;
import com.alrotix.collagemaker.quickgrid.photosquare.CropperView;
import com.alrotix.collagemaker.quickgrid.photosquare.ItemClickSupport;
import com.alrotix.collagemaker.quickgrid.photosquare.TextViewLabel;
import com.alrotix.collagemaker.quickgrid.photosquare.adapter.StickerGridAdapter;
import com.alrotix.collagemaker.quickgrid.photosquare.color.LineColorPicker;
import com.alrotix.collagemaker.quickgrid.photosquare.color.OnColorChangedListener;
import com.alrotix.collagemaker.quickgrid.photosquare.croper.CropperImageView;
import com.alrotix.collagemaker.quickgrid.photosquare.modern.PatternModern;
import com.alrotix.collagemaker.quickgrid.photosquare.stickey.ItemView;
import com.alrotix.collagemaker.quickgrid.photosquare.stickey.StickerViewEdit;
import com.alrotix.collagemaker.quickgrid.ui.ToolbarView;
import com.alrotix.collagemaker.quickgrid.ui.ToolbarView.OnClickBackListener;
import com.alrotix.collagemaker.quickgrid.ui.ToolbarView.OnClickNextListener;
import com.alrotix.collagemaker.quickgrid.util.BitmapUtil;
import com.alrotix.collagemaker.quickgrid.util.ResourceUltil;
import com.alrotix.emoticon.Actions.EmojIconActions;
import com.alrotix.emoticon.Helper.EmojiconEditText;
import com.alrotix.libs.blur.StackBlur;
import com.alrotix.mylibs.ConfigLibs;
import com.alrotix.mylibs.asyntask.IDoBackGround;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * S Snappic.
 */
public class SnapPicActivity extends BaseAppCompat implements OnClickListener, OnClickNextListener, OnClickBackListener {
    /**
     * Tag for the log call in onActivityResult.
     */
    private String TAG = SnapPicActivity.class.getSimpleName();
    /**
     * Request code checked in onActivityResult; a RESULT_OK result with this code replaces the
     * status text with the returned Config.SENT_PATH extra.
     */
    public final int STATUS_RESULT = 345;

    // main view
    private AppBarLayout appBarTools;
    /**
     * Panel containers toggled by the show and hide helpers; appBarGravity holds the frame panel
     * and appBarSticker the sticker panel.
     */
    private AppBarLayout appBarGravity;
    private LinearLayout appBarSticker;

    // gravity
    private int currentColorBackground = -1;
    /**
     * Colors from R.array.color_items shared by both line color pickers; index 0 is also the
     * starting text color of the label.
     */
    private int[] pallete;
    /**
     * Label background opacity in percent, 0 to 100 from seekbarAlpha; it is divided by 100 where
     * applied, so the starting 60 becomes 0.6.
     */
    private float currentAlpha = 60.0f;
    // sticker
    private int itemClick;
    private LinearLayout viewColorPick;
    private LinearLayout viewSticker;
    /**
     * Inset in pixels from seekbarRatio, kept so changeGravity can re-apply it on the side
     * opposite the chosen alignment.
     */
    private int paddingTv;
    // main ui
    private StickerViewEdit mCurrentView;
    private CropperView mImageViewCropper;
    private RelativeLayout rlMainEditor;
    private RelativeLayout rlMainSticker;

    // handle blur
    private int blurPercent = 50;
    /**
     * Working photo after resizing; rotations and flips replace it and reload the cropper. It is
     * null until loading succeeds, which the tool methods check before acting.
     */
    private Bitmap bitmapMain;

    private RelativeLayout viewText;

    /**
     * Square version of the resized photo, used only as the source of the blurred backdrop;
     * callers get copies through getNewBitmapBackground.
     */
    private Bitmap bitmapBackground;
    /**
     * Vertical space left below the square editor, computed once in onCreate; bottom bars take
     * half of it, and icons, font rows and the text color strip take a third.
     */
    private int heightMain = 0;
    /**
     * Set once a save completes; it decides whether the back dialog's confirm action finishes or
     * saves, and is passed to the dialog as its exit mode.
     */
    private boolean isSave = false;

    // text
    private EmojiconEditText edtMain;
    private TextViewLabel tvStatus;
    /**
     * Starts as the app name and is replaced by the text returned to onActivityResult.
     */
    private String contentStatus = "";
    /**
     * Typeface currently applied to both the input and the label; tapping a font row replaces it.
     */
    private Typeface type;
    private LinearLayout rlMarginTextView;
    private ConfirmDialogAds mConfirmDialogAds;
    private ImageView mImageBlur;
    /**
     * Last chosen label placement; the inset slider reads it to decide which side gets padding.
     */
    private StateGravity currentStateGravity;
    /**
     * Label placements in tab order; each value equals its ordinal, so values()[position] and
     * getTabAt(getValue()) both line up with the nine gravity icons.
     */
    public enum StateGravity {
        CENTER(0),
        TOP_CENTER(1),
        BOTTOM_CENTER(2),
        CENTER_LEFT(3),
        TOP_RIGHT(4),
        TOP_LEFT(5),
        CENTER_RIGHT(6),
        BOTTOM_LEFT(7),
        BOTTOM_RIGHT(8);
        public int value;

        StateGravity(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Flag menu
     */
    public enum StateMenu {
        /**
         * Ordinals match the order of initToolMenu, so tab position 0 picks KHUNG, 1 CHU, 2
         * MATCUOI and 3 CONGCU; both lists must keep the same length and order.
         */
        KHUNG(0), CHU(1), MATCUOI(2), CONGCU(3);
        public int value;

        StateMenu(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Flag tools
     */
    public enum StateTools {
        /**
         * Ordinals follow initTools, so tab positions 0 to 5 pick fill, fit, the two rotations and
         * the two flips; a new tool has to be added to both lists at the same place.
         */
        FILL(0), INSIDE(1), LEFT(2), RIGHT(3), HORIZONTAL(4), VERTICAL(5);
        public int value;

        StateTools(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Wires the toolbar callbacks, derives heightMain and builds every panel; heightMain must be
     * set before initView because all panel sizes are fractions of it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ConfigLibs.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snap_pic);
        ToolbarView toolbar = findViewById(R.id.mMainToolbar);
        toolbar.setOnClickBackMenuListener(this).setOnNextListener(this);
        toolbar.setTitle(getString(R.string.snappic_activity));
        toolbar.setNextTitle(getString(R.string.strSave));
        toolbar.setTextBack(getString(R.string.icon_back_md));
        toolbar.hideGift();
        // Screen height left after the square editor, which is SCREENWIDTH tall, and two dp(50)
        // strips. With a 1080×1920 screen and dp(50) returning 150 this is 1920 − 300 − 1080 =
        // 540, so bars sized heightMain / 2 get 270 and icons sized heightMain / 3 get 180.
        heightMain = ConfigLibs.SCREENHEIGHT - 2 * dp(50) - ConfigLibs.SCREENWIDTH;
        initView();
    }

    /**
     * Looks up the editor views, sizes them from the screen, and starts the photo load and the
     * ads. initStatus must run before initToolsMenuView because the frame and text panels style
     * tvStatus as soon as they are built.
     */
    private void initView() {
        // TOP_CENTER matches the gravity tab that initKhungView selects at startup.
        currentStateGravity = StateGravity.TOP_CENTER;
        currentColorBackground = ContextCompat.getColor(this, R.color.black);
        pallete = getResources().getIntArray(R.array.color_items);

        rlMarginTextView = findViewById(R.id.rlMarginTextView);
        rlMainEditor = findViewById(R.id.rlPlayerVideo);
        // Makes the editor square: its height equals the screen width, the same amount heightMain
        // subtracts.
        rlMainEditor.getLayoutParams().height = ConfigLibs.SCREENWIDTH;
        RelativeLayout viewMenuBot = findViewById(R.id.viewMenuBot);
        viewMenuBot.getLayoutParams().height = heightMain / 2;
        appBarTools = findViewById(R.id.appBarTools);
        mImageBlur = findViewById(R.id.image_blur);
        mImageViewCropper = findViewById(R.id.image_crop);
        // Touching the photo drops sticker edit mode and closes any open panel, so a gesture on
        // the image never leaves a panel covering it.
        mImageViewCropper.getmImageView().setGestureCallback(new CropperImageView.GestureCallback() {
            @Override
            public void onGestureStarted() {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                hideAll();
            }

            @Override
            public void onGestureCompleted() {

            }
        });
        initStatus();
        initToolsMenuView();
        mConfirmDialogAds = new ConfirmDialogAds(this);
        addFacebookBaner(R.id.admobBanner, AdSize.BANNER_HEIGHT_50, null);
        loadFacebookFull();
    }

    /**
     * style background.
     */
    private void initStatus() {
        // Hides the label until text is typed, then loads the photo named by Config.SENT_PATH;
        // with no intent or no extra the editor stays empty and bitmapMain stays null.
        contentStatus = getString(R.string.app_name);
        tvStatus = findViewById(R.id.tvStatus);
        tvStatus.setText("");
        tvStatus.setVisibility(View.GONE);
        tvStatus.setOnClickListener(this);
        if (getIntent() == null) {
            return;
        }
        final String pathPhoto = getIntent().getStringExtra(Config.SENT_PATH);
        if (pathPhoto == null) {
            return;
        }
        showLoading(getString(R.string.strTitleTextDialog));
        doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isMainThread) {
                // Runs off the main thread. decodeFile returns null for a path it cannot decode,
                // and onCompleted then closes the editor.
                bitmapMain = BitmapFactory.decodeFile(pathPhoto);
                if (bitmapMain == null) {
                    return;
                }
                // Scales so the longer side becomes SIZE_MIN, shrinking or enlarging as needed. A
                // 4000×3000 photo takes the first branch and becomes 1028 wide and 1028 × 3000 /
                // 4000 = 771 high; a 3000×4000 photo becomes 771×1028; a square photo takes the
                // first branch and becomes 1028×1028.
                int modWidth = bitmapMain.getWidth();
                int modHeght = bitmapMain.getHeight();
                int SIZE_MIN = 1028;
                if (modWidth >= modHeght) {
                    // Multiplying before dividing keeps the integer result within one pixel;
                    // dividing first would truncate the aspect ratio to 0 or 1.
                    modHeght = SIZE_MIN * bitmapMain.getHeight() / bitmapMain.getWidth();
                    modWidth = SIZE_MIN;
                } else {
                    modWidth = bitmapMain.getWidth() * SIZE_MIN / bitmapMain.getHeight();
                    modHeght = SIZE_MIN;
                }
                bitmapMain = BitmapUtil.getResizedBitmap(bitmapMain, modHeght, modWidth);
                // The square copy feeds only the blurred backdrop built in onCompleted.
                bitmapBackground = BitmapUtil.getSquareBitmap(bitmapMain);
            }

            @Override
            public void onCompleted() {
                // A failed decode shows a toast and closes the activity instead of leaving an
                // empty editor open.
                if (bitmapMain == null) {
                    dismissLoading();
                    showToastCenter(getString(R.string.strImageNotAvailable));
                    finish();
                    return;
                }
                mImageViewCropper.setImageBitmap(bitmapMain);
                // The backdrop is built from a fresh copy of bitmapBackground, passed to
                // getScaleBitmap with 2 and blurred with radius blurPercent (50). Later rotations
                // and flips do not rebuild it.
                mImageBlur.setImageBitmap(StackBlur.blurNatively(BitmapUtil.getScaleBitmap(getNewBitmapBackground(), 2),
                        blurPercent, true));
                dismissLoading();
            }
        });

    }

    /**
     * Builds the four bottom tabs and then the panels they open. The starting tab is selected
     * before the listener is attached, so changeMenu does not run during startup, when the panels
     * are not yet looked up.
     */
    private void initToolsMenuView() {
        final TabLayout tabsToolsMenu = findViewById(R.id.tabsToolsMenu);
        tabsToolsMenu.setTabTextColors(ContextCompat.getColor(this, R.color.textColor),
                ContextCompat.getColor(this, R.color.textColor));
        tabsToolsMenu.setSelectedTabIndicatorHeight(0);
        ArrayList<ToolsItem> toolsMenuItem = new ToolsItem().initToolMenu();
        int index = 0;
        for (ToolsItem item : toolsMenuItem) {
            tabsToolsMenu.addTab(tabsToolsMenu.newTab().setText(item.getName()).setIcon(item.getIcon()));
            index++;
        }
        // index ends equal to the tab count, so with four items this selects position 3, the TOOLS
        // tab, as the starting tab.
        tabsToolsMenu.getTabAt(index - 1).select();
        tabsToolsMenu.getLayoutParams().height = heightMain / 2;
        tabsToolsMenu.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeMenu(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                changeMenu(tab.getPosition());
            }

        });
        // Each init looks up the views that hideAll and the show methods use; a tab switch before
        // these run would hit unset fields.
        initToolsView();
        initKhungView();
        initStickerView();
        initTextView();
    }

    /**
     * Clears sticker edit mode and hides the frame, sticker and text panels before showing the one
     * at position. hideAll leaves appBarTools as it is once shown; the other show methods bring
     * their own panel to the front instead.
     */
    private void changeMenu(int position) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        hideAll();
        // An index outside the enum throws, so the number of menu tabs and the StateMenu values
        // must stay equal.
        StateMenu keyMenu = StateMenu.values()[position];
        switch (keyMenu) {
            case KHUNG:
                showKhung();
                break;
            case CHU:
                showText();
                break;
            case MATCUOI:
                showSticker();
                break;
            case CONGCU:
                showTools();
                break;
        }
    }

    private void showKhung() {
        appBarGravity.setVisibility(View.VISIBLE);
        viewColorPick.setVisibility(View.VISIBLE);
        appBarGravity.bringToFront();
        viewColorPick.bringToFront();
    }

    private void hideKhung() {
        appBarGravity.setVisibility(View.GONE);
        viewColorPick.setVisibility(View.GONE);
    }

    private void showSticker() {
        appBarSticker.setVisibility(View.VISIBLE);
        viewSticker.setVisibility(View.VISIBLE);
        appBarSticker.bringToFront();
    }

    /**
     * Hides the three overlay panels; through hideText it relies on emojIcon, which only
     * initTextView creates.
     */
    private void hideAll() {
        hideKhung();
        hideSticker();
        hideText();
    }

    private void hideSticker() {
        appBarSticker.setVisibility(View.GONE);
        viewSticker.setVisibility(View.GONE);
    }

    // emojicon
    EmojIconActions emojIcon;

    /**
     * Opens the text panel and, after 100 ms, focuses edtMain with the cursor at the end and asks
     * for the soft keyboard; the delay lets the visibility change take effect before focus is
     * requested.
     */
    private void showText() {
        viewText.setVisibility(View.VISIBLE);
        viewText.bringToFront();
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        edtMain.postDelayed(new Runnable() {
            @Override
            public void run() {
                edtMain.requestFocus();
                edtMain.setSelection(edtMain.getText().length());
                imm.showSoftInput(edtMain, 0);
            }
        }, 100);
    }

    /**
     * Also closes the emoji picker bound to edtMain along with the panel.
     */
    private void hideText() {
        viewText.setVisibility(View.GONE);
        emojIcon.closeEmojIcon();
    }

    private void showTools() {
        appBarTools.setVisibility(View.VISIBLE);
        appBarTools.bringToFront();
    }

    /**
     * Used by edtMain's focus listener to hide the keyboard for the window that holds view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager)this.
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * init tool menu.
     */
    private void initToolsView() {
        // Icon-only tabs in initTools order. Reselecting a tab runs the same tool again, so
        // tapping rotate twice turns the photo twice.
        TabLayout tabsTools = findViewById(R.id.tabsTools);
        tabsTools.setTabTextColors(ContextCompat.getColor(this, R.color.textColorMain),
                ContextCompat.getColor(this, R.color.textColorMain));
        tabsTools.setSelectedTabIndicatorHeight(0);
        ArrayList<ToolsItem> tools = new ToolsItem().initTools();
        for (ToolsItem item : tools) {
            tabsTools.addTab(tabsTools.newTab().setIcon(item.getIcon()));
        }
        tabsTools.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTools(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                changeTools(tab.getPosition());

            }
        });
    }

    /**
     * Maps the tab position onto StateTools and applies that action; unlike changeMenu it leaves
     * the panels as they are.
     */
    private void changeTools(int position) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        StateTools keyTool = StateTools.values()[position];
        switch (keyTool) {
            case FILL:
                fillCrop();
                break;
            case INSIDE:
                insideCrop();
                break;
            case LEFT:
                rotateLeft();
                break;
            case RIGHT:
                rotateRight();
                break;
            case HORIZONTAL:
                flipHorizontal();
                break;
            case VERTICAL:
                flipVertical();
                break;

        }
    }

    /**
     * Both crop modes change only how the cropper frames bitmapMain, not the bitmap itself.
     */
    private void fillCrop() {
        mImageViewCropper.cropToCenter();
    }

    private void insideCrop() {
        mImageViewCropper.fitToCenter();
    }

    /**
     * Each rotation or flip replaces bitmapMain with a new bitmap and reloads the cropper; with no
     * photo loaded they do nothing.
     */
    private void rotateRight() {
        if (bitmapMain != null) {
            bitmapMain = BitmapUtil.rotateBitmap(bitmapMain, 90.0f);
            mImageViewCropper.setImageBitmap(bitmapMain);
        }
    }

    private void rotateLeft() {
        if (bitmapMain != null) {
            bitmapMain = BitmapUtil.rotateBitmap(bitmapMain, -90.0f);
            mImageViewCropper.setImageBitmap(bitmapMain);
        }
    }

    private void flipHorizontal() {
        if (bitmapMain != null) {
            bitmapMain = BitmapUtil.flipVBitmap(bitmapMain);
            mImageViewCropper.setImageBitmap(bitmapMain);
        }
    }

    private void flipVertical() {
        if (bitmapMain != null) {
            bitmapMain = BitmapUtil.flipHBitmap(bitmapMain);
            mImageViewCropper.setImageBitmap(bitmapMain);
        }
    }

    /**
     * Returns a mutable copy with the same config, so processing the result leaves
     * bitmapBackground as it is; null before a photo has loaded.
     */
    protected Bitmap getNewBitmapBackground() {
        if (bitmapBackground == null) {
            return null;
        }
        return bitmapBackground.copy(bitmapBackground.getConfig(), true);
    }

    /**
     * get file from assets.
     *
     * @param fileName: name
     * @return path of the copied file.
     */
    private String copyFileFromAssets(String fileName) {
        // Copies Config.ICON + fileName from assets into temp.png in the app's data folder and
        // returns that path. Every sticker reuses the same file, so the caller reads it before the
        // next copy. If the asset cannot be opened the empty string is returned; if a later step
        // throws, the already-built path is returned.
        String path = "";
        try {
            InputStream input = getAssets().open(Config.ICON + fileName);
            path = "/data/data/" + getPackageName() + "/temp.png";
            OutputStream output = new FileOutputStream(path);
            byte[] bytes = new byte[1024];
            int length;
            // read returns -1 at end of stream, and each pass writes only the length bytes
            // actually read, so a short last chunk is not padded.
            while ((length = input.read(bytes)) != -1) {
                output.write(bytes, 0, length);
            }
            input.close();
            output.flush();
            output.close();
            return path;
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
        return path;
    }


    /**
     * init frame menu.
     */
    private void initKhungView() {
        // Builds the nine placement tabs, the opacity, corner and inset sliders, and the color
        // strip for the label background. Listeners are attached before the starting values are
        // set, so each set call that changes a value also applies it to tvStatus.
        appBarGravity = findViewById(R.id.appBarGravity);
        TabLayout tabsGravity = findViewById(R.id.tabsGravity);
        tabsGravity.setTabTextColors(ContextCompat.getColor(this, R.color.textColorMain),
                ContextCompat.getColor(this, R.color.textColorMain));

        // Icons in StateGravity order, each centred in a heightMain / 3 square custom view.
        int[] icons = new ToolsItem().initGravity();
        for (int icon : icons) {
            TabLayout.Tab tab = tabsGravity.newTab();
            RelativeLayout content = new RelativeLayout(this);
            ImageView image = new ImageView(this);
            content.addView(image);
            tab.setCustomView(content);
            image.setImageResource(icon);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(heightMain / 3, heightMain / 3);
            rlParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            image.setLayoutParams(rlParams);
            tabsGravity.addTab(tab);
        }
        tabsGravity.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeGravity(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Fires changeGravity(1) through the listener above, applying TOP_CENTER placement at
        // startup.
        tabsGravity.getTabAt(StateGravity.TOP_CENTER.getValue()).select();
        SeekBar seekbarAlpha = findViewById(R.id.seekbarAlpha);
        seekbarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // With progress 60 and a black background this passes 0.6f to getColorWithAlpha;
                // the division is done in float because currentAlpha is a float.
                currentAlpha = progress;
                tvStatus.setLabelColor(BitmapUtil.getColorWithAlpha(currentColorBackground, currentAlpha / 100));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekbarAlpha.setProgress((int) currentAlpha);
        SeekBar seekbarCorner = findViewById(R.id.seekbarCorner);
        seekbarCorner.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvStatus.setCornerRadius(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Changing the value from 0 fires the listener, so the label starts with corner radius 10.
        seekbarCorner.setProgress(10);
        SeekBar seekbarRatio = findViewById(R.id.seekbarRatio);
        seekbarRatio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Centered placements pad both sides equally, while side placements put double the
                // inset on the far side only, keeping the same total. With progress 100, CENTER
                // pads 100 left and 100 right, and CENTER_LEFT pads 200 on the right.
                paddingTv = progress;
                switch (currentStateGravity) {
                    case CENTER:
                        rlMarginTextView.setPadding(paddingTv, 0, paddingTv, 0);
                        tvStatus.setGravity(Gravity.CENTER);
                        break;
                    case TOP_CENTER:
                        rlMarginTextView.setPadding(paddingTv, 0, paddingTv, 0);
                        tvStatus.setGravity(Gravity.CENTER);
                        break;
                    case BOTTOM_CENTER:
                        rlMarginTextView.setPadding(paddingTv, 0, paddingTv, 0);
                        tvStatus.setGravity(Gravity.CENTER);
                        break;
                    case CENTER_LEFT:
                        rlMarginTextView.setPadding(0, 0, paddingTv * 2, 0);
                        tvStatus.setGravity(Gravity.START);
                        break;
                    case TOP_RIGHT:
                        rlMarginTextView.setPadding(paddingTv * 2, 0, 0, 0);
                        tvStatus.setGravity(Gravity.END);
                        break;
                    case TOP_LEFT:
                        rlMarginTextView.setPadding(0, 0, paddingTv * 2, 0);
                        tvStatus.setGravity(Gravity.START);
                        break;
                    case CENTER_RIGHT:
                        rlMarginTextView.setPadding(paddingTv * 2, 0, 0, 0);
                        tvStatus.setGravity(Gravity.END);
                        break;
                    case BOTTOM_LEFT:
                        rlMarginTextView.setPadding(0, 0, paddingTv * 2, 0);
                        tvStatus.setGravity(Gravity.START);
                        break;
                    case BOTTOM_RIGHT:
                        rlMarginTextView.setPadding(paddingTv * 2, 0, 0, 0);
                        tvStatus.setGravity(Gravity.END);
                        break;

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // paddingTv is still 0 here, so no change fires and no padding is set; the max then
        // becomes a third of the screen width, 360 on a 1080-pixel screen.
        seekbarRatio.setProgress(paddingTv);
        seekbarRatio.setMax(ConfigLibs.SCREENWIDTH / 3);
        viewColorPick = findViewById(R.id.viewColorPick);
        LineColorPicker lineColorPick = findViewById(R.id.lineColorPick);
        lineColorPick.setColors(pallete);
        // The frame picker starts on pallete[1]. Both entries at index 0 and 1 must exist in
        // R.array.color_items.
        lineColorPick.setSelectedColor(pallete[1]);
        lineColorPick.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                // The color is stored so later opacity changes reapply it.
                currentColorBackground = c;
                tvStatus.setLabelColor(BitmapUtil.getColorWithAlpha(c, currentAlpha / 100));
            }
        });

    }

    /**
     * Records the placement for the inset slider, aligns the label container and the text inside
     * it, and for side placements re-applies paddingTv doubled on the opposite side. Centered
     * placements keep whatever container padding was last set.
     */
    private void changeGravity(int position) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        // position must be below nine, the number of icons from initGravity.
        StateGravity keyGravity = StateGravity.values()[position];
        currentStateGravity = keyGravity;
        switch (keyGravity) {
            case CENTER:
                rlMarginTextView.setGravity(Gravity.CENTER);
                tvStatus.setGravity(Gravity.CENTER);
                break;
            case TOP_CENTER:
                rlMarginTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                tvStatus.setGravity(Gravity.CENTER);
                break;
            case BOTTOM_CENTER:
                rlMarginTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                tvStatus.setGravity(Gravity.CENTER);
                break;
            case CENTER_LEFT:
                rlMarginTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                tvStatus.setGravity(Gravity.START);
                rlMarginTextView.setPadding(0, 0, paddingTv * 2, 0);
                break;
            case TOP_RIGHT:
                rlMarginTextView.setGravity(Gravity.END | Gravity.TOP);
                tvStatus.setGravity(Gravity.END);
                rlMarginTextView.setPadding(paddingTv * 2, 0, 0, 0);
                break;
            case TOP_LEFT:
                rlMarginTextView.setGravity(Gravity.START | Gravity.TOP);
                tvStatus.setGravity(Gravity.START);
                rlMarginTextView.setPadding(0, 0, paddingTv * 2, 0);
                break;
            case CENTER_RIGHT:
                rlMarginTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                tvStatus.setGravity(Gravity.END);
                rlMarginTextView.setPadding(paddingTv * 2, 0, 0, 0);
                break;
            case BOTTOM_LEFT:
                rlMarginTextView.setGravity(Gravity.START | Gravity.BOTTOM);
                tvStatus.setGravity(Gravity.START);
                rlMarginTextView.setPadding(0, 0, paddingTv * 2, 0);
                break;
            case BOTTOM_RIGHT:
                rlMarginTextView.setGravity(Gravity.END | Gravity.BOTTOM);
                tvStatus.setGravity(Gravity.END);
                rlMarginTextView.setPadding(paddingTv * 2, 0, 0, 0);
                break;

        }
    }

    /**
     * init sticker menu.
     */
    private void initStickerView() {
        // Sticker packs come from ResourceUltil.lisSticker: the horizontal list shows one
        // thumbnail per pack and the grid shows the images of the selected pack. The grid starts
        // with pack 0, so the pack list must not be empty.
        rlMainSticker = findViewById(R.id.rlMainSticker);
        viewSticker = findViewById(R.id.viewSticker);
        final List<PatternModern> stickersList = ResourceUltil.lisSticker();
        int[] thumbs = new int[stickersList.size()];
        for (int i = 0; i < stickersList.size(); i++) {
            thumbs[i] = stickersList.get(i).getThumbnail();
        }
        appBarSticker = findViewById(R.id.appBarSticker);
        RecyclerView mRecyclerList = findViewById(R.id.recycler_sticker);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ResourceAdapter mAdapter = new ResourceAdapter(this, thumbs, heightMain / 2);
        mRecyclerList.setLayoutManager(layoutManager);
        mRecyclerList.setItemAnimator(new DefaultItemAnimator());
        mRecyclerList.setAdapter(mAdapter);
        GridView gridSticker = findViewById(R.id.gridSticker);
        // Subtracts six dp(1) units and splits the rest into five columns; with a 1080-pixel
        // screen and dp(1) returning 3 this gives (1080 − 18) / 5 = 212.
        int widthRel = (ConfigLibs.SCREENWIDTH - 6 * dp(1)) / 5;
        gridSticker.setNumColumns(5);
        gridSticker.setColumnWidth(widthRel);
        final StickerGridAdapter mResourceAdapter = new StickerGridAdapter(this, stickersList.get(0).getListimages(),
                widthRel);
        gridSticker.setAdapter(mResourceAdapter);
        gridSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // itemClick holds the pack last tapped in the list, 0 until then, so the sticker
                // comes from the pack the grid is showing.
                PatternModern pattern = stickersList.get(itemClick);
                addStickerView(pattern.name, position);
                hideSticker();
            }
        });
        ItemClickSupport.addTo(mRecyclerList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Swaps the grid's contents to the tapped pack; itemClick is updated first so
                // later grid clicks resolve against the same pack.
                itemClick = position;
                mResourceAdapter.setObjects(stickersList.get(itemClick).getListimages());
                mResourceAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Method add sticker.
     *
     * @param name: name
     * @param index: position
     */
    public void addStickerView(String name, int index) {
        // The asset name is the pack name followed by index + 1, so grid position 0 of pack "abc"
        // loads "abc1". The image goes through resampleImage with the screen width, is added as a
        // full-size child of rlMainSticker and becomes the current sticker.
        final StickerViewEdit view = new StickerViewEdit(this);
        Bitmap bitmap = BitmapUtil
                .getBitmapFromFileResource(copyFileFromAssets(name + (index + 1)));
        bitmap = BitmapUtil.resampleImage(bitmap, ConfigLibs.SCREENWIDTH);
        view.setBitmap(bitmap);
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rlMainSticker.addView(view, lp);
        final ItemView item = new ItemView(view, bitmap);
        setCurrentEdit(view);

        // Delete removes the view; edit moves edit mode to the tapped sticker; top removes and
        // re-adds the view so it becomes the last child and draws above the others.
        view.setOperationListener(new StickerViewEdit.OperationListener() {
            @Override
            public void onDeleteClick() {
                rlMainSticker.removeView(item.view);
            }

            @Override
            public void onEdit(StickerViewEdit stickerView) {
                // mCurrentView is non-null here because setCurrentEdit ran when this sticker was
                // added.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerViewEdit stickerView) {
                rlMainSticker.removeView(item.view);
                rlMainSticker.addView(stickerView, lp);
            }
        });
    }

    /**
     * Clears edit mode on the previous sticker before marking the new one, so these paths leave
     * one sticker in edit mode.
     */
    private void setCurrentEdit(StickerViewEdit stickerViewEdit) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerViewEdit;
        mCurrentView.setInEdit(true);
    }

    /**
     * Init text menu.
     */
    private void initTextView() {
        // Styles the label, copies every edit in edtMain into tvStatus, and builds the font list,
        // text color strip and size slider. Color and size are applied to both views so the label
        // matches the input.
        tvStatus.setCornerRadius(10f);
        tvStatus.setLabelColor(BitmapUtil.getColorWithAlpha(currentColorBackground, currentAlpha / 100));
        viewText = findViewById(R.id.viewText);
        viewText.getLayoutParams().height = (2 * ConfigLibs.SCREENWIDTH) / 3;
        edtMain = findViewById(R.id.edtMain);
        type = Typeface.createFromAsset(getAssets(), "font/UVN11.TTF");
        edtMain.setTypeface(type);
        edtMain.setText("");
        final ImageView emojiButton = findViewById(R.id.emoji_btn);
        // Bound to viewText, edtMain and the emoji button; hideText later calls closeEmojIcon on
        // this instance.
        emojIcon=new EmojIconActions(this, viewText ,edtMain , emojiButton);
        emojIcon.ShowEmojIcon();
        emojIcon.setKeyboardListener(new EmojIconActions.KeyboardListener() {
            @Override
            public void onKeyboardOpen() {
                Log.e("Keyboard", "open");
            }

            @Override
            public void onKeyboardClose() {
                Log.e("Keyboard", "close");
            }
        });
        tvStatus.setTextColor(pallete[0]);
        tvStatus.setTypeface(type);
        // Starts the label at edtMain's pixel size so both match before the size slider moves.
        tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, edtMain.getTextSize());
        edtMain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the label instead of showing an empty box. The Editable is
                // passed as it is, so color spans set by getSelectText carry over to the label.
                if (s.length() > 0) {
                    tvStatus.setVisibility(View.VISIBLE);
                } else {
                    tvStatus.setVisibility(View.GONE);
                }
                tvStatus.setText(s);
            }
        });

        edtMain.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the keyboard.
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
        final LinearLayout llListFont = findViewById(R.id.llListFont);
        llListFont.getLayoutParams().height = heightMain / 3;

        // One row per file name in R.array.fonts_items, each loaded from the assets font folder
        // and showing the sample string in that face; tapping a row applies the face to the input
        // and the label and stores it in type.
        String[] fontName = getResources().getStringArray(R.array.fonts_items);
        for (int i = 0; i < fontName.length; i++) {
            View root = View.inflate(this, R.layout.row_typeface, null);
            final Typeface mTypeface = Typeface.createFromAsset(getAssets(), "font/" + fontName[i]);
            final TextView txtName = root.findViewById(R.id.txt_name);
            txtName.setTypeface(mTypeface);
            txtName.getLayoutParams().height = heightMain / 3;
            txtName.getLayoutParams().width = heightMain / 3;
            txtName.setText(getResources().getString(R.string.strFont));
            txtName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    edtMain.setTypeface(mTypeface);
                    tvStatus.setTypeface(mTypeface);
                    type = mTypeface;
                }
            });
            llListFont.addView(root);
        }
        final LineColorPicker lineColorPickText = findViewById(R.id.lineColorPickText);
        lineColorPickText.getLayoutParams().height = heightMain / 3;
        lineColorPickText.setColors(pallete);
        lineColorPickText.setSelectedColor(pallete[0]);
        lineColorPickText.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                getSelectText(c);
            }
        });
        // Progress is used directly as a pixel size for both views; it starts at edtMain's current
        // pixel size, which fires the listener once.
        SeekBar seekBarText = findViewById(R.id.sliderAlphaText);
        seekBarText.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                edtMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);
                tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBarText.setProgress((int) edtMain.getTextSize());

        // The font and color buttons switch between the two strips, so only one of them is visible
        // at a time.
        findViewById(R.id.imgSetFont).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                llListFont.setVisibility(View.VISIBLE);
                lineColorPickText.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.imgSetColor).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lineColorPickText.setVisibility(View.VISIBLE);
                llListFont.setVisibility(View.GONE);

            }
        });
        findViewById(R.id.imgSetFinish).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideText();
            }
        });
    }

    /**
     * Colors only the selected range when there is one, otherwise recolors the whole text, the
     * hint and the label. With characters 2 to 5 selected, only those at 2, 3 and 4 change; with
     * the cursor at 5 and nothing selected, start and end are both 5, the substring is empty and
     * the whole text changes.
     */
    private void getSelectText(int color) {
        // A selection dragged backwards starts after its end, so the smaller one is the start.
        int start = Math.min(edtMain.getSelectionStart(), edtMain.getSelectionEnd());
        int end = Math.max(edtMain.getSelectionStart(), edtMain.getSelectionEnd());
        String selectedText = edtMain.getText().toString().substring(start, end);
        if (selectedText.length() > 0) {
            // SpannableString keeps the spans already in the text, so earlier colored ranges
            // survive; the setText below fires the TextWatcher, which copies the result to
            // tvStatus.
            Spannable spanRange = new SpannableString(edtMain.getText());
            spanRange.setSpan(new ForegroundColorSpan(color), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            edtMain.setText(spanRange);
        } else {
            edtMain.setTextColor(color);
            edtMain.setHintTextColor(color);
            tvStatus.setTextColor(color);
        }
    }

    /**
     * The home button goes through the same confirm dialog as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tapping the label opens the text panel for editing and closes the frame and sticker panels.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvStatus) {
            showText();
            hideKhung();
            hideSticker();
        }
    }
    /**
     * Path of the latest save, kept in a field so the background step, the media update and the
     * preview intent all use the same name.
     */
    private String outPath;
    /**
     * The name joins the external storage root, Config.PATH_FOLDER, Config.FOLDER_NAME and the
     * current time in milliseconds with .png, so each save gets a new file unless two run in the
     * same millisecond.
     */
    private void saveContent() {
        outPath =
                Environment.getExternalStorageDirectory() + Config.PATH_FOLDER + "/"
                        + Config.FOLDER_NAME + System.currentTimeMillis() + ".png";
        showLoading(getString(R.string.str_save_image));
        // Clears edit mode first so the capture is drawn with no sticker in edit mode.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isMainThread) {
                // Draws rlMainEditor and its children at the editor's current size into an
                // ARGB_8888 bitmap, which is then written to outPath.
                Bitmap bm = Bitmap.createBitmap(rlMainEditor.getWidth(),
                        rlMainEditor.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bm);
                rlMainEditor.draw(canvas);
                BitmapUtil.saveBitmapToLocal(outPath, bm);
            }

            @Override
            public void onCompleted() {
                dismissLoading();
                // isSave switches the back dialog to exit mode; updateMedia gets the new file
                // path, and the preview opens only after the ad closes or fails.
                isSave = true;
                updateMedia(outPath);
                showFacebookFullWithListener(new AdLoadListener() {
                    @Override
                    public void onAdFailOrClose() {
                        Intent intent = new Intent(SnapPicActivity.this, PreviewActivity.class);
                        intent.putExtra(Config.SENT_PATH, outPath);
                        startActivity(intent);
                    }
                });
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == STATUS_RESULT) {
                String result = data.getStringExtra(Config.SENT_PATH);
                Log.e(TAG, "content = " + result);
                contentStatus = result;
                tvStatus.setText(contentStatus);
                // Setting edtMain also fires the watcher, which sets tvStatus again and shows it
                // when the text is non-empty.
                edtMain.setText(contentStatus);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the panels and shows the confirm dialog instead of leaving at once. Confirming
     * finishes if a save already happened, or else saves, which then opens the preview; the other
     * choice finishes without saving.
     */
    @Override
    public void onBackPressed() {
        hideAll();
        IConfirm confirm = new IConfirm() {
            @Override
            public void onDone() {
                if (isSave) {
                    finish();
                } else {
                    saveContent();
                }
            }
            @Override
            public void onFinish() {
                finish();
            }
        };
        if (isSave) {
            mConfirmDialogAds.isExit(true);
        } else {
            mConfirmDialogAds.isExit(false);
        }
        mConfirmDialogAds.setmIConfirm(confirm);
        mConfirmDialogAds.show();
    }

    /**
     * Toolbar back opens the confirm dialog; toolbar next saves right away.
     */
    @Override
    public void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onClickNext() {
        saveContent();
    }

    /**
     * Name and icon pair used only to fill tabs; the no-argument instance exists just to call the
     * three list builders. Each list's order fixes what a tab position means for the matching
     * enum.
     */
    private class ToolsItem {
        String name = "";
        int icon = -1;

        ToolsItem(String name, int icon) {
            this.name = name;
            this.icon = icon;
        }

        ToolsItem() {
        }

        /**
         * Four entries matching StateMenu; the names become the tab labels.
         */
        ArrayList<ToolsItem> initToolMenu() {
            ArrayList<ToolsItem> items = new ArrayList<>();
            items.add(new ToolsItem("SNAPPIC", R.mipmap.ic_pattern_while));
            items.add(new ToolsItem("STATUS", R.mipmap.ic_text_white));
            items.add(new ToolsItem("STICKERS", R.mipmap.ic_emoticon_white));
            items.add(new ToolsItem("TOOLS", R.mipmap.ic_tune_white));
            return items;
        }

        /**
         * Nine icons in StateGravity order.
         */
        int[] initGravity() {
            return new int[]{
                    R.drawable.gravity1, R.drawable.gravity2,
                    R.drawable.gravity3, R.drawable.gravity4,
                    R.drawable.gravity5, R.drawable.gravity6,
                    R.drawable.gravity7, R.drawable.gravity8,
                    R.drawable.gravity9};
        }

        /**
         * Six entries matching StateTools; only the icons are shown on the tabs.
         */
        ArrayList<ToolsItem> initTools() {
            ArrayList<ToolsItem> items = new ArrayList<>();
            items.add(new ToolsItem("Fill", R.mipmap.ic_fullscreen_white));
            items.add(new ToolsItem("Inside", R.mipmap.ic_fullscreen_exit_white));
            items.add(new ToolsItem("Left", R.mipmap.ic_rotate_left_white));
            items.add(new ToolsItem("Right", R.mipmap.ic_rotate_right_white));
            items.add(new ToolsItem("Horizontal", R.mipmap.ic_flip_h_white));
            items.add(new ToolsItem("Vertical", R.mipmap.ic_flip_v_white));
            return items;
        }

        public String getName() {
            return name;
        }

        public int getIcon() {
            return icon;
        }
    }
}
