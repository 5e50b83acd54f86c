package com.alrotix.collagemaker.quickgrid.gallerynew.ui;

import com.alrotix.collagemaker.quickgrid.gallerynew.model.Folder;
import com.alrotix.collagemaker.quickgrid.gallerynew.model.Image;

import java.util.List;

/**
 * The screen that ImagePickerPresenter reports to; every call comes on the UI thread.
 */
public interface ImagePickerView {

    void showLoading(boolean isLoading);

    void showCapturedImage();

    void showFetchCompleted(List<Image> images, List<Folder> folders);

    void showError(Throwable throwable);

    void showEmpty();

    void finishPickImages(List<Image> images);

}
