/*
 * Gives every screen shared helpers that run on the activity itself: banner and full-screen ads,
 * share intents through a FileProvider, one reused progress dialog, work on a plain thread whose
 * result comes back on the UI thread, and the storage permission request whose grant creates the
 * app's folders. The full-screen ad must first be started by loadFacebookFull. Until it reports
 * loaded, showFacebookFullWithListener calls its listener at once. A second showLoading only
 * changes the message of the same dialog.
 */
package com.alrotix.collagemaker.quickgrid.base;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.alrotix.collagemaker.quickgrid.Config;
import com.alrotix.collagemaker.quickgrid.R;
import com.alrotix.collagemaker.quickgrid.util.FileUtil;
import com.alrotix.mylibs.ConfigLibs;
import com.alrotix.mylibs.asyntask.IDoBackGround;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;

/**
 * Base of every screen: ads, sharing, permissions, loading dialog and background work.
 */
public class BaseAppCompat extends AppCompatActivity {
    /**
     * Request codes told apart in onRequestPermissionsResult; only REQUEST_STORAGE is acted on
     * there.
     */
    private static final int REQUEST_STORAGE = 1;
    private static final int REQUEST_CAMERA = 2;

    /**
     * Set by loadFacebookFull; null until then, which showFacebookFullWithListener treats the same
     * as an ad not yet loaded.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Created on the first showLoading and reused, so one dialog serves every loading message of
     * the screen.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Callback for the caller's next step; it fires when the ad is dismissed or errors, or at once
     * when no ad is ready, so the step runs in every case.
     */
    public interface AdLoadListener {
        void onAdFailOrClose();
    }

    /**
     * Banner with no listener.
     */
    public void addFacebookBaner(int containerId, AdSize adSize) {
        addFacebookBaner(containerId, adSize, null);
    }

    /**
     * The container with this id must be a ViewGroup; the banner is added to it before loading
     * starts, and the listener may be null.
     */
    public void addFacebookBaner(int containerId, AdSize adSize, AdListener adListener) {
        AdView adView = new AdView(this, Config.FACEBOOK_BANNER, adSize);
        ((ViewGroup) findViewById(containerId)).addView(adView);
        adView.setAdListener(adListener);
        adView.loadAd();
    }

    /**
     * Starts loading a new interstitial, replacing any earlier one; it can only be shown after
     * isAdLoaded reports true.
     */
    public void loadFacebookFull() {
        mInterstitialAd = new InterstitialAd(this, Config.FACEBOOK_FULL);
        mInterstitialAd.loadAd();
    }

    /** Shows the full-screen ad if one is loaded; the listener hears when it closes, or at once. */
    public void showFacebookFullWithListener(final AdLoadListener listener) {
        if (mInterstitialAd == null || !mInterstitialAd.isAdLoaded()) {
            listener.onAdFailOrClose();
            return;
        }
        // The listener is set just before showing, so the same callback covers both closing the ad
        // and a failure while showing it.
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                listener.onAdFailOrClose();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onAdFailOrClose();
            }
        });
        mInterstitialAd.show();
    }

    public void showDetailApp(String pkg) {
        try {
            // Tries the store app's market link first; if no app handles it, the web link built
            // from ConfigLibs.linkPlay is opened.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConfigLibs.linkPlay + pkg)));
        }
    }

    public void shareImageAndText(String path, String title, String text) {
        startActivity(Intent.createChooser(shareIntent(path, title, text), title));
    }

    /** Shares to the target app only; without it, opens its store page. */
    public void shareImageToApp(String path, String title, String text, String targetPackage) {
        Intent intent = shareIntent(path, title, text);
        // setPackage limits the intent to that one app, so a missing app raises
        // ActivityNotFoundException instead of opening a chooser.
        intent.setPackage(targetPackage);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showDetailApp(targetPackage);
        }
    }

    private Intent shareIntent(String path, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The file is handed out as a content URI under the app's FileProvider authority, which
        // must match the provider the app declares; the read-grant flag below lets the receiving
        // app open it.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                "com.alrotix.collagemaker.quickgrid.provider", new File(path)));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public void updateMedia(String path) {
        // Asks the media scanner to index the saved file so galleries list it; no MIME types and
        // no completion callback are passed.
        MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
    }

    public void showLoading(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            // Not cancelable, so it stays up until dismissLoading is called, for example while a
            // save runs.
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void dismissLoading() {
        // The isShowing check makes a dismiss without an earlier show do nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /** Runs onDoBackGround on a new thread, then onCompleted on the UI thread. */
    public void doBackGround(final IDoBackGround iDoBackGround) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // isCancelled is always false here, since nothing cancels the thread; if
                // onDoBackGround throws, the thread ends and onCompleted is not posted.
                iDoBackGround.onDoBackGround(false);
                // onCompleted is posted to the UI thread, so it may touch views, such as setting
                // an image built in the background.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iDoBackGround.onCompleted();
                    }
                });
            }
        }).start();
    }

    public void showToastCenter(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public boolean isStoragePermision() {
        // True only when write-external-storage is granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void requestStorePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    public void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the storage request creates the folders; a denial, an empty result or
        // the camera request does nothing here.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createFolderLoadData();
        }
    }

    /** Creates the album folder and the effect folder. */
    public void createFolderLoadData() {
        // mkdirs creates missing parent directories too; its false result when the folder already
        // exists is ignored.
        new File(FileUtil.getMyAlbum()).mkdirs();
        new File(FileUtil.getEffectFolder()).mkdirs();
    }

    public void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Asks for a rating one time in n. */
    public void showDialogRateRadom(int n) {
        if (ConfigLibs.getRandomIndex(1, n) != 1) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("Rate this app?")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's own store page.
                        showDetailApp(getPackageName());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Pixels of the given dp. */
    public int dp(float dp) {
        // Rounded to the nearest pixel: dp(64) at density 2.625 gives 168.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Same rounding as dp, for callers that hold only a Context.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
