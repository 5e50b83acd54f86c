package com.alrotix.collagemaker.quickgrid;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.alrotix.collagemaker.quickgrid.base.BaseAppCompat;
import com.alrotix.collagemaker.quickgrid.dialog.ConfirmDialogAds;
import com.alrotix.collagemaker.quickgrid.dialog.IConfirm;
import com.alrotix.collagemaker.quickgrid.ui.ToolbarView;
import com.alrotix.collagemaker.quickgrid.util.BitmapUtil;
import com.alrotix.collagemaker.quickgrid.util.FileUtil;
import com.alrotix.mylibs.ConfigLibs;
import com.alrotix.mylibs.asyntask.IDoBackGround;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lays the picked photos (MediaStore ids) as a grid in one square bitmap, as wide as the screen,
 * and saves it like the other editors.
 */
public class CollageActivity extends BaseAppCompat implements ToolbarView.OnClickNextListener,
        ToolbarView.OnClickBackListener {

    private long[] mPhotoIds;
    private int[] mOrientations;
    private Bitmap mBitmapCollage;
    private ImageView imgCollage;
    private String pathPhoto;
    private boolean isSave = false;
    private ConfirmDialogAds mConfirmDialogAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before SCREENWIDTH is read below.
        ConfigLibs.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        ToolbarView toolbarView = findViewById(R.id.mMainToolbar);
        toolbarView.setOnClickBackMenuListener(this)
                .setOnNextListener(this);
        toolbarView.setTitle(getString(R.string.collage_activity));
        toolbarView.setNextTitle(getString(R.string.strSave));
        toolbarView.setTextBack(getString(R.string.icon_back_md));
        toolbarView.hideGift();

        // The frame is square, with its side equal to the screen width.
        RelativeLayout rlCollage = findViewById(R.id.rlCollage);
        rlCollage.getLayoutParams().width = ConfigLibs.SCREENWIDTH;
        rlCollage.getLayoutParams().height = ConfigLibs.SCREENWIDTH;
        imgCollage = findViewById(R.id.imgCollage);

        mPhotoIds = getIntent().getLongArrayExtra(Config.GALLERY_PHOTO_ID_LIST);
        mOrientations = getIntent().getIntArrayExtra(Config.GALLERY_PHOTO_ORIENTATION_LIST);
        showLoading(getString(R.string.strTitleTextDialog));
        doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                mBitmapCollage = makeCollage(ConfigLibs.SCREENWIDTH);
            }

            @Override
            public void onCompleted() {
                imgCollage.setImageBitmap(mBitmapCollage);
                dismissLoading();
            }
        });

        addFacebookBaner(R.id.admobBanner, AdSize.BANNER_HEIGHT_50);
        mConfirmDialogAds = new ConfirmDialogAds(this);
        loadFacebookFull();
    }

    /**
     * Up to COLLAGE_IMAGE_LIMIT photos in ceil(sqrt(n)) columns and ceil(n / columns) rows, each
     * centre-cropped into its cell. For example 5 photos make 3 columns and 2 rows. The cells'
     * edges are spread over the whole side, so the last column and row reach the frame's edge.
     */
    private Bitmap makeCollage(int side) {
        int n = Math.min(mPhotoIds.length, Config.COLLAGE_IMAGE_LIMIT);
        int cols = (int) Math.ceil(Math.sqrt(n));
        int rows = (n + cols - 1) / cols;
        Bitmap collage = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(collage);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        for (int i = 0; i < n; i++) {
            int x = (i % cols) * side / cols;
            int y = (i / cols) * side / rows;
            int cellW = (i % cols + 1) * side / cols - x;
            int cellH = (i / cols + 1) * side / rows - y;
            Bitmap photo;
            try {
                photo = loadPhoto(mPhotoIds[i], mOrientations[i], Math.max(cellW, cellH));
            } catch (IOException e) {
                // A photo gone since it was picked, or one that cannot be decoded, leaves its
                // cell empty.
                continue;
            }
            // The largest centred part of the photo with the cell's proportions.
            float scale = Math.max((float) cellW / photo.getWidth(), (float) cellH / photo.getHeight());
            int srcW = Math.round(cellW / scale);
            int srcH = Math.round(cellH / scale);
            int left = (photo.getWidth() - srcW) / 2;
            int top = (photo.getHeight() - srcH) / 2;
            canvas.drawBitmap(photo, new Rect(left, top, left + srcW, top + srcH),
                    new Rect(x, y, x + cellW, y + cellH), paint);
        }
        return collage;
    }

    /**
     * Decodes the photo of that MediaStore id, halved while its short side stays at least size,
     * then turned by its orientation in degrees.
     */
    private Bitmap loadPhoto(long id, int orientation, int size) throws IOException {
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        options.inSampleSize = 1;
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        return BitmapUtil.rotateBitmap(bitmap, orientation);
    }

    @Override
    public void onClickBack() {
        this.onBackPressed();
    }

    @Override
    public void onClickNext() {
        saveContent();
    }

    private void saveContent() {
        // The millisecond timestamp gives each save its own file name.
        pathPhoto = FileUtil.getMyAlbum() + "/" + Config.FOLDER_NAME + System.currentTimeMillis() + ".png";
        showLoading(getString(R.string.str_save_image));
        doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                BitmapUtil.saveBitmapToLocal(pathPhoto, mBitmapCollage);
            }

            @Override
            public void onCompleted() {
                dismissLoading();
                isSave = true;
                updateMedia(pathPhoto);
                // The preview opens whether the full-screen ad closes or fails to show.
                showFacebookFullWithListener(new BaseAppCompat.AdLoadListener() {
                    @Override
                    public void onAdFailOrClose() {
                        Intent resultIntent = new Intent(CollageActivity.this, PreviewActivity.class);
                        resultIntent.putExtra(Config.SENT_PATH, pathPhoto);
                        startActivity(resultIntent);
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // onDone finishes if the collage was already saved and otherwise saves first. onFinish
        // always leaves without saving.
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
        mConfirmDialogAds.isExit(isSave);
        mConfirmDialogAds.setmIConfirm(mIConfirm);
        mConfirmDialogAds.show();
    }
}
