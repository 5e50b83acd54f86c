/*
 * Click callback that passes the clicked View and its position.
 */
package com.alrotix.collagemaker.quickgrid.gallerynew.listeners;

import android.view.View;

public interface OnImageClickListener {

    void onClick(View view, int position);

}
