/*
 * Holds one image entry. This is either a saved album image, with an id, creation time, file path
 * and name, or a background given by a resource id. Each setter returns the same object so calls
 * can be chained.
 */
package com.alrotix.collagemaker.quickgrid.album;

public class ImageModern {
    /**
     * Numbers start at -1 and strings as empty until they are set.
     */
    private int id = -1;
    private long createTime = -1;
    private String filePath = "";
    private String fileName = "";
    private int idBg = -1;

    public ImageModern() {
    }

    /**
     * Used for background entries; in non-album mode MyAlbumAdapter loads only this id as the
     * picture.
     */
    public ImageModern(int idBg) {
        this.idBg = idBg;
    }

    public int getId() {
        return id;
    }

    public ImageModern setId(int id) {
        this.id = id;
        return this;
    }

    public int getIdBg() {
        return idBg;
    }

    public ImageModern setIdBg(int idBg) {
        this.idBg = idBg;
        return this;
    }

    public long getCreateTime() {
        return createTime;
    }

    public ImageModern setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public ImageModern setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public ImageModern setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }
}
