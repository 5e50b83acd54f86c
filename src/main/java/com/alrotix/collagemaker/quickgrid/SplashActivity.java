/*
 * Shows the splash screen while the list of advertised apps is loaded, then opens MainActivity.
 * With a network connection, RequestImgTask downloads JSON from ConfigLibs.urlAds in the
 * background, saves its text in shared preferences under keyData and parses it. With no
 * connection, or when the download yields no ads, addAdsLocal parses that saved copy instead.
 * Either way the list goes to MyApplication, and startMainActivity runs at most once, after the
 * outcome is known.
 */
package com.alrotix.collagemaker.quickgrid;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.alrotix.collagemaker.quickgrid.base.BaseAppCompat;
import com.alrotix.collagemaker.quickgrid.base.MyApplication;
import com.alrotix.mylibs.ConfigLibs;
import com.alrotix.mylibs.MySharedPreferences;
import com.alrotix.mylibs.json.AdsObject;
import com.alrotix.mylibs.json.GetJSONObject;
import com.alrotix.mylibs.json.JsonReader;
import com.alrotix.mylibs.progressview.GeometricProgressView;
import com.alrotix.mylibs.util.CheckNetworkConnection;
import com.alrotix.mylibs.util.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseAppCompat {
    private static final String TAG = SplashActivity.class.getSimpleName();
    private MyApplication application;

    private MySharedPreferences mySharedPreferences;

    /**
     * Written by the background task, addAdsLocal and onPostExecute; it starts empty, so a
     * download that produced nothing still returns a non-null list.
     */
    private ArrayList<AdsObject> adsList = new ArrayList<>();

    /**
     * Shared-preferences key under which the raw JSON text of the last downloaded response is
     * kept.
     */
    private String keyData = "data_AdsApp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ConfigLibs.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        application = (MyApplication) getApplicationContext();
        // The flag is static, so this silences Logger output everywhere in the process, including
        // the error logs below.
        Logger.IS_SHOW_LOG = false;

        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setStatusBarTranslucent(true);

        GeometricProgressView progressView = findViewById(R.id.progressView1);
        progressView.setColor(ContextCompat.getColor(this, R.color.colorAccent));
        progressView.setNumberOfAngles(3);
        // The logo is sized to half the screen width.
        findViewById(R.id.imgLogo).getLayoutParams().width = ConfigLibs.SCREENWIDTH / 2;
        if (ConfigLibs.getRandomIndex(1, 2) == 1) {
            progressView.setType(GeometricProgressView.TYPE.TRIANGLE);
        } else progressView.setType(GeometricProgressView.TYPE.KITE);
        // Must be created before either branch below runs, because both the task and addAdsLocal
        // read or write it.
        mySharedPreferences = new MySharedPreferences(this);



        // Offline starts skip the download and go straight to the saved copy.
        if (CheckNetworkConnection.isConnectionAvailable(this)) {
            new RequestImgTask(SplashActivity.this).execute(ConfigLibs.urlAds);
        } else {
            addAdsLocal();
        }
    }

    /**
     * Reads the saved JSON and publishes it. An empty cache leaves the application's list as it
     * was, and startMainActivity still runs.
     */
    private void addAdsLocal() {
        //add list app from cache;
        String dataCache = mySharedPreferences.get(keyData, "");
        if (dataCache.length() != 0) {
            // jsonObjectToObjectAds returns null for text that is not valid JSON, and that null is
            // what gets stored.
            adsList = jsonObjectToObjectAds(dataCache);
            application.setAdsList(adsList);
        }
        startMainActivity();
    }

    /**
     * Load ads list from server
     */
    private class RequestImgTask extends AsyncTask<String, Void, ArrayList<AdsObject>> {
        Throwable error;

        /**
         * Weak, so a pending download does not keep a closed splash screen in memory.
         */
        private final WeakReference<Activity> activityWeakRef;

        private RequestImgTask(Activity activity) {
            this.activityWeakRef = new WeakReference<Activity>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<AdsObject> doInBackground(String... params) {
            try {
                // getJsonObject catches its own exceptions and returns null, so a failed download
                // lands in the else branch rather than the catch.
                JSONObject jsonObject = getJsonObject(params[0]);
                if (jsonObject != null) {
                    // The text is saved before parsing, so the next offline start sees this
                    // response even if getHome throws.
                    mySharedPreferences.put(keyData, jsonObject.toString());
                    adsList = JsonReader.getHome(jsonObject);
                } else Logger.e(TAG, "doInBackground :jsonObject = null");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When nothing was parsed, this is the list the field already held, usually the empty
            // one it starts as.
            return adsList;
        }

        private JSONObject getJsonObject(String url) {
            JSONObject jsonObject = null;
            try {
                jsonObject = GetJSONObject.getJSONObject(url);
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage() + "");
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(ArrayList<AdsObject> result) {
            super.onPostExecute(result);
            // The user closed the splash during the download, so nothing is started.
            if (activityWeakRef.get().isFinishing()) return;
            if (error != null && error instanceof IOException) {
                Logger.e(TAG, "Lỗi Timeout");
                addAdsLocal();
                return;
            }
            if (error != null) {
                Logger.e(TAG, "Lỗi Null erroe");
                addAdsLocal();
                return;
            }
            adsList = result;
            // Both a null result and an empty list fall back to the saved copy, so a server answer
            // with no ads does not clear the cached ones.
            if (result != null) {
                if (adsList.size() != 0) {
                    application.setAdsList(adsList);
                } else {
                    Logger.e(TAG, "Lỗi không có ads");
                    addAdsLocal();
                    return;
                }
            } else {
                Logger.e(TAG, "Lỗi result = null");
                addAdsLocal();
                return;
            }
            startMainActivity();
        }
    }

    /**
     * Parses saved JSON text into ads; returns null when the text cannot be parsed.
     */
    private ArrayList<AdsObject> jsonObjectToObjectAds(String json) {
        ArrayList<AdsObject> mAdsItems = null;
        try {
            JSONObject mJsonObject = new JSONObject(json);
            mAdsItems = JsonReader.getHome(mJsonObject);
        } catch (JSONException e) {
            Logger.e(TAG, "JSONException jsonObjectToObjectAds");
        }
        return mAdsItems;
    }


    /**
     * Posts to the UI thread because this is also called from the background path. The one second
     * delay keeps the splash visible before MainActivity replaces it; finish() removes the splash
     * from the back stack. A splash closed with back during the delay starts nothing.
     */
    private void startMainActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A Handler binds to the looper of the thread that creates it; building it inside
                // runOnUiThread ties the delayed start to the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
