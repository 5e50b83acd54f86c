/*
 * Checks MainActivity, the home screen, under Robolectric: the ad list it reads from
 * MyApplication, the market links, the intent each mode button starts, the side drawer, the exit
 * dialog and the storage permission request. start() must seed the ad list before the activity is
 * built, because setup() runs onCreate at once.
 */
package com.alrotix.collagemaker.quickgrid;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alrotix.collagemaker.quickgrid.base.MyApplication;
import com.alrotix.collagemaker.quickgrid.util.FileUtil;
import com.alrotix.mylibs.ConfigLibs;
import com.alrotix.mylibs.json.AdsObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This app's own package; an ad carrying it stands for the app itself.
     */
    private static final String PKG = "com.alrotix.collagemaker.quickgrid";

    private MainActivity start(AdsObject... ads) {
        ArrayList<AdsObject> list = new ArrayList<>();
        for (AdsObject ad : ads) list.add(ad);
        ((MyApplication) RuntimeEnvironment.getApplication()).setAdsList(list);
        // Ad images come from this machine's storage, not from the ads server.
        ConfigLibs.urlImage = Environment.getExternalStorageDirectory() + "/";
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Takes the next started intent off the queue, or returns null if the click started
        // nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeScreenButtons() {
        // Granted here because, without it, the mode buttons ask for storage permission instead of
        // starting the picker, as the last test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start(new AdsObject("Self", PKG, "s.png", "s.png", true),
                new AdsObject("Page", "com.other.page", "p.png", "p.png", false),
                new AdsObject("Other", "com.other.app", "o.png", "o.png", true));

        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycler_apps)).getAdapter().getItemCount());
        assertEquals(3, ((ListView) activity.findViewById(R.id.lvApps)).getAdapter().getCount());
        // Of the three ads, only the last is flagged true with a package other than this app's,
        // and the banner links to it; Rate links to this app's own page.
        assertEquals("market://details?id=com.other.app", click(activity, R.id.imgAds).getDataString());
        assertEquals("market://details?id=" + PKG, click(activity, R.id.btnRate).getDataString());

        // Each pair holds a view id name and the MODE extra that button must send; the ids are
        // looked up by name through getIdentifier.
        String[][] modes = {{"btnSquare", MainActivity.SQUARE}, {"btnSnap", MainActivity.SNAPS}, {"btnCollage", MainActivity.COLLAGE}};
        for (String[] mode : modes) {
            Intent intent = click(activity, activity.getResources().getIdentifier(mode[0], "id", PKG));
            assertEquals(PickImageActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(mode[1], intent.getStringExtra(MainActivity.MODE));
        }
        assertEquals(MyAlbumActivity.class.getName(), click(activity, R.id.btnAlbumMain).getComponent().getClassName());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The END drawer opens from either btnBestApp or mIconGift, and back closes it; its state
        // is read only after TestMedia.settle.
        activity.findViewById(R.id.btnBestApp).performClick();
        TestMedia.settle(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        activity.onBackPressed();
        TestMedia.settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        activity.findViewById(R.id.mIconGift).performClick();
        TestMedia.settle(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
    }

    @Test
    public void noPromotedAppHidesBannerAndBackAsksToExit() {
        MainActivity activity = start(new AdsObject("Self", PKG, "s.png", "s.png", true));
        // With only this app's own ad there is nothing to promote, so the recommend card is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.cvRecommend).getVisibility());

        int[] buttons = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE};
        // The first pass answers no and the second yes; the assert at the start of each pass shows
        // that no kept the activity running.
        for (int button : buttons) {
            assertFalse(activity.isFinishing()); // "No" keeps the home screen, "Yes" leaves
            activity.onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutStoragePermissionAsksAndGrantCreatesAlbum() {
        MainActivity activity = start();
        // No permission is granted in this test; clearing the queue makes the null below reflect
        // only btnSquare's click.
        shadowOf(activity).clearNextStartedActivities();
        assertNull(click(activity, R.id.btnSquare));
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Replays the system callback with the request code the activity sent; a grant there
        // creates the album folder.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(FileUtil.getMyAlbum()).isDirectory());
    }
}
