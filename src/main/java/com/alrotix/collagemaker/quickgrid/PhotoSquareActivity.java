/*
 * Builds a square photo composition from a single image whose file path comes in the launching
 * intent. The image is decoded in the background and shown in a cropper. Behind it sits a
 * background layer, which is a blurred square copy, a tiled pattern or a colour-filtered image.
 * Effect and frame overlays sit on top, along with a container of sticker and text bitmaps. A
 * nine-tab bottom menu swaps the visible control panel through changeMenu, and a six-tab tools
 * strip fits, rotates or flips the photo. The photo travels to and from the filter screen through
 * the application object's bitmap slots. Saving renders the square editor view into a PNG, then
 * shows a full-screen ad before opening the preview screen.
 */
package com.alrotix.collagemaker.quickgrid;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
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
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.alrotix.collagemaker.quickgrid.base.BaseAppCompat;
import com.alrotix.collagemaker.quickgrid.base.MyApplication;
import com.alrotix.collagemaker.quickgrid.dialog.ConfirmDialogAds;
import com.alrotix.collagemaker.quickgrid.dialog.IConfirm;
import com.alrotix.collagemaker.quickgrid.filter.FilterActivityNew;
import com.alrotix.collagemaker.quickgrid.photosquare.CropperView;
import com.alrotix.collagemaker.quickgrid.photosquare.ItemClickSupport;
import com.alrotix.collagemaker.quickgrid.photosquare.adapter.EffectAdapter;
import com.alrotix.collagemaker.quickgrid.photosquare.adapter.ResourceAdapter;
import com.alrotix.collagemaker.quickgrid.photosquare.adapter.StickerGridAdapter;
import com.alrotix.collagemaker.quickgrid.photosquare.color.LineColorPicker;
import com.alrotix.collagemaker.quickgrid.photosquare.color.OnColorChangedListener;
import com.alrotix.collagemaker.quickgrid.photosquare.croper.CropperImageView;
import com.alrotix.collagemaker.quickgrid.photosquare.modern.PatternModern;
import com.alrotix.collagemaker.quickgrid.photosquare.stickey.ItemView;
import com.alrotix.collagemaker.quickgrid.photosquare.stickey.StickerViewEdit;
import com.alrotix.collagemaker.quickgrid.ui.ToolbarView;
import com.alrotix.collagemaker.quickgrid.util.BitmapUtil;
import com.alrotix.collagemaker.quickgrid.util.ResourceUltil;
import com.alrotix.libs.blur.StackBlur;
import com.alrotix.mylibs.ConfigLibs;
import com.alrotix.mylibs.asyntask.IDoBackGround;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Receives the blur slider callbacks and the toolbar back and next clicks. Every panel is built
 * once in onCreate and afterwards only shown, hidden or brought to the front.
 */
public class PhotoSquareActivity extends BaseAppCompat implements SeekBar.OnSeekBarChangeListener,
        ToolbarView.OnClickNextListener, ToolbarView.OnClickBackListener {

    /**
     * Constant order must match the tab order built by ToolsItem.initToolMenu, because changeMenu
     * and onTabReselected index StateMenu.values() by tab position. Each value equals the
     * constant's ordinal.
     */
    public enum StateMenu {
        FILTER(0), EFFECT(1), FRAME(2), BLUR(3), PATTERN(4), COLOR(5), STICKER(6), TEXT(7), TOOLS(8);
        public int value;

        StateMenu(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Indexed by tab position in changeTools, so the order must match ToolsItem.initTools; values
     * equal ordinals.
     */
    public enum StateTools {
        FILL(0), INSIDE(1), LEFT(2), RIGHT(3), HORIZONTAL(4), VERTICAL(5);
        public int value;

        StateTools(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Label and icon pair for one tab. A throwaway instance made with the no-argument constructor
     * is used only to call the two list factories.
     */
    private class ToolsItem {
        int icon = -1;
        String name = "";

        ToolsItem() {
        }

        ToolsItem(String name, int icon) {
            this.name = name;
            this.icon = icon;
        }

        /**
         * Nine entries in StateMenu order, so tab i maps to StateMenu.values()[i]; inserting an
         * entry here needs the same change in the enum.
         */
        ArrayList<ToolsItem> initToolMenu() {
            ArrayList<ToolsItem> arrayList = new ArrayList<>();
            arrayList.add(new ToolsItem("FILTER", R.drawable.ic_filter_auto));
            arrayList.add(new ToolsItem("EFFECT", R.drawable.ic_effect_square));
            arrayList.add(new ToolsItem("FRAME", R.drawable.ic_filter_frames));
            arrayList.add(new ToolsItem("BLUR", R.drawable.ic_invert_colors));
            arrayList.add(new ToolsItem("PATTERN", R.drawable.ic_texture));
            arrayList.add(new ToolsItem("COLOR", R.drawable.ic_palette));
            arrayList.add(new ToolsItem("STICKER", R.drawable.ic_insert_emoticon));
            arrayList.add(new ToolsItem("TEXT", R.drawable.ic_format_color));
            arrayList.add(new ToolsItem("TOOLS", R.drawable.ic_tune));
            return arrayList;
        }

        /**
         * Six entries in StateTools order; initToolsView puts only the icons on the tabs.
         */
        ArrayList<ToolsItem> initTools() {
            ArrayList<ToolsItem> arrayList = new ArrayList<>();
            arrayList.add(new ToolsItem("Fill", R.mipmap.ic_fullscreen_white));
            arrayList.add(new ToolsItem("Inside", R.mipmap.ic_fullscreen_exit_white));
            arrayList.add(new ToolsItem("Left", R.mipmap.ic_rotate_left_white));
            arrayList.add(new ToolsItem("Right", R.mipmap.ic_rotate_right_white));
            arrayList.add(new ToolsItem("Horizontal", R.mipmap.ic_flip_h_white));
            arrayList.add(new ToolsItem("Vertical", R.mipmap.ic_flip_v_white));
            return arrayList;
        }

        public String getName() {
            return this.name;
        }

        public int getIcon() {
            return this.icon;
        }
    }

    /**
     * Log tag used by the background colour picker.
     */
    private String TAG = PhotoSquareActivity.class.getSimpleName();
    /**
     * Colour ints from the color_items resource, shared by the background and text colour pickers;
     * indexes 0 and 1 are read directly, so the array needs at least two entries.
     */
    private int[] pallete;
    private CropperView mImageViewCropper;
    /**
     * Last value released on the blur slider, 0 to the bar's maximum, passed to StackBlur as the
     * blur amount; 50 is used for the first background.
     */
    private int blurPercent = 50;
    private ImageView mImageBlur;
    /**
     * bitmapMain is the photo in the cropper and is replaced by every rotate, flip or filter
     * result; bitmapBackground is the square image derived from it and the source of every blurred
     * or unblurred background.
     */
    private Bitmap bitmapMain, bitmapBackground;
    private RelativeLayout rlMainEditor;
    private AppBarLayout appBarTools, appBarPattern, appBarPatternItem;
    private LinearLayout viewColorPick, viewSticker, appBarSticker;
    private LinearLayout llBlur;
    private TextView tvBlur;
    private RelativeLayout viewText;
    private EditText edtMain;
    private Typeface type;
    private RelativeLayout rlMainSticker;
    /**
     * Preset text row currently highlighted in the text panel, or null before the first pick.
     */
    private View mViewOLdText;
    /**
     * Vertical pixels left below the square editor and two 50 dp bars; bottom panels use half of
     * it and thumbnails a third.
     */
    private int heightMain = 0;
    private String pathImageMain;
    /**
     * Set only after a save completes; onBackPressed uses it to choose between exiting and saving
     * first.
     */
    private boolean isSave = false;
    private List<Integer> listEffect = new ArrayList<>();
    private List<Integer> listFrames = new ArrayList<>();
    private ConfirmDialogAds mConfirmDialogAds;
    private AppBarLayout appBarEffect, appBarFrame;
    /**
     * Tells updateSourceEffect which overlay receives a chosen image, following whichever of the
     * effect or frame panels was opened last.
     */
    private ShowTools stateShow = ShowTools.effects;
    private ImageView image_effect, image_frame;
    private String pathPhoto;
    private MyApplication myApplication;
    /**
     * Request code that ties startFilter to the matching branch in onActivityResult.
     */
    public final int FILTER_RESULT = 245;
    /**
     * The one sticker or text layer currently in edit mode; setCurrentEdit and onEdit switch the
     * previous one off before taking a new one.
     */
    private StickerViewEdit mCurrentView;
    /**
     * Index of the sticker category last tapped in the category strip; grid taps read it to build
     * the asset name, so it starts at category 0.
     */
    private int itemClick = 0;

    enum ShowTools {
        effects, frames
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ConfigLibs is initialised before super.onCreate and before the height calculation and
        // initView read ConfigLibs.SCREENWIDTH and SCREENHEIGHT.
        ConfigLibs.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);
        myApplication = (MyApplication) getApplicationContext();
        ToolbarView toolbarView = findViewById(R.id.mMainToolbar);
        toolbarView.setOnClickBackMenuListener(this)
                .setOnNextListener(this);
        toolbarView.setTitle(getString(R.string.edit_activity_name));
        toolbarView.setNextTitle(getString(R.string.strSave));
        toolbarView.setTextBack(getString(R.string.icon_back_md));
        toolbarView.hideGift();

        // Screen height minus two 50 dp bars and the square editor (as tall as the screen is
        // wide). For example, 1920 high, 1080 wide and dp(50) = 150 px give 1920 - (300 + 1080) =
        // 540, so panels get 270 px and thumbnails 180 px.
        heightMain = ConfigLibs.SCREENHEIGHT - (dp(50.0F) * 2 + ConfigLibs.SCREENWIDTH);

        // Must run after heightMain is set, since every panel size in initView derives from it.
        initView();
    }

    private void initView() {
        // init pallete color
        pallete = getResources().getIntArray(R.array.color_items);

        rlMainEditor = findViewById(R.id.rlPlayerVideo);
        // Makes the editor square by giving it a height equal to the screen width.
        rlMainEditor.getLayoutParams().height = ConfigLibs.SCREENWIDTH;

        RelativeLayout viewMenuBot = findViewById(R.id.viewMenuBot);
        viewMenuBot.getLayoutParams().height = heightMain / 2;

        appBarTools = findViewById(R.id.appBarTools);
        // show blur
        llBlur = findViewById(R.id.llBlur);
        SeekBar seekbarBlur = findViewById(R.id.seekbarBlur);
        seekbarBlur.setOnSeekBarChangeListener(this);

        // text blur
        tvBlur = findViewById(R.id.tvBlur);
        mImageBlur = findViewById(R.id.image_blur);
        mImageViewCropper = findViewById(R.id.image_crop);
        // Starts in fit-inside mode with the crop grid hidden, so the photo is shown whole until
        // the Fill tool is used.
        mImageViewCropper.fitToCenter();
        mImageViewCropper.getmGridView().setShowGrid(false);
        // Any drag or pinch on the photo takes the current sticker out of edit mode so its handles
        // disappear.
        mImageViewCropper.getmImageView().setGestureCallback(new CropperImageView.GestureCallback() {
            @Override
            public void onGestureStarted() {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
            }

            @Override
            public void onGestureCompleted() {

            }
        });
        // With no path extra, nothing loads and bitmapMain and bitmapBackground stay null. The
        // blur slider then does nothing and the save renders without a photo.
        pathImageMain = getIntent().getStringExtra(Config.SENT_PATH);
        if (pathImageMain != null) {
            showLoading(getString(R.string.strTitleTextDialog));
            doBackGround(new IDoBackGround() {
                @Override
                public void onDoBackGround(boolean isCancelled) {
                    // Runs off the UI thread. bitmapMain stays null if no path was sent, and
                    // rotate and flip check for that; a path that cannot be decoded closes the
                    // editor in onCompleted.
                    bitmapMain = BitmapFactory.decodeFile(pathImageMain);
                    if (bitmapMain == null) {
                        return;
                    }
                    // The decoded photo passes through BitmapUtil.getScaleBitmap with factor 2
                    // before the square background is cut from it. The application object keeps it
                    // as the old bitmap.
                    bitmapMain = BitmapUtil.getScaleBitmap(bitmapMain, 2);
                    bitmapBackground = BitmapUtil.getSquareBitmap(bitmapMain);
                    myApplication.setBitmapOld(bitmapMain);
                }

                @Override
                public void onCompleted() {
                    if (bitmapMain == null) {
                        dismissLoading();
                        showToastCenter(getString(R.string.strImageNotAvailable));
                        finish();
                        return;
                    }
                    // Runs after the background step; the blur works on a copy from
                    // getNewBitmapBackground, so bitmapBackground stays intact for later re-blurs
                    // at other strengths.
                    mImageViewCropper.setImageBitmap(bitmapMain);
                    mImageBlur.setImageBitmap(StackBlur.blurNatively(BitmapUtil.getScaleBitmap(getNewBitmapBackground(), 10), blurPercent, true));
                    dismissLoading();
                }
            });
        }

        // init item view
        initToolsMenuView();
        // Adds a 50-high banner ad to the admobBanner slot; the full-screen ad loaded below is the
        // one shown after saving.
        addFacebookBaner(R.id.admobBanner, AdSize.BANNER_HEIGHT_50, null);
        // Init ads
        mConfirmDialogAds = new ConfirmDialogAds(this);
        loadFacebookFull();
    }

    private void initToolsMenuView() {

        // Both lists must be filled before the bottom menu is built; each load also builds its own
        // thumbnail strip.
        loadEffect();
        loadFrames();

        TabLayout tabsToolsMenu = findViewById(R.id.tabsToolsMenu);
        tabsToolsMenu.setTabTextColors(
                ContextCompat.getColor(this, R.color.textColorMain),
                ContextCompat.getColor(this, R.color.textColorMain)
        );

        ArrayList<ToolsItem> arrayList = new ToolsItem().initToolMenu();
        for (int i = 0; i < arrayList.size(); i++) {
            ToolsItem toolsItem = arrayList.get(i);
            tabsToolsMenu.addTab(tabsToolsMenu.newTab().setText(toolsItem.getName()).setIcon(toolsItem.getIcon()));
        }

        // The TOOLS tab is selected before the listener is attached, so this first selection does
        // not run changeMenu.
        tabsToolsMenu.getTabAt(StateMenu.TOOLS.getValue()).select();
        tabsToolsMenu.getLayoutParams().height = heightMain / 2;
        tabsToolsMenu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeMenu(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting reopens the sticker panel, the text panel or the filter screen, which
            // can close while their tab stays selected (a grid pick hides the stickers, and cancel
            // or finish hides the text).
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                StateMenu mStateMenu = StateMenu.values()[tab.getPosition()];
                if (mStateMenu == StateMenu.STICKER) {
                    showSticker();
                }
                if (mStateMenu == StateMenu.TEXT) {
                    showText();
                }
                if (mStateMenu == StateMenu.FILTER) {
                    startFilter();
                }
            }
        });
        // Every panel is initialised here, before any tab callback can run; changeMenu touches the
        // pattern, sticker and text views unconditionally.
        initToolsView();
        initPatternView();
        initColorView();
        initStickerView();
        initTextView();
        initFilterView();
    }

    /**
     * Binds the effect overlay and a horizontal strip of thumbnails from listEffect, half of
     * heightMain tall. The adapter also receives the photo path.
     */
    private void initFilterView() {
        appBarEffect = findViewById(R.id.appBarEffect);
        image_effect = findViewById(R.id.image_effect);
        RecyclerView recyclerView = findViewById(R.id.recycler_filter_video);
        recyclerView.getLayoutParams().height = heightMain / 2;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        EffectAdapter adapter = new EffectAdapter(this, listEffect, heightMain / 2, pathImageMain);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Public entry for choosing an overlay image. A null path clears both the effect and frame
     * overlays to transparent whatever stateShow is; otherwise the decoded file goes onto the
     * overlay of the panel opened last.
     */
    public void updateSourceEffect(String pathResource) {
        if (pathResource == null) {
            image_effect.setImageResource(android.R.color.transparent);
            image_frame.setImageResource(android.R.color.transparent);
            return;
        }
        Bitmap bmFilter = BitmapUtil.decodePath(pathResource);
        switch (stateShow) {
            case frames:
                image_frame.setImageBitmap(bmFilter);
                break;
            case effects:
                image_effect.setImageBitmap(bmFilter);
                break;
        }
    }

    /**
     * Effects are the first group returned by ResourceUltil.listFrameIcon() and frames the second
     * (see loadFrames); each group's image ids become the list handed to the strip adapter.
     */
    private void loadEffect() {
        listEffect.clear();

        PatternModern patternModern = ResourceUltil.listFrameIcon().get(0);
        listEffect = ResourceUltil.asList(patternModern.getListimages());
        initFilterView();

    }

    private void loadFrames() {
        listFrames.clear();

        PatternModern patternModern = ResourceUltil.listFrameIcon().get(1);
        listFrames = ResourceUltil.asList(patternModern.getListimages());
        initFrameView();
    }

    /**
     * Same set-up as initFilterView but for the frame overlay and listFrames.
     */
    private void initFrameView() {
        appBarFrame = findViewById(R.id.appBarFrames);
        image_frame = findViewById(R.id.img_frame);
        RecyclerView recyclerView = findViewById(R.id.recycler_frame_video);
        recyclerView.getLayoutParams().height = heightMain / 2;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        EffectAdapter adapter = new EffectAdapter(this, listFrames, heightMain / 2, pathImageMain);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * The photo is handed over through MyApplication rather than the intent; the filter screen's
     * result comes back through getBitmapNew in onActivityResult.
     */
    private void startFilter() {
        Intent filterIntent = new Intent(PhotoSquareActivity.this, FilterActivityNew.class);
        myApplication.setBitmapNew(bitmapMain);
        startActivityForResult(filterIntent, FILTER_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful filter result replaces the photo. A cancelled filter leaves the photo,
        // background and blur as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == FILTER_RESULT) {
                bitmapMain = myApplication.getBitmapNew();
                // The square background is rebuilt from the filtered photo and blurred at the
                // current blurPercent. It is scaled with factor 2, as in the slider path, while
                // the first load uses factor 10.
                bitmapBackground = BitmapUtil.getSquareBitmap(bitmapMain);
                mImageViewCropper.setImageBitmap(bitmapMain);
                mImageBlur.setImageBitmap(StackBlur.blurNatively(BitmapUtil.getScaleBitmap(getNewBitmapBackground(), 2), blurPercent, true));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //==============================================================================================================
    // METHOD CHANGE STATE
    //==============================================================================================================
    private void changeMenu(int pos) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        hidePattern();
        hideSticker();
        viewText.setVisibility(View.GONE);
        // pos must be 0 to 8, the indexes of StateMenu.values().
        StateMenu mStateMenu = StateMenu.values()[pos];
        switch (mStateMenu) {

            case FILTER://Filter
                startFilter();
                break;
            case EFFECT://Effect
                showEffect();
                break;
            case FRAME://Frame
                showFrame();
                break;
            case BLUR://Blur
                showBlur();
                break;
            case PATTERN://Pattern
                showPattern();
                break;
            case COLOR://Color
                showColor();
                break;
            case STICKER://Sticker
                showSticker();
                break;
            case TEXT://Text
                showText();
                break;
            case TOOLS://Tools
                showTools();
                break;
        }

    }

    /**
     * Setting stateShow here routes the next effect-strip pick to the frame overlay.
     */
    private void showFrame() {
        stateShow = ShowTools.frames;
        appBarFrame.setVisibility(View.VISIBLE);
        appBarFrame.bringToFront();
    }

    /**
     * Routes the next strip pick to the effect overlay.
     */
    private void showEffect() {
        stateShow = ShowTools.effects;
        appBarEffect.setVisibility(View.VISIBLE);
        appBarEffect.bringToFront();
    }

    private void showBlur() {
        llBlur.setVisibility(View.VISIBLE);
        llBlur.bringToFront();
    }

    private void showPattern() {
        appBarPattern.setVisibility(View.VISIBLE);
        appBarPatternItem.setVisibility(View.VISIBLE);
        appBarPattern.bringToFront();
    }

    private void hidePattern() {
        appBarPattern.setVisibility(View.GONE);
        appBarPatternItem.setVisibility(View.GONE);
    }

    private void showColor() {
        viewColorPick.setVisibility(View.VISIBLE);
        viewColorPick.bringToFront();
    }

    private void showSticker() {
        appBarSticker.setVisibility(View.VISIBLE);
        viewSticker.setVisibility(View.VISIBLE);
        appBarSticker.bringToFront();
    }

    private void hideSticker() {
        appBarSticker.setVisibility(View.GONE);
        viewSticker.setVisibility(View.GONE);
    }

    /**
     * The keyboard request waits 100 ms after the panel becomes visible. It then focuses the
     * editor, puts the caret after the existing text and opens the soft keyboard.
     */
    private void showText() {
        viewText.setVisibility(View.VISIBLE);
        viewText.bringToFront();
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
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
     * Closes the keyboard with the editor's window token as well as hiding the panel; both the
     * cancel and finish buttons come here.
     */
    private void hideText() {
        viewText.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtMain.getWindowToken(), 0);
    }

    private void showTools() {
        appBarTools.setVisibility(View.VISIBLE);
        appBarTools.bringToFront();
    }

    /**
     * Tools tabs carry icons only. Both selection and reselection call changeTools, so tapping
     * Left twice rotates twice.
     */
    private void initToolsView() {
        TabLayout tabsTools = findViewById(R.id.tabsTools);
        tabsTools.setTabTextColors(
                ContextCompat.getColor(this, R.color.textColorMain),
                ContextCompat.getColor(this, R.color.textColorMain)
        );

        ArrayList<ToolsItem> arrayList = new ToolsItem().initTools();
        for (int i = 0; i < arrayList.size(); i++) {
            ToolsItem toolsItem = arrayList.get(i);
            tabsTools.addTab(tabsTools.newTab().setIcon(toolsItem.getIcon()));
        }
        tabsTools.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTools(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                changeTools(tab.getPosition());
            }
        });
    }

    /**
     * pos must be 0 to 5, the indexes of StateTools; any active sticker leaves edit mode first.
     */
    private void changeTools(int pos) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        StateTools mStateTools = StateTools.values()[pos];
        switch (mStateTools) {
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
     * Fill scales the photo to cover the square with cropToCenter; Inside shows it whole with
     * fitToCenter.
     */
    private void fillCrop() {
        mImageViewCropper.cropToCenter();
    }

    private void insideCrop() {
        mImageViewCropper.fitToCenter();
    }

    /**
     * Rotates bitmapMain by 90 degrees, or by -90 in rotateLeft, through BitmapUtil. The result
     * becomes the new photo, so turns accumulate across taps.
     */
    private void rotateRight() {
        if (bitmapMain != null) {
            bitmapMain = BitmapUtil.rotateBitmap(bitmapMain, 90);
            mImageViewCropper.setImageBitmap(bitmapMain);
        }
    }

    private void rotateLeft() {
        if (bitmapMain != null) {
            bitmapMain = BitmapUtil.rotateBitmap(bitmapMain, -90);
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
     * Only updates the percentage label while dragging; the blur is recomputed once, on release.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        tvBlur.setText("Blur: " + progress + "%");

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing the slider clears any colour-panel filter and replaces whatever the background
        // shows, a pattern tile included. A value of 0 shows the unblurred square copy and
        // anything above 0 the blurred one; nothing changes while no photo is loaded.
        blurPercent = seekBar.getProgress();
        if (bitmapBackground != null) {
            mImageBlur.setColorFilter(0);
            if (blurPercent <= 0) {
                setNoBlurBitmap();
            } else {
                setBlurBitmap(blurPercent);
            }
        }
    }

    /**
     * Blurs a factor-2 copy of the square background. The strength comes from the blurPercent
     * field, and the radius argument only gates whether the result is shown (0 leaves the view
     * unchanged).
     */
    public void setBlurBitmap(int radius) {
        Bitmap tempBitmap = BitmapUtil.getScaleBitmap(getNewBitmapBackground(), 2);
        if(tempBitmap!=null){
            Bitmap blurred = StackBlur.blurNatively(tempBitmap,  blurPercent, true);
            if(blurred!=null&&!blurred.isRecycled()&&radius!=0){
                mImageBlur.setImageBitmap(blurred);
            }
        }
    }

    /**
     * Shows the square background copy with no blur.
     */
    public void setNoBlurBitmap() {
        Bitmap tempBitmap = BitmapUtil.getScaleBitmap(getNewBitmapBackground(), 2);
        if(tempBitmap!=null){
            mImageBlur.setImageBitmap(tempBitmap);
        }
    }

    /**
     * Returns a mutable copy in the same pixel config, so scaling and blurring never touch
     * bitmapBackground; returns null when no photo is loaded.
     */
    protected Bitmap getNewBitmapBackground() {
        if (bitmapBackground == null)
            return null;
        return bitmapBackground.copy(bitmapBackground.getConfig(), true);
    }

    /**
     * Builds the pattern panel. A fixed row of group tabs with thumbnails sits over a horizontal
     * strip of the selected group's images, and the strip starts on group 0 to match the default
     * first tab.
     */
    private void initPatternView() {
        appBarPattern = findViewById(R.id.appBarPattern);
        appBarPatternItem = findViewById(R.id.appBarPatternItem);
        appBarPatternItem.getLayoutParams().height = heightMain / 2;

        final List<PatternModern> patternList = ResourceUltil.listPattern();

        RecyclerView mRecyclerView = appBarPatternItem.findViewById(R.id.recycler_pattern);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(PhotoSquareActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        final ResourceAdapter mResourceAdapter = new ResourceAdapter(PhotoSquareActivity.this, patternList.get(0).getListimages(), heightMain / 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mResourceAdapter);

        final TabLayout tabsPattern = findViewById(R.id.tabsPattern);
        tabsPattern.setMinimumHeight(heightMain / 2);
        tabsPattern.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < patternList.size(); i++) {
            TabLayout.Tab tab = tabsPattern.newTab();
            RelativeLayout relativeLayout = new RelativeLayout(this);

            ImageView imageView = new ImageView(this);

            relativeLayout.addView(imageView);

            tab.setCustomView(relativeLayout);
            imageView.setImageResource(patternList.get(i).getThumbnail());

            // Each tab thumbnail is a centred square a third of heightMain on a side.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(heightMain / 3, heightMain / 3);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            imageView.setLayoutParams(lp);

            tabsPattern.addTab(tab);

        }

        tabsPattern.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching groups swaps the strip's image ids in place instead of creating a new
                // adapter.
                mResourceAdapter.setObjects(patternList.get(tab.getPosition()).getListimages());
                mResourceAdapter.notifyDataSetChanged();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                mImageBlur.setColorFilter(0);
                // The clicked id is looked up in the currently selected group, because the strip
                // always shows that group. The raw resource is copied to a file, decoded, tiled by
                // repeatBitmap and set as the background, which replaces any blur.
                int mCurrentTabPosition = tabsPattern.getSelectedTabPosition();
                String paths = copyFile(patternList.get(mCurrentTabPosition).getListimages()[position]);
                Bitmap bmBackground = getBitmapFromFileResource(paths);
                Bitmap bmTile = BitmapUtil.repeatBitmap(bmBackground);
                mImageBlur.setImageBitmap(bmTile);
            }
        });

    }

    /**
     * Streams a raw resource in 1024-byte chunks into temp.png in the app's data folder and
     * returns that path. Every call overwrites the same file, so the path is only good until the
     * next copy. On an exception the error is logged and the path, possibly "", is still returned.
     */
    private String copyFile(int id) {
        String path = "";
        Resources resources = this.getResources();
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(id);

            path = "/data/data/" + this.getPackageName() + "/" + "temp" + ".png";

            OutputStream out = new FileOutputStream(path);
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            inputStream.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
        return path;
    }

    /**
     * Same as copyFile, but the source is the asset Config.ICON + name. It shares the single
     * temp.png, so a sticker copy and a pattern copy overwrite each other.
     */
    private String copyFileFromAssets(String name) {
        String path = "";
        InputStream inputStream = null;
        try {
            inputStream = getAssets().open(Config.ICON + name);

            path = "/data/data/" + this.getPackageName() + "/" + "temp" + ".png";

            OutputStream out = new FileOutputStream(path);
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            inputStream.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
        return path;
    }

    /**
     * Decodes as ARGB_8888 so that transparent areas survive; BitmapFactory returns null for a
     * missing or undecodable file.
     */
    private Bitmap getBitmapFromFileResource(String filePath) {
        File imgFile = new File(filePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);

    }

    /**
     * The background colour picker starts on palette index 1. A chosen colour is applied as a
     * colour filter on the background view, and a later blur release or pattern pick clears it
     * with setColorFilter(0).
     */
    private void initColorView() {
        viewColorPick = findViewById(R.id.viewColorPick);
        LineColorPicker lineColorPick = findViewById(R.id.lineColorPick);
        lineColorPick.setColors(pallete);
        lineColorPick.setSelectedColor(pallete[1]);
        lineColorPick.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                Log.d(TAG, "Selected color " + Integer.toHexString(c));
                mImageBlur.setColorFilter(c);
            }
        });

    }

    /**
     * Builds the sticker panel: a strip of category thumbnails, one per PatternModern, above a
     * four-column grid showing the selected category's stickers.
     */
    private void initStickerView() {
        rlMainSticker = findViewById(R.id.rlMainSticker);
        viewSticker = findViewById(R.id.viewSticker);
        final List<PatternModern> stickersList = ResourceUltil.lisSticker();

        int[] images = new int[stickersList.size()];
        for (int i = 0; i < stickersList.size(); i++) {
            images[i] = stickersList.get(i).getThumbnail();
        }

        appBarSticker = findViewById(R.id.appBarSticker);
        RecyclerView recycler_sticker = findViewById(R.id.recycler_sticker);

        final ResourceAdapter adapter = new ResourceAdapter(this, images, heightMain / 3);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_sticker.setLayoutManager(manager);
        recycler_sticker.setItemAnimator(new DefaultItemAnimator());
        recycler_sticker.setAdapter(adapter);

        GridView gridSticker = findViewById(R.id.gridSticker);

        // Four equal columns with five 1 dp gaps around them. For a 1080-pixel screen with dp(1) =
        // 3, the width is (1080 - 15) / 4 = 266 after integer division.
        int value = (ConfigLibs.SCREENWIDTH - 5 * dp(1.0F)) / 4;
        gridSticker.setNumColumns(4);
        gridSticker.setColumnWidth(value);

        final StickerGridAdapter mResourceAdapter = new StickerGridAdapter(this, stickersList.get(0).getListimages(), value);
        gridSticker.setAdapter(mResourceAdapter);

        gridSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The category comes from itemClick and the sticker from the grid position.
                // addStickerView turns these into an asset named name + (position + 1), so
                // position 0 loads name + "1". The panel then closes.
                PatternModern patternModern = stickersList.get(itemClick);
                addStickerView(patternModern.name, position);
                hideSticker();
            }
        });
        ItemClickSupport.addTo(recycler_sticker).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Remembers the category for later grid taps and refills the grid with that
                // category's images.
                itemClick = position;
                mResourceAdapter.setObjects(stickersList.get(itemClick).getListimages());
                mResourceAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Copies the sticker asset to the shared temp file, decodes it and resamples it to the screen
     * width. It then adds a full-size StickerViewEdit to the sticker container and makes it the
     * one in edit mode.
     */
    public void addStickerView(final String name, final int index) {
        final StickerViewEdit stickerView = new StickerViewEdit(this);
        String pathElement = copyFileFromAssets(name + (index + 1));
        Bitmap bm = getBitmapFromFileResource(pathElement);
        Bitmap bitmap = BitmapUtil.resampleImage(bm, ConfigLibs.SCREENWIDTH);

        stickerView.setBitmap(bitmap);
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlMainSticker.addView(stickerView, lp);
        final ItemView itemView = new ItemView(stickerView, bitmap);
        setCurrentEdit(stickerView);
        // Delete removes this layer, and edit moves edit mode to the tapped layer. To-top removes
        // the view and adds it back with the same params, so it becomes the last child and is
        // drawn above the other layers.
        stickerView.setOperationListener(new StickerViewEdit.OperationListener() {
            @Override
            public void onDeleteClick() {
                rlMainSticker.removeView(itemView.view);

            }

            @Override
            public void onEdit(StickerViewEdit sTextView) {
                // mCurrentView is never null here: setCurrentEdit has already set it before this
                // listener can fire.
                mCurrentView.setInEdit(false);
                mCurrentView = sTextView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerViewEdit sTextView) {
                rlMainSticker.removeView(itemView.view);
                rlMainSticker.addView(sTextView, lp);
            }
        });
    }

    /**
     * Keeps at most one layer in edit mode by switching the previous one off before the new one
     * goes on.
     */
    private void setCurrentEdit(StickerViewEdit stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }

    //==============================================================================================================
    // INIT TEXT VIEW
    //==============================================================================================================
    private void initTextView() {
        viewText = findViewById(R.id.viewText);
        viewText.getLayoutParams().height = ConfigLibs.SCREENWIDTH * 2 / 3;
        edtMain = findViewById(R.id.edtMain);

        // The default typeface from font/UNI.TTF labels every preset row; it stays in type until a
        // font row replaces it.
        type = Typeface.createFromAsset(getAssets(), "font/UNI.TTF");

        // add list text view
        LinearLayout llListText = findViewById(R.id.llListText);
        // loadText() rebuilds its fourteen strings on every call, so the time-based presets
        // reflect the moment each row is built or clicked.
        for (int i = 0; i < loadText().length; i++) {
            final View vItem = View.inflate(this, R.layout.item_text, null);

            ImageView imgBg = vItem.findViewById(R.id.imgBg);
            imgBg.getLayoutParams().height = heightMain / 3;

            final TextView textNum = vItem.findViewById(R.id.txtNumber);
            textNum.getLayoutParams().height = heightMain / 3;
            textNum.setText(loadText()[i]);
            textNum.setTypeface(type);

            final int finalI = i;
            vItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row already selected does nothing. Otherwise the previous row
                    // goes back to colorPrimaryDark and the tapped row turns colorPrimary; on the
                    // very first tap the same row is painted twice, ending in colorPrimary.
                    if (mViewOLdText == null) {
                        mViewOLdText = vItem;
                    } else {
                        if (mViewOLdText == vItem) {
                            return;
                        }
                    }
                    mViewOLdText.findViewById(R.id.imgBg).setBackgroundColor(ContextCompat.getColor(PhotoSquareActivity.this, R.color.colorPrimaryDark));
                    mViewOLdText = vItem;
                    mViewOLdText.findViewById(R.id.imgBg).setBackgroundColor(ContextCompat.getColor(PhotoSquareActivity.this, R.color.colorPrimary));

                    // Fills the editor with this row's phrase, recomputed from loadText at click
                    // time; the caret moves to the end after 100 ms.
                    edtMain.setText(loadText()[finalI]);
                    edtMain.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            edtMain.setSelection(edtMain.getText().length());
                        }
                    }, 100);
                }
            });

            llListText.addView(vItem);
        }

        // add font text view
        final LinearLayout llListFont = findViewById(R.id.llListFont);
        llListFont.getLayoutParams().height = heightMain / 3;
        String[] namefonts = getResources().getStringArray(R.array.fonts_items);
        for (int i = 0; i < namefonts.length; i++) {
            final View view = View.inflate(this, R.layout.row_typeface, null);

            AssetManager mgr = getAssets();
            // Each name in fonts_items loads from the assets font/ folder. Every row shows the
            // same sample string in its own face, and a tap applies that face to the editor and
            // remembers it in type.
            final Typeface mTypeface = Typeface.createFromAsset(mgr, "font/" + namefonts[i]);

            TextView txt_name = view.findViewById(R.id.txt_name);
            txt_name.setTypeface(mTypeface);
            txt_name.getLayoutParams().height = heightMain / 3;
            txt_name.getLayoutParams().width = heightMain / 3;

            txt_name.setText(getResources().getString(R.string.strFont));
            txt_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    edtMain.setTypeface(mTypeface);
                    type = mTypeface;
                }
            });
            llListFont.addView(view);
        }

        // init pallete color
        final LineColorPicker lineColorPickText = findViewById(R.id.lineColorPickText);
        lineColorPickText.getLayoutParams().height = heightMain / 3;
        lineColorPickText.setColors(pallete);
        lineColorPickText.setSelectedColor(pallete[0]);
        lineColorPickText.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                edtMain.setTextColor(c);
                edtMain.setHintTextColor(c);
            }
        });

        // The slider's progress is used directly as the editor's text size in pixels.
        SeekBar sliderAlphaText = findViewById(R.id.sliderAlphaText);
        sliderAlphaText.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                edtMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Starts the slider at the editor's current pixel size. Because the listener is already
        // attached, this also calls setTextSize with that value, clamped to the bar's maximum.
        sliderAlphaText.setProgress((int) edtMain.getTextSize());

        findViewById(R.id.imgSetCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideText();
            }
        });
        findViewById(R.id.imgSetFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text just closes the panel without adding a layer.
                if (edtMain.getText().toString().length() != 0) {
                    // The background, cursor, selection, error and composing underline are cleared
                    // first, so the snapshot holds only the glyphs on a transparent colour; the
                    // cursor is turned back on afterwards.
                    edtMain.setBackgroundColor(ContextCompat.getColor(
                            PhotoSquareActivity.this, R.color.colorTranparent));
                    edtMain.setCursorVisible(false);
                    edtMain.setSelectAllOnFocus(false);
                    edtMain.setError(null);
                    edtMain.setSelected(false);
                    edtMain.clearComposingText();

                    // The bitmap matches the editor's current on-screen size. Laying the editor
                    // out at the origin before draw puts the text at the bitmap's top-left.
                    Bitmap bitmap = Bitmap.createBitmap(edtMain.getWidth(), edtMain.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    edtMain.layout(0, 0, edtMain.getWidth(), edtMain.getHeight());
                    edtMain.draw(canvas);
                    addSaveText(bitmap);
                    edtMain.setCursorVisible(true);
                }
                hideText();
            }
        });
        findViewById(R.id.imgSetFont).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reveals the font list and raises its hzFont container above the other parts of
                // the panel.
                llListFont.setVisibility(View.VISIBLE);
                findViewById(R.id.hzFont).bringToFront();
            }
        });
        findViewById(R.id.imgSetColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lineColorPickText.setVisibility(View.VISIBLE);
                lineColorPickText.bringToFront();
            }
        });
    }

    /**
     * Adds a rendered text bitmap as a movable layer with the same delete, edit and to-top
     * handling as addStickerView.
     */
    private void addSaveText(Bitmap bitmap) {
        final StickerViewEdit stickerView = new StickerViewEdit(this, false);
        stickerView.setBitmap(bitmap);
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlMainSticker.addView(stickerView, lp);
        final ItemView itemView = new ItemView(stickerView, bitmap);
        setCurrentEdit(stickerView);
        stickerView.setOperationListener(new StickerViewEdit.OperationListener() {
            @Override
            public void onDeleteClick() {
                rlMainSticker.removeView(itemView.view);

            }

            @Override
            public void onEdit(StickerViewEdit sTextView) {
                mCurrentView.setInEdit(false);
                mCurrentView = sTextView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerViewEdit sTextView) {
                rlMainSticker.removeView(itemView.view);
                rlMainSticker.addView(sTextView, lp);
            }
        });
    }

    /**
     * Returns fourteen presets: four fixed phrases, then ten renderings of the current moment
     * through android DateFormat. At 14:05:09, for example, "HH:mm" yields 14:05 and "HH:mm:ss"
     * yields 14:05:09.
     */
    private String[] loadText() {
        long mTimeCurent = System.currentTimeMillis();
        return new String[]{
                "#MediaMakerApps",
                "#Quickeditor",
                "Merry Christmas", "Happy New Year",
                DateFormat.format("HH:mm", new Date(mTimeCurent)).toString(),
                DateFormat.format("HH:mm a", new Date(mTimeCurent)).toString(),
                DateFormat.format("HH:mm:ss", new Date(mTimeCurent)).toString(),
                DateFormat.format("dd/MM/yyyy", new Date(mTimeCurent)).toString(),
                DateFormat.format("MM/dd/yyyy", new Date(mTimeCurent)).toString(),
                DateFormat.format("MMM dd, yyyy", new Date(mTimeCurent)).toString(),
                DateFormat.format("MMMM dd, yyyy", new Date(mTimeCurent)).toString(),
                DateFormat.format("dd MMMM yyyy", new Date(mTimeCurent)).toString(),
                DateFormat.format("EEE", new Date(mTimeCurent)).toString(),
                DateFormat.format("EEEE", new Date(mTimeCurent)).toString(),};
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes through onBackPressed, so it shows the same confirm dialog as the
        // back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //==============================
    //TOOLBAR INTERFACE IMPLEMENT
    //==============================
    @Override
    public void onClickBack() {
        this.onBackPressed();
    }

    /**
     * The toolbar's Save action.
     */
    @Override
    public void onClickNext() {
        saveContent();
    }

    private void saveContent() {
        // The file name is the external storage root + Config.PATH_FOLDER + "/" +
        // Config.FOLDER_NAME + current milliseconds + ".png", so each save writes a new file.
        pathPhoto = Environment.getExternalStorageDirectory() + Config.PATH_FOLDER + "/" +
                Config.FOLDER_NAME + System.currentTimeMillis() + ".png";

        showLoading(getString(R.string.str_save_image));
        // Leaves edit mode before rendering so that sticker handles are not drawn into the saved
        // image.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                // Renders the square editor (photo, background, overlays and stickers) at its
                // on-screen size and writes it as a PNG through BitmapUtil.
                Bitmap bitmap = Bitmap.createBitmap(rlMainEditor.getWidth(),
                        rlMainEditor.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                rlMainEditor.draw(canvas);
                BitmapUtil.saveBitmapToLocal(pathPhoto, bitmap);
            }

            @Override
            public void onCompleted() {
                // Marks the work as saved and passes the file to updateMedia. The preview opens
                // with the saved path only once the full-screen ad fails or closes.
                dismissLoading();
                isSave = true;
                updateMedia(pathPhoto);
                showFacebookFullWithListener(new BaseAppCompat.AdLoadListener() {
                    @Override
                    public void onAdFailOrClose() {
                        Intent resultIntent = new Intent(PhotoSquareActivity.this, PreviewActivity.class);
                        resultIntent.putExtra(Config.SENT_PATH, pathPhoto);
                        startActivity(resultIntent);
                    }
                });
            }
        });
    }

    /**
     * Replaces the default back behaviour with a confirm dialog whose mode depends on isSave. Its
     * done action finishes when saved and otherwise saves first, while its finish action always
     * closes the editor.
     */
    @Override
    public void onBackPressed() {
        IConfirm mIConfirm = new IConfirm() {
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
        mConfirmDialogAds.setmIConfirm(mIConfirm);
        mConfirmDialogAds.show();
    }
}
