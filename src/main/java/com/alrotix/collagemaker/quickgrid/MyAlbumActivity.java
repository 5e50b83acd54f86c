/*
 * Shows the images saved in the app's album folder as a two-column grid and opens a tapped image
 * in PreviewActivity. onCreate starts a worker thread that lists the folder into ImageModern items
 * and sorts them. The thread then posts GET_SUCCESS or GET_FAILURE to a Handler that runs on the
 * main thread; success builds the grid and failure hides it. Each tap first tries to show the
 * interstitial ad and opens the preview only after the ad closes or fails.
 */
package com.alrotix.collagemaker.quickgrid;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import com.facebook.ads.AdSize;
import com.alrotix.collagemaker.quickgrid.album.ImageModern;
import com.alrotix.collagemaker.quickgrid.album.ImageUtil;
import com.alrotix.collagemaker.quickgrid.album.MyAlbumAdapter;
import com.alrotix.collagemaker.quickgrid.base.BaseAppCompat;
import com.alrotix.collagemaker.quickgrid.gallerynew.ui.GridSpacingItemDecoration;
import com.alrotix.collagemaker.quickgrid.photosquare.ItemClickSupport;
import com.alrotix.collagemaker.quickgrid.ui.ToolbarView;
import com.alrotix.collagemaker.quickgrid.util.FileUtil;
import com.alrotix.mylibs.ConfigLibs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyAlbumActivity extends BaseAppCompat implements ToolbarView.OnClickBackListener {

    private static final String TAG = MyAlbumActivity.class.getSimpleName();
    /**
     * Message codes sent from the loader thread to handler: GET_SUCCESS builds the grid and
     * GET_FAILURE hides it.
     */
    private static final int GET_SUCCESS = 100;
    private static final int GET_FAILURE = 101;

    /**
     * Filled by the loader thread and read on the main thread only after GET_SUCCESS arrives.
     * Every item is an ImageModern stored as Object.
     */
    private List<Object> listMyImages;
    private RecyclerView recyclerViewImage;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, which
     * is the main thread. That lets handleMessage touch views even though the messages come from
     * the loader thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_SUCCESS:
                    initView();
                    break;
                case GET_FAILURE:
                    recyclerViewImage.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ConfigLibs.init(MyAlbumActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        ToolbarView toolbarView = findViewById(R.id.mMainToolbar);
        toolbarView.setOnClickBackMenuListener(this);
        toolbarView.setTitle(getString(R.string.album_activity));
        toolbarView.setNextTitle(getString(R.string.strSave));
        toolbarView.setTextBack(getString(R.string.icon_back_md));
        toolbarView.hideGiftNext();
        recyclerViewImage = findViewById(R.id.recycler_view);
        // The grid is built only when the loader later posts GET_SUCCESS, not during onCreate.
        getMyImages();

        // Started here, ahead of any tap that calls showFacebookFullWithListener.
        loadFacebookFull();

        addFacebookBaner(R.id.admobBanner, AdSize.BANNER_HEIGHT_50 );
    }

    private void getMyImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File root = new File(FileUtil.getMyAlbum());

                    // A missing folder, or a path that points to a file, posts GET_FAILURE.
                    if (root.isDirectory()) {
                        listMyImages = new ArrayList<>();
                        File myFiles;
                        // list() returns null on an I/O error. The files.length access then
                        // throws, and the outer catch posts GET_FAILURE.
                        String[] files = root.list();

                        for (int i = 0; i < files.length; i++) {
                            // An entry that throws is logged and skipped, so one bad file does not
                            // stop the rest of the listing.
                            try {
                                myFiles = new File(root, files[i]);

                                ImageModern image = new ImageModern();
                                // The id is the entry's index in the unsorted listing, so after
                                // sorting an id need not match its grid position.
                                image.setId(i);
                                image.setCreateTime(myFiles.lastModified());
                                image.setFilePath(myFiles.getAbsolutePath());
                                image.setFileName(myFiles.getName());
                                listMyImages.add(image);
                            } catch (Exception e) {
                                Log.e(TAG, e.getMessage());
                            }
                        }
                        ImageUtil.sort(listMyImages);
                        // An empty folder counts as failure, which hides the grid.
                        if (listMyImages.size() > 0) {
                            handler.sendEmptyMessage(GET_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(GET_FAILURE);
                        }
                    } else {
                        handler.sendEmptyMessage(GET_FAILURE);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                    handler.sendEmptyMessage(GET_FAILURE);
                }
            }
        }).start();
    }

    private void initView() {

        MyAlbumAdapter mAdapter = new MyAlbumAdapter(MyAlbumActivity.this, listMyImages, true);
        // Two columns, matching the span count passed to GridSpacingItemDecoration. The spacing is
        // 5 dp converted to pixels by dpToPx.
        GridLayoutManager layoutManager = new GridLayoutManager(MyAlbumActivity.this, 2);

        recyclerViewImage.setLayoutManager(layoutManager);
        recyclerViewImage.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(5), true));
        recyclerViewImage.setItemAnimator(new DefaultItemAnimator());
        recyclerViewImage.setAdapter(mAdapter);

        // position is captured as final, so the ad callback opens the tapped item whether the ad
        // fails to show or is closed.
        ItemClickSupport.addTo(recyclerViewImage).setOnItemClickListener((RecyclerView recyclerView, final int position, View v) ->
                showFacebookFullWithListener(new AdLoadListener() {
                    @Override
                    public void onAdFailOrClose() {
                        openPreviewActivity(position);
                    }
                })
        );
    }

    @Override
    public void onClickBack() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void openPreviewActivity(int position) {
        Log.e(TAG, "path = " + listMyImages.get(position));
        Intent intent = new Intent(MyAlbumActivity.this, PreviewActivity.class);
        // The cast holds only because every item that getMyImages adds is an ImageModern.
        intent.putExtra(Config.SENT_PATH, ((ImageModern) listMyImages.get(position)).getFilePath());
        startActivity(intent);
    }

    /**
     * Converts dp to pixels using the display density and rounds the result. For example, 5 dp at
     * density 3.0 gives 15 px, and at density 1.5 it gives 7.5, which rounds to 8.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes back, and the item is still passed on to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
