/*
 * Runs one MediaStore query per loadDeviceImages call on a lazily created single-thread executor
 * and makes one cursor pass that builds both a flat image list and a list of folders, one per
 * bucket name. The outcome goes to the ImageLoaderListener's onImageLoaded or onFailed. abortLoad
 * shuts the executor down and clears it, so the next load starts a fresh one.
 */
package com.alrotix.collagemaker.quickgrid.gallerynew.common;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.alrotix.collagemaker.quickgrid.gallerynew.model.Folder;
import com.alrotix.collagemaker.quickgrid.gallerynew.model.Image;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads every MediaStore image on a background thread and groups them into folders by bucket
 * name. Results go to the listener on that background thread.
 */
public class ImageLoader {

    /**
     * Columns fetched per row; the loop looks each one up by name rather than by position.
     */
    private static final String[] PROJECTION = {MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.ORIENTATION};

    private Context context;
    private ExecutorService executorService;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void loadDeviceImages(final ImageLoaderListener listener) {
        // Created on first use or after abortLoad cleared it; loads queued on one executor run one
        // at a time in call order.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                List<Image> images = new ArrayList<>();
                // LinkedHashMap keeps folders in the order their bucket first appears; rows in
                // buckets A, B, A give folders [A, B], with A holding two images.
                Map<String, Folder> folders = new LinkedHashMap<>();
                // A null cursor throws a NullPointerException below, which the view reports as
                // missing images.
                try (Cursor cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, null)) {
                    while (cursor.moveToNext()) {
                        Image image = new Image(
                                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)),
                                cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)));
                        String bucket = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        Folder folder = folders.get(bucket);
                        if (folder == null) {
                            folder = new Folder(bucket);
                            folders.put(bucket, folder);
                        }
                        // The same Image object goes into both its folder and the flat list.
                        folder.getImages().add(image);
                        images.add(image);
                    }
                } catch (Exception e) {
                    listener.onFailed(e);
                    return;
                }
                // abortLoad interrupts this thread: an aborted load reports nothing.
                if (!Thread.currentThread().isInterrupted()) {
                    listener.onImageLoaded(images, new ArrayList<>(folders.values()));
                }
            }
        });
    }

    public void abortLoad() {
        if (executorService != null) {
            // shutdownNow interrupts a running load and discards any queued one, whose listener is
            // then never called.
            executorService.shutdownNow();
            executorService = null;
        }
    }
}
