/*
 * Lets the user gather photos from the device gallery and hand them on. A single pager page holds
 * a GalleryPickerFragment that calls back into addImage, removeImage and setListFolder. The
 * selection lives in mSelectedImages and is shown in a horizontal strip; the fragment's own
 * imageAdapter keeps a parallel selection, which removeImage and removeAllImage clear in step. In
 * multi mode, Next sends the ids and orientations of the selected images to CollageActivity. In
 * single mode (SNAPS or SQUARE), Next toggles a folder drawer instead, and a camera button takes a
 * photo and sends its path to PhotoSquareActivity.
 */
package com.alrotix.collagemaker.quickgrid;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.alrotix.collagemaker.quickgrid.base.BaseAppCompat;
import com.alrotix.collagemaker.quickgrid.gallerynew.adapter.ListFolderAdapter;
import com.alrotix.collagemaker.quickgrid.gallerynew.adapter.SelectPhotoAdapter;
import com.alrotix.collagemaker.quickgrid.gallerynew.adapter.SpacesItemDecoration;
import com.alrotix.collagemaker.quickgrid.gallerynew.adapter.ViewPagerAdapter;
import com.alrotix.collagemaker.quickgrid.gallerynew.enums.SourceType;
import com.alrotix.collagemaker.quickgrid.gallerynew.fragment.GalleryPickerFragment;
import com.alrotix.collagemaker.quickgrid.gallerynew.model.Folder;
import com.alrotix.collagemaker.quickgrid.gallerynew.model.Image;
import com.alrotix.collagemaker.quickgrid.ui.ToolbarView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class PickImageActivity extends BaseAppCompat implements ToolbarView.OnClickNextListener,
        ToolbarView.OnClickBackListener, DrawerLayout.DrawerListener {
    String _tabGallery = "";
    /**
     * Only Gallery membership is ever checked, in getListFragment, to decide whether the picker
     * fragment goes into the pager.
     */
    private HashSet<SourceType> mSourceTypeSet = new HashSet<>();
    /**
     * Selected images in the order they were picked; that order is kept in the arrays sent to
     * CollageActivity. Duplicates are not filtered here.
     */
    public ArrayList<Image> mSelectedImages = new ArrayList<>();
    public ToolbarView mMainToolbar;
    private SelectPhotoAdapter adapter_selectedPhoto;
    RecyclerView selectedPhotos;
    TextView tv_selected_title;
    TextView mSelectedImageEmptyMessage;
    Button btnClear;
    public DrawerLayout drawer;
    ViewPager mMainViewPager;
    private GalleryPickerFragment mGalleryPickerFragment;
    public String mode;
    public boolean isScrapBook;
    /**
     * True for SNAPS and SQUARE modes. It switches Next between toggling the folder drawer and
     * starting the collage.
     */
    boolean isSingle = false;
    private ListView lvFolder;
    /**
     * Path of the pending camera capture, saved across recreation under the key "filePath".
     */
    private String filePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragment is restored: initViews makes the pager's fragment anew, with its mode and
        // its link to this activity, which a restored one would lack.
        super.onCreate(null);
        setContentView(R.layout.activity_pick_image);
        // Restores the capture path so that onActivityResult still knows the file if the activity
        // was recreated while the camera was open.
        if (savedInstanceState != null) {
            filePath = savedInstanceState.getString("filePath", "");
        }
        this._tabGallery = getResources().getString(R.string.tab_gallery);
        this.mSourceTypeSet.add(SourceType.Gallery);
        this.mSourceTypeSet.add(SourceType.Photo);
        this.mSourceTypeSet.add(SourceType.Video);
        Intent i = this.getIntent();
        if (i != null) {
            this.mode = i.getStringExtra(MainActivity.MODE);
            // The views are built only when the intent carries a mode; the other methods use the
            // fields initViews sets.
            if (this.mode != null) {
                if (this.mode.equals(MainActivity.SNAPS) || this.mode.equals(MainActivity.SQUARE)) {
                    initViews(true);
                } else {
                    initViews(false);
                }
            }
            // Read after initViews and used only when onClickNext starts the collage.
            this.isScrapBook = i.getBooleanExtra(Config.IS_SCRAP_BOOK, false);
        }
    }

    /**
     * Finds the views, builds the picker fragment for the chosen mode and links it back to this
     * activity. It then fills the pager and sets up the selected-photo strip, with its empty
     * message and count title. The fragment must be created here before getListFragment runs, or
     * the pager would get a null page.
     */
    private void initViews(boolean isSingle) {
        FloatingActionButton  btnPickCamera = findViewById(R.id.btnPickCamera);

        this.isSingle = isSingle;
        mMainToolbar = findViewById(R.id.mMainToolbar);
        mMainToolbar.setOnClickBackMenuListener(this)
                .setOnNextListener(this);
        mMainToolbar.setTitle(getString(R.string.pick_images_activity));
        mMainToolbar.setTextBack(getString(R.string.icon_back_md));
        mMainToolbar.hideGift();
        lvFolder = findViewById(R.id.lvFolder);
        drawer = findViewById(R.id.drawer_layout);
        drawer.addDrawerListener(this);
        // Single mode turns off folder mode in the fragment, hides the action button container and
        // gives Next a folder icon, because Next opens the folder drawer here.
        if (isSingle) {
             mGalleryPickerFragment = new GalleryPickerFragment();
            mGalleryPickerFragment.setFolderMode(false); // set folder mode
            mGalleryPickerFragment.setMode(mode);
            findViewById(R.id.action_btn_contianer).setVisibility(View.GONE);
            mMainToolbar.setNextIcon(R.drawable.ic_folder_multiple);



        } else {
            // Multi mode hides the camera row and locks the drawer closed, so the folder list
            // cannot be opened by swipe.
            findViewById(R.id.reCameraGallery).setVisibility(View.GONE);
            mGalleryPickerFragment = new GalleryPickerFragment();
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // The fragment needs this link before it can call addImage, removeImage or setListFolder.
        mGalleryPickerFragment.setmPickImageActivity(this);

        mSelectedImageEmptyMessage = findViewById(R.id.selected_photos_empty);
        tv_selected_title = findViewById(R.id.tv_selected_title);
        // Starts the title at "Selected 0 image(s)".
        setTextFontAndColor(0);
        selectedPhotos = findViewById(R.id.rc_selected_photos);
        mMainViewPager = findViewById(R.id.mMainViewPager);
        btnClear = findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAllImage();
            }
        });
        ViewPagerAdapter mSectionsPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getListFragment());
        mMainViewPager.setAdapter(mSectionsPagerAdapter);
        mMainViewPager.setCurrentItem(0);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedPhotos.setLayoutManager(mLayoutManager);
        // Puts a 5 dp gap between thumbnails.
        selectedPhotos.addItemDecoration(new SpacesItemDecoration(dpToPx(this, 5), 0));
        selectedPhotos.setHasFixedSize(true);
        adapter_selectedPhoto = new SelectPhotoAdapter(this, R.mipmap.icon_delete);
        // The strip's adapter is given the same list the activity edits; each change calls
        // updateItems again.
        adapter_selectedPhoto.updateItems(mSelectedImages);
        selectedPhotos.setAdapter(adapter_selectedPhoto);

        btnPickCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickCamera();
            }
        });
        this.addFacebookBaner(R.id.admobBanner, AdSize.BANNER_HEIGHT_50);
    }

    public void pickCamera() {
        // On Android 6 and up without the camera permission, this call only requests it and
        // returns without launching the camera.
        if ((android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            int result = checkSelfPermission(Manifest.permission.CAMERA);
            if ((result != PackageManager.PERMISSION_GRANTED)) {
                requestCameraPermission();
                return;
            }
        }

        // A timestamp keeps each capture name unique. filePath is kept in a field because
        // onActivityResult reads it back, and in the saved state because the system may recreate
        // this activity while the camera is in front.
        filePath = Environment.getExternalStorageDirectory() + "/" + Config.PATH_FOLDER + "/" + Config.FOLDER_NAME + System.currentTimeMillis() + ".png";
        File file = new File(filePath);
        Uri outputFileUri;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputFileUri = FileProvider.getUriForFile(PickImageActivity.this,
                    "com.alrotix.collagemaker.quickgrid.provider",
                    file);
        } else {
            outputFileUri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        // Request code 100 is the one onActivityResult checks.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture from this request goes on; if the user cancels, filePath is
        // left unused.
        if (resultCode == RESULT_OK && requestCode == 100) {
            updateMedia(filePath);
            Intent intent = new Intent(this, PhotoSquareActivity.class);
            intent.putExtra(Config.SENT_PATH, filePath);
            startActivity(intent);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back.
        outState.putString("filePath", filePath);
    }

    /**
     * Each call replaces the folder list and its click handler; the handler keeps a reference to
     * the list passed in.
     */
    public void setListFolder(final ArrayList<Folder> mListFolder) {
        lvFolder.setAdapter(new ListFolderAdapter(this, mListFolder));
        lvFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked row position indexes the same list given to the adapter.
                mGalleryPickerFragment.setImageInFolder(mListFolder.get(position));
                closeDrawerFolder();
            }
        });
    }

    /**
     * Checks both sides but closes only the END drawer, the one onClickNext opens.
     */
    public void closeDrawerFolder(){
        if ((drawer.isDrawerOpen(Gravity.START) ||
                drawer.isDrawerOpen(Gravity.END))) {
            drawer.closeDrawer(Gravity.END);
        }
    }

    /**
     * Keeps the pager in step with a tab and also updates the toolbar title and gift icon for the
     * selected tab.
     */
    private TabLayout.ViewPagerOnTabSelectedListener getViewPagerOnTabSelectedListener() {
        return new TabLayout.ViewPagerOnTabSelectedListener(mMainViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                displayTitleByTab(tab);
                initNextButtonByTab(tab.getPosition());
            }
        };
    }

    /**
     * With the fixed source set from onCreate, this yields one page, the gallery picker, at index
     * 0.
     */
    private ArrayList<Fragment> getListFragment() {
        ArrayList<Fragment> listFragment = new ArrayList<>();
        if (this.mSourceTypeSet.contains(SourceType.Gallery)) {
            listFragment.add(mGalleryPickerFragment);
        }
        return listFragment;
    }

    private void displayTitleByTab(TabLayout.Tab tab) {
        if (tab.getText() != null) {
            String text = tab.getText().toString();
            mMainToolbar.setTitle(text);
        }
    }

    /**
     * The list changes at once on the calling thread, and the view refresh is posted to the UI
     * thread.
     */
    public void addImage(final Image i) {
        this.mSelectedImages.add(i);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Right after an add the size is at least 1, so the empty message hides.
                if (mSelectedImages.size() >= 1) {
                    mSelectedImageEmptyMessage.setVisibility(View.GONE);
                }
                adapter_selectedPhoto.updateItems(mSelectedImages);
                // Scrolls to the newest thumbnail; with 3 items that is position 2.
                selectedPhotos.smoothScrollToPosition(adapter_selectedPhoto.getItemCount() - 1);
            }
        });
    }

    /**
     * remove(Object) drops only the first equal element.
     */
    public void removeImage(Image i) {
        this.mSelectedImages.remove(i);
        adapter_selectedPhoto.updateItems(mSelectedImages);
        if (mSelectedImages.size() == 0) mSelectedImageEmptyMessage.setVisibility(View.VISIBLE);
        // Images with id -1 are left alone in the fragment's adapter; all others are unselected
        // there too.
        if (i.getId() != -1) {
            mGalleryPickerFragment.imageAdapter.removeSelectedImage(i);
        }
        // The title counts the fragment's selection, not this list.
        updateTitle();
    }

    /**
     * Unlike the Image overload, this leaves the fragment's selection and the title as they are.
     */
    public void removeImage(int position) {
        this.mSelectedImages.remove(position);
        adapter_selectedPhoto.updateItems(mSelectedImages);
        if (mSelectedImages.size() == 0) mSelectedImageEmptyMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Empties both selections, the strip and the fragment's adapter, then resets the title to 0.
     */
    private void removeAllImage() {
        this.mSelectedImages.clear();
        adapter_selectedPhoto.updateItems(mSelectedImages);
        mGalleryPickerFragment.imageAdapter.removeAllSelectedSingleClick();
        mSelectedImageEmptyMessage.setVisibility(View.VISIBLE);
        updateTitle();
    }

    /**
     * Tab 0 shows the gift icon; every other position hides it.
     */
    private void initNextButtonByTab(int position) {
        switch (position) {
            case 0:
                this.mMainToolbar.showGift();
                break;
            case 1:
                this.mMainToolbar.hideGift();
                break;
            case 2:
                this.mMainToolbar.hideGift();
                break;
            default:
                this.mMainToolbar.hideGift();
                break;
        }
    }

    public void updateTitle() {

        // Both branches pass the size of the fragment's selection, with 0 when it is empty.
        if (mGalleryPickerFragment.imageAdapter.getSelectedImages().isEmpty()) {
            setTextFontAndColor(0);
        } else {
            setTextFontAndColor(mGalleryPickerFragment.imageAdapter.getSelectedImages().size());
        }
    }

    /**
     * Builds "Selected N image(s)" as HTML, with N bold in the accent color and the rest in the
     * main text color.
     */
    private void setTextFontAndColor(int number) {
        // Masking with 0xFFFFFF drops the alpha byte, so for example 0xFF3F51B5 formats as
        // "#3F51B5".
        String colorText = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(this, R.color.textColorMain)));
        String colorAccentString = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(this, R.color.colorAccent)));
        String before = "<font color='" + colorText + "'>Selected </font><b><font color='" + colorAccentString + "'>" + number + "</font></b><font color='" + colorText + "'> image(s)</font>";
        // From Android 7 on, the overload that takes a flags argument is used; older versions use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_selected_title.setText(Html.fromHtml(before, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv_selected_title.setText(Html.fromHtml(before));
        }
    }

    /**
     * The two arrays are parallel: index i of each describes the same image.
     */
    private void startCollageActivity(long[] photo_id_list, int[] photo_orientation_list, boolean isScrapBook) {
        Intent i = new Intent(this, CollageActivity.class);
        i.putExtra(Config.GALLERY_PHOTO_ID_LIST, photo_id_list);
        i.putExtra(Config.GALLERY_PHOTO_ORIENTATION_LIST, photo_orientation_list);
        i.putExtra(Config.IS_SCRAP_BOOK, isScrapBook);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // Back steps out one level at a time: first close the drawer, then return the pager to
        // page 0, then leave a folder's image grid for the folder list, and only then leave the
        // activity.
        if ((drawer.isDrawerOpen(Gravity.START) ||
                drawer.isDrawerOpen(Gravity.END))) {
            drawer.closeDrawer(Gravity.END);
            return;
        }
        if (this.mMainViewPager.getCurrentItem() != 0) {
            this.mMainViewPager.setCurrentItem(0);
        } else if (this.mGalleryPickerFragment.config.isFolderMode() && !this.mGalleryPickerFragment.isDisplayingFolderView()) {
            this.mGalleryPickerFragment.setFolderAdapter(null);
            mMainToolbar.setTitle(getString(R.string.pick_images_activity));
        } else
            super.onBackPressed();
    }

    @Override
    public void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onClickNext() {

        // Single mode uses Next as a drawer toggle, which is why its icon is a folder.
        if (isSingle) {
            if ((drawer.isDrawerOpen(Gravity.START) ||
                    drawer.isDrawerOpen(Gravity.END))) {
                drawer.closeDrawer(Gravity.END);
            } else {
                drawer.openDrawer(Gravity.END);
            }
        } else {
            // Copies ids and orientations in selection order; for 3 images, both arrays have
            // length 3. With none selected, a toast is shown instead of starting the collage.
            int countPhotos = mSelectedImages.size();
            if (countPhotos > 0) {
                long[] photoIdList = new long[countPhotos];
                for (int i = 0; i < countPhotos; i++) {
                    photoIdList[i] = mSelectedImages.get(i).getId();
                }
                int[] photoOrientationList = new int[countPhotos];
                for (int i = 0; i < countPhotos; i++) {
                    photoOrientationList[i] = mSelectedImages.get(i).getOrientation();
                }

                startCollageActivity(photoIdList, photoOrientationList, this.isScrapBook);
            } else {
                showToastCenter(getString(R.string.strMinPhotoCount));
            }
        }
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // Open and close both set the same icon, so the Next icon does not change with drawer
        // state.
        mMainToolbar.setNextIcon(R.drawable.ic_folder_multiple);
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        mMainToolbar.setNextIcon(R.drawable.ic_folder_multiple);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
