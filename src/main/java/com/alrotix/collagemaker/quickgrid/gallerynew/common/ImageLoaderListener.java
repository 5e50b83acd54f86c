/*
 * Callback contract for an image load: success delivers both image and folder lists, failure
 * delivers the cause.
 */
package com.alrotix.collagemaker.quickgrid.gallerynew.common;

import com.alrotix.collagemaker.quickgrid.gallerynew.model.Folder;
import com.alrotix.collagemaker.quickgrid.gallerynew.model.Image;

import java.util.List;

public interface ImageLoaderListener {

    void onImageLoaded(List<Image> images, List<Folder> folders);

    void onFailed(Throwable throwable);

}
