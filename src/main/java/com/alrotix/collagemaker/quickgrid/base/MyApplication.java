package com.alrotix.collagemaker.quickgrid.base;

import android.app.Application;
import android.graphics.Bitmap;

import com.alrotix.mylibs.json.AdsObject;

import java.util.ArrayList;

/**
 * Holds what the screens share: the promoted-apps list and the photo handed to and back from the
 * filter screen.
 */
public class MyApplication extends Application {
    private ArrayList<AdsObject> mAdsList = new ArrayList<>();
    private Bitmap mBitmapOld;
    private Bitmap mBitmapNew;

    public ArrayList<AdsObject> getAdsList() {
        return mAdsList;
    }

    public void setAdsList(ArrayList<AdsObject> adsList) {
        mAdsList = adsList != null ? adsList : new ArrayList<AdsObject>();
    }

    public void setBitmapOld(Bitmap bitmapOld) {
        mBitmapOld = bitmapOld;
    }

    public void setBitmapNew(Bitmap bitmapNew) {
        mBitmapNew = bitmapNew;
    }

    public Bitmap getBitmapNew() {
        return mBitmapNew;
    }
}
