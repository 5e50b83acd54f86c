// Stand-in for material-dialogs, which is not served here: only the Builder calls this app makes,
// handed on to android.app.AlertDialog, whose buttons call the callbacks.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MaterialDialog {
    private AlertDialog mDialog;

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public static class Builder {
        private final AlertDialog.Builder mBuilder;
        private int mPositiveText;
        private int mNegativeText;
        private SingleButtonCallback mOnPositive;
        private SingleButtonCallback mOnNegative;

        public Builder(Context context) {
            mBuilder = new AlertDialog.Builder(context);
        }

        public Builder title(int titleRes) {
            mBuilder.setTitle(titleRes);
            return this;
        }

        public Builder content(int contentRes) {
            mBuilder.setMessage(contentRes);
            return this;
        }

        public Builder positiveText(int textRes) {
            mPositiveText = textRes;
            return this;
        }

        public Builder negativeText(int textRes) {
            mNegativeText = textRes;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            mOnPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            mOnNegative = callback;
            return this;
        }

        public MaterialDialog show() {
            final MaterialDialog dialog = new MaterialDialog();
            mBuilder.setPositiveButton(mPositiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    mOnPositive.onClick(dialog, DialogAction.POSITIVE);
                }
            });
            mBuilder.setNegativeButton(mNegativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    mOnNegative.onClick(dialog, DialogAction.NEGATIVE);
                }
            });
            dialog.mDialog = mBuilder.show();
            return dialog;
        }
    }
}
