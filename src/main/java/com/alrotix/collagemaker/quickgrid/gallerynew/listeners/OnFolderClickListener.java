/*
 * Single-method callback that receives the Folder that was clicked.
 */
package com.alrotix.collagemaker.quickgrid.gallerynew.listeners;

import com.alrotix.collagemaker.quickgrid.gallerynew.model.Folder;

public interface OnFolderClickListener {

    void onFolderClick(Folder folder);

}
