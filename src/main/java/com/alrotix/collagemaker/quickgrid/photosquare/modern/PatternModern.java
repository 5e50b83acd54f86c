package com.alrotix.collagemaker.quickgrid.photosquare.modern;

/**
 * A named group of drawables (patterns or stickers) with the icon shown for the group.
 */
public class PatternModern {
    public String name;
    private int thumbnail;
    private int[] listimages;

    public PatternModern(String name, int thumbnail, int[] listimages) {
        this.name = name;
        this.thumbnail = thumbnail;
        this.listimages = listimages;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public int[] getListimages() {
        return listimages;
    }
}
