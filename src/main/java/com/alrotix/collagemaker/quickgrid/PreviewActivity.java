/*
 * Shows a finished image whose path comes in the SENT_PATH extra, on a frame two thirds of the
 * screen wide, and offers sharing to Facebook, Instagram or a general share. It also loads a
 * banner ad and a cross-promotion card. The card shows another app taken from the application's
 * ads list.
 */
package com.alrotix.collagemaker.quickgrid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AdSize;
import com.alrotix.collagemaker.quickgrid.base.BaseAppCompat;
import com.alrotix.collagemaker.quickgrid.base.MyApplication;
import com.alrotix.collagemaker.quickgrid.ui.ToolbarView;
import com.alrotix.mylibs.ConfigLibs;
import com.alrotix.mylibs.json.AdsObject;

import java.util.ArrayList;

public class PreviewActivity extends BaseAppCompat implements View.OnClickListener, ToolbarView.OnClickBackListener {
    private String pathImage;
    private AdsObject adsListBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ConfigLibs is initialised before super.onCreate, so its values such as SCREENWIDTH are
        // set before the layout is sized.
        ConfigLibs.init(PreviewActivity.this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview);
        ToolbarView toolbar = findViewById(R.id.mMainToolbar);
        toolbar.setOnClickBackMenuListener(this);
        toolbar.setTitle(getString(R.string.preview_activity));
        toolbar.setNextTitle(getString(R.string.strSave));
        toolbar.setTextBack(getString(R.string.icon_back_md));
        toolbar.hideGiftNext();
        RelativeLayout rlPhotoView = findViewById(R.id.rlPhotoView);
        ImageView imgPhoto = findViewById(R.id.imagePreview);


        // Integer division happens first: a 1080 px screen gives 1080/3*2 = 720, and a 1000 px
        // screen gives 333*2 = 666.
        rlPhotoView.getLayoutParams().width = ConfigLibs.SCREENWIDTH / 3 * 2;



        TextView tvPath = findViewById(R.id.tvPath);

        Intent intent=getIntent();

        if (intent!=null){

             pathImage= intent.getStringExtra(Config.SENT_PATH);
            Glide.with(this).load(pathImage).into(imgPhoto);

            // Tells the user which folder under the save location the image is in.
            tvPath.setText(getString(R.string.video_save_des)+Config.PATH_FOLDER+"/");
        }

        findViewById(R.id.btnShareFace).setOnClickListener(this);
        findViewById(R.id.btnShareInsta).setOnClickListener(this);
        findViewById(R.id.btnShareMore).setOnClickListener(this);

        showDialogRateRadom(1);

        initMyAds();
    }

    /**
     * Walks the ads list from the end, so the last entry that is an app and is not this package
     * wins. If nothing matches, the card is hidden.
     */
    private void initMyAds() {

        this.addFacebookBaner(R.id.admobBanner, AdSize.BANNER_HEIGHT_50);
        ImageView imgAds = findViewById(R.id.imgAds);
        ArrayList<AdsObject> listAds = ((MyApplication) getApplicationContext()).getAdsList();
        if (listAds.size() > 0) {
            for (int i = listAds.size() - 1; i >= 0; i--) {
                AdsObject ads = listAds.get(i);
                if (!ads.getPackagename().equals(getPackageName()) && ads.isapp()) {
                    adsListBanner = ads;
                    break;
                }
            }
        }

        if (adsListBanner != null) {
            // The stored image value is relative and is joined to ConfigLibs.urlImage; Glide
            // caches both the source and the resized image on disk.
            Glide.with(this).load(ConfigLibs.urlImage + adsListBanner.getUrlImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgAds);
            imgAds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDetailApp(adsListBanner.getPackagename());
                }
            });
        } else {
            findViewById(R.id.cvMyAds).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShareFace:
                // pathImage is null when the intent had no SENT_PATH extra; then the share buttons
                // do nothing.
                if (pathImage != null) {
                    shareImageToApp(pathImage, getString(R.string.app_name), ConfigLibs.linkPlay + getPackageName(), Config.FACE);
                }
                break;
            case R.id.btnShareInsta:
                if (pathImage != null) {
                    shareImageToApp(pathImage, getString(R.string.app_name), ConfigLibs.linkPlay + getPackageName(), Config.INSTA);
                }
                break;
            case R.id.btnShareMore:
                if (pathImage != null) {
                    shareImageAndText(pathImage, getString(R.string.app_name), ConfigLibs.linkPlay + getPackageName());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClickBack() {
        // The toolbar back button behaves like the system back key.
        onBackPressed();

    }
}
