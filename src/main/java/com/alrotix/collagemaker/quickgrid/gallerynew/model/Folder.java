/*
 * Pairs a bucket name with a growable image list that ImageLoader fills through getImages.
 */
package com.alrotix.collagemaker.quickgrid.gallerynew.model;

import java.util.ArrayList;

/**
 * The images of one MediaStore bucket.
 */
public class Folder {

    private String folderName;
    private ArrayList<Image> images = new ArrayList<>();

    public Folder(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    /**
     * Returns the live list, so adds through it change this folder.
     */
    public ArrayList<Image> getImages() {
        return images;
    }
}
