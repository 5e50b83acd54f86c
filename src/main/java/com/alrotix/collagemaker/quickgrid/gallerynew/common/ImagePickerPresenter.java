package com.alrotix.collagemaker.quickgrid.gallerynew.common;

import android.os.Handler;
import android.os.Looper;

import com.alrotix.collagemaker.quickgrid.gallerynew.model.Folder;
import com.alrotix.collagemaker.quickgrid.gallerynew.model.Image;
import com.alrotix.collagemaker.quickgrid.gallerynew.ui.ImagePickerView;

import java.util.List;

/**
 * Runs the ImageLoader for an ImagePickerView and hands its results to the view on the UI thread.
 */
public class ImagePickerPresenter {

    private ImageLoader imageLoader;
    private ImagePickerView view;
    private Handler handler = new Handler(Looper.getMainLooper());

    public ImagePickerPresenter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void attachView(ImagePickerView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * Folders are loaded in both modes: without folder mode they fill the activity's drawer.
     */
    public void loadImages(boolean isFolderMode) {
        view.showLoading(true);
        imageLoader.loadDeviceImages(new ImageLoaderListener() {
            @Override
            public void onImageLoaded(final List<Image> images, final List<Folder> folders) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view is gone when the screen closed during the load.
                        if (view == null) return;
                        view.showLoading(false);
                        if (images.isEmpty()) {
                            view.showEmpty();
                        } else {
                            view.showFetchCompleted(images, folders);
                        }
                    }
                });
            }

            @Override
            public void onFailed(final Throwable throwable) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.showLoading(false);
                        view.showError(throwable);
                    }
                });
            }
        });
    }

    public void abortLoad() {
        imageLoader.abortLoad();
    }
}
