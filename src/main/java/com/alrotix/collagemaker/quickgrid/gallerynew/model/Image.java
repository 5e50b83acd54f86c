package com.alrotix.collagemaker.quickgrid.gallerynew.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One MediaStore image. Parcelable because GalleryPickerFragment.finishPickImages puts the picked
 * list into an Intent.
 */
public class Image implements Parcelable {

    private long id;
    private String path;
    private int orientation;

    public Image(long id, String path, int orientation) {
        this.id = id;
        this.path = path;
        this.orientation = orientation;
    }

    /**
     * MediaStore id, or -1 for an image the gallery does not track.
     */
    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    /**
     * The photo's orientation in degrees.
     */
    public int getOrientation() {
        return orientation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeInt(orientation);
    }
}
