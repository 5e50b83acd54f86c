package com.alrotix.mylibs;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Random;

/**
 * Screen size and the addresses of the promoted-apps service, shared by every screen.
 */
public class ConfigLibs {
    public static int SCREENWIDTH;
    public static int SCREENHEIGHT;
    // Public and not final, so a setting or a test can point them at another server.
    public static String urlAds = "http://resources.example/ads/api_resource/get_apps.php";
    public static String urlImage = "http://resources.example/ads/Admin/images/";
    public static String linkPlay = "https://play.google.com/store/apps/details?id=";

    private static final Random RANDOM = new Random();

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        SCREENWIDTH = metrics.widthPixels;
        SCREENHEIGHT = metrics.heightPixels;
    }

    /**
     * A random int from min to max, both included.
     */
    public static int getRandomIndex(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static float getRandomFloatIndex(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }
}
