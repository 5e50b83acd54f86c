/*
 * Holds shared constants for the collage app: intent extra keys, storage folder and temporary file
 * names, and Android package names of other apps. Most fields are public static but not final, so
 * any class can reassign them at runtime and every later reader sees the new value.
 */
package com.alrotix.collagemaker.quickgrid;

public class Config {
    public static final int COLLAGE_IMAGE_LIMIT = 9;
    public static String ICON = "ecoticon/";
    public static String NAME_FILE_TMP = "IMG.png";
    public static final String GALLERY_PHOTO_ORIENTATION_LIST = "photo_orientation_list";
    public static final String GALLERY_PHOTO_ID_LIST = "photo_id_list";
    public static String SENT_PATH = "path_new";
    public static final String IS_SCRAP_BOOK = "is_scrap_book";
    public static String PATH_FOLDER = "/AlroTix/PictureFrame";

    public static String PATH_IMAGE = "/.Image";
    public static String PATH_EFFECT = "/.Effects";
    public static String FOLDER_NAME = "PictureFrame";

    public static String FACE = "com.facebook.katana";
    public static String FACEBOOK_BANNER = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static String FACEBOOK_FULL = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";

    public static String INSTA = "com.instagram.android";
    public static String YOUTU = "com.google.android.youtube";
}
