/*
 * Callbacks of the leave dialog: onDone, or leaving with onFinish.
 */
package com.alrotix.collagemaker.quickgrid.dialog;

public interface IConfirm {
    void onDone();

    void onFinish();
}
