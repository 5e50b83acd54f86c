/*
 * Runs the home screen, which builds a toolbar with a gradient title, requests storage permission
 * and fills the promotion areas from the application's ads list. It routes button taps to the
 * image picker in one of three modes, to the album, to this app's rating page or to the side
 * drawer. onCreate calls ConfigLibs.init first, ahead of initView, which sizes views from
 * ConfigLibs.SCREENWIDTH. The picker buttons check storage permission and ask for it again instead
 * of opening. Back closes an open drawer first and otherwise shows a confirm dialog before
 * finishing.
 */
package com.alrotix.collagemaker.quickgrid;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AdSize;
import com.alrotix.collagemaker.quickgrid.ads.AdsAdapter;
import com.alrotix.collagemaker.quickgrid.ads.ListAdsAdapter;
import com.alrotix.collagemaker.quickgrid.base.BaseAppCompat;
import com.alrotix.collagemaker.quickgrid.base.MyApplication;
import com.alrotix.collagemaker.quickgrid.dialog.ConfirmDialogAds;
import com.alrotix.collagemaker.quickgrid.dialog.IConfirm;
import com.alrotix.collagemaker.quickgrid.ui.ToolbarView;
import com.alrotix.mylibs.ConfigLibs;
import com.alrotix.mylibs.json.AdsObject;

import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends BaseAppCompat implements ToolbarView.OnClickGiftListener, View.OnClickListener {

    /**
     * Intent extra key under which PickImageActivity receives one of the three mode values
     * declared below.
     */
    public static String MODE = "isSingle";
    public static String SQUARE = "SQUARE";
    public static String SNAPS = "SNAP";
    public static String COLLAGE = "COLLAGE";

    private DrawerLayout drawer;
    private ConfirmDialogAds mConfirmDialogAds;
    /**
     * First promoted entry in the ads list that is an app and is not this package. It stays null
     * when no entry qualifies, and then the recommend card is hidden.
     */
    private AdsObject adsListBanner=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ConfigLibs.init(MainActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ToolbarView toolbarView = findViewById(R.id.mMainToolbar);
        drawer = findViewById(R.id.drawer_layout);

        toolbarView.setTitle(getString(R.string.app_name));
        toolbarView.setOnClickGiftListener(this).hideBack();

        TextView tvTitle = toolbarView.getTitle();
        tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        // The gradient runs vertically from y=0 to one line height, so a single-line title shades
        // from the first color at the top to the second at the bottom. REPEAT starts the gradient
        // again on any further line.
        Shader textShader = new LinearGradient(0, 0, 0, tvTitle.getLineHeight(),
                Color.parseColor("#6851a7"), Color.parseColor("#e3305e"),
                Shader.TileMode.REPEAT);
        tvTitle.getPaint().setShader(textShader);

        // Runs before initView, so on API 23+ the permission request comes up while the screen is
        // being built. When permission is already granted, it goes straight to
        // createFolderLoadData.
        checkStoragePermission();

        initView();
    }

    private void initView() {

        LinearLayout llBtnMain = findViewById(R.id.llBtnMain);
        // The integer division happens first. A 1080 px width gives 360*2 = 720 px, while 1000 px
        // gives 333*2 = 666 px.
        llBtnMain.getLayoutParams().height = ConfigLibs.SCREENWIDTH / 3 * 2;

        final ImageView imageView = findViewById(R.id.imgAds);
        ArrayList<AdsObject> list = ((MyApplication) getApplicationContext()).getAdsList();

        // The break keeps the first qualifying entry, so later matches never overwrite it.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                AdsObject obj = list.get(i);
                if (!obj.getPackagename().equals(getPackageName()) && obj.isapp()) {
                    adsListBanner = obj;
                    break;
                }
            }
        }

        // With no qualifying entry, no image is loaded and no click is set. The drawer's ListView
        // also gets no adapter, and only the recommend card is hidden.
        if (adsListBanner != null) {
            Glide.with(MainActivity.this)
                    .load(ConfigLibs.urlImage + adsListBanner.getUrlImage())
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDetailApp(adsListBanner.getPackagename());
                }
            });
            ListView lvApps = findViewById(R.id.lvApps);
            lvApps.setAdapter(new ListAdsAdapter(MainActivity.this, list));
        } else {
            findViewById(R.id.cvRecommend).setVisibility(View.GONE);
        }

        // Runs whether or not a banner entry was found, so the horizontal strip is still filled
        // from the same list when the card is hidden.
        initRecommend(list);

        findViewById(R.id.btnSquare).setOnClickListener(this);
        findViewById(R.id.btnSnap).setOnClickListener(this);
        findViewById(R.id.cvRate).setOnClickListener(this);
        findViewById(R.id.btnRate).setOnClickListener(this);
        findViewById(R.id.btnCollage).setOnClickListener(this);
        findViewById(R.id.btnAlbumMain).setOnClickListener(this);
        findViewById(R.id.btnBestApp).setOnClickListener(this);
        addFacebookBaner(R.id.admobBanner, AdSize.BANNER_HEIGHT_50 );

        // The dialog is created here, so onBackPressed depends on initView having run during
        // onCreate.
        mConfirmDialogAds = new ConfirmDialogAds(this);
        mConfirmDialogAds.isExit(true);

    }

    private void initRecommend(ArrayList<AdsObject> finalList) {

        RecyclerView mRecyclerView = findViewById(R.id.recycler_apps);
        mRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Reverses the given list in place, so the strip shows the entries in the opposite order
        // from getAdsList. This is the same list object that initView passed to ListAdsAdapter.
        Collections.reverse(finalList);
        AdsAdapter mAdapter = new AdsAdapter(this, finalList, ConfigLibs.SCREENWIDTH / 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        final ScrollView scroll = findViewById(R.id.scrollView);
        // Posting the scroll delays it until the queued layout work has run, so the page opens at
        // its top once the views are laid out.
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Only the collage route sets IS_SCRAP_BOOK, and it sets it to false. The square and
            // snap routes send only the mode.
            case R.id.btnCollage: {
                // Without permission, a tap only asks for permission again, and the user has to
                // tap again after granting it.
                if (isStoragePermision()) {
                    intent = new Intent(MainActivity.this, PickImageActivity.class);
                    intent.putExtra(MODE, COLLAGE);
                    intent.putExtra(Config.IS_SCRAP_BOOK, false);
                    startActivity(intent);
                } else {
                    checkStoragePermission();
                }
                break;
            }
            // Both rating views call showDetailApp with this app's own package name.
            case R.id.cvRate:
            case R.id.btnRate:
                showDetailApp(getPackageName());
                break;
            case R.id.btnSquare:
                if (isStoragePermision()) {
                    intent = new Intent(MainActivity.this, PickImageActivity.class);
                    intent.putExtra(MODE, SQUARE);
                    startActivity(intent);
                } else {
                    checkStoragePermission();
                }
                break;
            case R.id.btnSnap:
                if (isStoragePermision()) {
                    intent = new Intent(MainActivity.this, PickImageActivity.class);
                    intent.putExtra(MODE, SNAPS);
                    startActivity(intent);
                } else {
                    checkStoragePermission();
                }
                break;
            case R.id.btnAlbumMain:
                intent = new Intent(MainActivity.this, MyAlbumActivity.class);
                startActivity(intent);
                break;
            case R.id.btnBestApp:
                // Opens the same end-side drawer as the toolbar gift icon.
                drawer.openDrawer(GravityCompat.END);
                break;
            default:
                break;
        }
    }

    public void checkStoragePermission() {
        // Runtime permission checks exist only from API 23 (M). Older versions grant the
        // permission at install, so they go straight to createFolderLoadData.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestStorePermission();
            } else {
                createFolderLoadData();
            }
        } else {
            createFolderLoadData();
        }
    }

    @Override
    public void onClickGift() {
        drawer.openDrawer(GravityCompat.END);
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START) || drawer.isDrawerOpen(GravityCompat.END)) {
            // When both drawers are open, START is closed first, and each back press closes one
            // drawer.
            drawer.closeDrawer(drawer.isDrawerOpen(GravityCompat.START) ? GravityCompat.START : GravityCompat.END);
        } else{
            IConfirm dialog = new IConfirm() {
                @Override
                public void onDone() {
                    finish();
                }

                @Override
                public void onFinish() {
                    finish();
                }
            };
            // "Yes" (onDone) exits the app; "No" only closes the dialog.
            mConfirmDialogAds.setmIConfirm(dialog);
            mConfirmDialogAds.show();

        }
    }
}
