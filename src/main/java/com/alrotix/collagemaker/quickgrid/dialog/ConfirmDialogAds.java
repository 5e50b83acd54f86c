package com.alrotix.collagemaker.quickgrid.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The question asked on leaving a screen: exit, or save before leaving. The positive button calls
 * onDone; the negative one calls onFinish, or in exit mode only closes the dialog.
 */
public class ConfirmDialogAds {
    private Activity mActivity;
    private boolean mIsExit;
    private IConfirm mIConfirm;

    public ConfirmDialogAds(Activity activity) {
        mActivity = activity;
    }

    public void isExit(boolean isExit) {
        mIsExit = isExit;
    }

    public void setmIConfirm(IConfirm iConfirm) {
        mIConfirm = iConfirm;
    }

    public void show() {
        new AlertDialog.Builder(mActivity)
                .setMessage(mIsExit ? "Do you want to exit?" : "Save before leaving?")
                .setPositiveButton(mIsExit ? "Yes" : "Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mIConfirm.onDone();
                    }
                })
                .setNegativeButton(mIsExit ? "No" : "Leave", mIsExit ? null : new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mIConfirm.onFinish();
                    }
                })
                .show();
    }
}
