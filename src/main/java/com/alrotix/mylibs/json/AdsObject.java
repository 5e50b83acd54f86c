package com.alrotix.mylibs.json;

/**
 * One promoted app of the ads list.
 */
public class AdsObject {
    private String name;
    private String packagename;
    private String icon;
    private String urlImage;
    private boolean isapp;

    public AdsObject(String name, String packagename, String icon, String urlImage, boolean isapp) {
        this.name = name;
        this.packagename = packagename;
        this.icon = icon;
        this.urlImage = urlImage;
        this.isapp = isapp;
    }

    public String getName() {
        return name;
    }

    public String getPackagename() {
        return packagename;
    }

    /** Full address of the app's icon. */
    public String getIcon() {
        return icon;
    }

    /** Banner file name, to be put after ConfigLibs.urlImage. */
    public String getUrlImage() {
        return urlImage;
    }

    public boolean isapp() {
        return isapp;
    }
}
