/*
 * Tests PickImageActivity, the photo picker, in each of the three modes the home screen opens.
 * Square and snap modes open one tapped photo in an editor, while collage mode collects up to nine
 * photos and passes on their ids and orientations. Every test reaches the picker through
 * MainActivity's button, so the picker gets the intent that button sends, and its controller is
 * kept for lifecycle steps. The helpers scroll and idle the list before touching an item, so its
 * view holder exists.
 */
package com.alrotix.collagemaker.quickgrid;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alrotix.collagemaker.quickgrid.base.MyApplication;
import com.alrotix.collagemaker.quickgrid.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickImageActivityTest {
    /**
     * Kept so tests can drive pause, stop, restart and recreate on the same picker.
     */
    private ActivityController<PickImageActivity> controller;
    private PickImageActivity picker;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((MyApplication) RuntimeEnvironment.getApplication()).setAdsList(new ArrayList<>());
        TestMedia.install();
    }

    /** Opens the picker with the home screen button's intent and waits for the photos. */
    private void open(String button) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(main.getResources().getIdentifier(button, "id", main.getPackageName())).performClick();
        controller = Robolectric.buildActivity(PickImageActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        picker = controller.get();
        // Waits until the grid has an adapter with at least one item before any tap.
        TestMedia.waitFor(() -> grid().getAdapter() != null && grid().getAdapter().getItemCount() > 0);
    }

    private RecyclerView grid() {
        return picker.findViewById(R.id.recyclerView);
    }

    private String title() {
        return ((TextView) picker.findViewById(R.id.mTitle)).getText().toString();
    }

    /** Lays out the list at the position and returns the item's view with the id (0: the item itself). */
    private View item(int listId, int position, int viewId) {
        RecyclerView list = picker.findViewById(listId);
        list.scrollToPosition(position);
        // The scroll takes effect on the next layout pass; 100 ms of idle time lets it run, so the
        // holder at that position exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return viewId == 0 ? item : item.findViewById(viewId);
    }

    private void tap(int listId, int position, int viewId) {
        item(listId, position, viewId).performClick();
        // Idling after the click lets its posted work, such as a folder switch, finish before the
        // next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private boolean marked(int position) {
        // isShown is false if the tick or any of its parents is hidden, so it reads as whether the
        // photo is marked.
        return item(R.id.recyclerView, position, R.id.img_selected).isShown();
    }

    private Intent started() {
        return shadowOf(picker).getNextStartedActivity();
    }

    @Test
    public void squareModeOpensTappedPhotoInEditor() throws Exception {
        File photo = TestMedia.addPhoto("Camera", "a.png");
        open("btnSquare");
        tap(R.id.recyclerView, 0, 0);
        // In square mode a tap goes straight to PhotoSquareActivity with the file's absolute path.
        Intent intent = started();
        assertEquals(PhotoSquareActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), intent.getStringExtra(Config.SENT_PATH));
    }

    @Test
    public void snapModeFolderDrawerAndMissingPhoto() throws Exception {
        TestMedia.addPhoto("Camera", "a.png");
        File trip = TestMedia.addPhoto("Trips", "b.png");
        // Added and then deleted on disk, this photo is still listed but cannot be opened, as the
        // end of the test checks.
        TestMedia.addPhoto("Camera", "gone.png").delete();
        open("btnSnap");
        assertEquals("All photos", title());
        // Snap mode first lists all three photos in one list, the deleted one included.
        assertEquals(3, grid().getAdapter().getItemCount());

        DrawerLayout drawer = picker.findViewById(R.id.drawer_layout);
        ListView folders = picker.findViewById(R.id.lvFolder);
        // mIconNext opens the folder drawer and closes it again.
        picker.findViewById(R.id.mIconNext).performClick();
        TestMedia.settle(picker);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        picker.findViewById(R.id.mIconNext).performClick();
        TestMedia.settle(picker);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));

        picker.findViewById(R.id.mIconNext).performClick();
        TestMedia.settle(picker);
        assertEquals(2, folders.getCount());
        // Folder 1 is Trips and folder 0 is Camera; picking one closes the drawer and narrows the
        // grid to that folder.
        folders.performItemClick(null, 1, 1);
        TestMedia.settle(picker);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertEquals("Trips", title());
        assertEquals(1, grid().getAdapter().getItemCount());
        tap(R.id.recyclerView, 0, 0);
        Intent intent = started();
        assertEquals(SnapPicActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(trip.getAbsolutePath(), intent.getStringExtra(Config.SENT_PATH));

        // The drawer is closed here, yet the list still switches folders; the tap at position 1
        // hits the missing file, which gives a toast and starts nothing.
        folders.performItemClick(null, 0, 0);
        assertEquals("Camera", title());
        tap(R.id.recyclerView, 1, 0);
        assertNull(started());
        assertEquals(picker.getString(R.string.strImageNotAvailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collageSelectsUpToNineUnselectsAndSendsPickedOrder() throws Exception {
        for (int i = 0; i < 10; i++) TestMedia.addPhoto("Many", "p" + i + ".png");
        // A 40 x 30 photo with orientation 90, which must reach the collage intent.
        TestMedia.addPhoto("Turned", "t.png", 40, 30, 0xffff0000, 0xff0000ff, 90);
        TestMedia.addPhoto("Turned", "gone.png").delete();
        open("btnCollage");
        TextView selected = picker.findViewById(R.id.tv_selected_title);
        RecyclerView strip = picker.findViewById(R.id.rc_selected_photos);
        // Collage mode opens on the folder list: Many and Turned.
        assertEquals(2, grid().getAdapter().getItemCount());
        picker.findViewById(R.id.mIconNext).performClick();
        assertNull(started());
        assertEquals(picker.getString(R.string.strMinPhotoCount), ShadowToast.getTextOfLatestToast());

        tap(R.id.recyclerView, 0, 0);
        assertEquals("Many", title());
        // The tenth tap goes over the limit of nine: it is refused with a toast, and photo 9 stays
        // unmarked.
        for (int i = 0; i < 10; i++) tap(R.id.recyclerView, i, 0);
        assertEquals(String.format(picker.getString(R.string.strMaxPhotoCount), 9), ShadowToast.getTextOfLatestToast());
        assertEquals("Selected 9 image(s)", selected.getText().toString());
        assertEquals(9, strip.getAdapter().getItemCount());
        assertFalse(marked(9));

        // Tapping a marked photo unmarks it and drops it from the strip.
        tap(R.id.recyclerView, 0, 0);
        assertFalse(marked(0));
        assertEquals(8, strip.getAdapter().getItemCount());
        // The strip's first entry is now photo 1, so its delete button unmarks photo 1 and leaves
        // photo 2 marked.
        tap(R.id.rc_selected_photos, 0, R.id.btnDelete);
        assertFalse(marked(1));
        assertTrue(marked(2));
        assertEquals("Selected 7 image(s)", selected.getText().toString());
        assertEquals(7, strip.getAdapter().getItemCount());
        // Clear empties the strip and removes every mark.
        picker.findViewById(R.id.btn_clear).performClick();
        assertEquals("Selected 0 image(s)", selected.getText().toString());
        assertEquals(0, strip.getAdapter().getItemCount());
        assertFalse(marked(2));

        // Back from a folder returns to the folder list.
        picker.onBackPressed();
        assertEquals(2, grid().getAdapter().getItemCount());
        tap(R.id.recyclerView, 1, 0);
        assertEquals("Turned", title());
        // Position 1 in Turned is the deleted file.
        tap(R.id.recyclerView, 1, 0);
        assertEquals(picker.getString(R.string.strImageNotAvailable), ShadowToast.getTextOfLatestToast());
        // Picks t.png, then p4 from Many; the picks are sent in the order they were made.
        tap(R.id.recyclerView, 0, 0);
        picker.onBackPressed();
        tap(R.id.recyclerView, 0, 0);
        tap(R.id.recyclerView, 4, 0);
        assertEquals("Selected 2 image(s)", selected.getText().toString());
        picker.findViewById(R.id.mIconNext).performClick();
        Intent intent = started();
        assertEquals(CollageActivity.class.getName(), intent.getComponent().getClassName());
        // Ids follow the order the photos were added, from 1: t.png, the 11th, is 11 and p4, the
        // 5th, is 5; the orientations 90 and 0 follow the same order.
        assertArrayEquals(new long[]{11, 5}, intent.getLongArrayExtra(Config.GALLERY_PHOTO_ID_LIST));
        assertArrayEquals(new int[]{90, 0}, intent.getIntArrayExtra(Config.GALLERY_PHOTO_ORIENTATION_LIST));

        // Leaving and returning resets the title to the folder list but keeps both picks and their
        // marks inside Many.
        controller.pause().stop().restart().start().resume();
        TestMedia.waitFor(() -> grid().getVisibility() == View.VISIBLE);
        assertEquals(picker.getString(R.string.pick_images_activity), title());
        assertEquals("Selected 2 image(s)", selected.getText().toString());
        tap(R.id.recyclerView, 0, 0);
        assertTrue(marked(4));
    }

    @Test
    public void cameraAsksPermissionThenCaptureOpensEditor() throws Exception {
        TestMedia.addPhoto("Camera", "a.png");
        open("btnSquare");
        picker.findViewById(R.id.btnPickCamera).performClick();
        // Without CAMERA permission the button only asks for it; clearing the queue leaves
        // started() below to see only the capture intent.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(picker).getLastRequestedPermission().requestedPermissions);
        shadowOf(picker).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        picker.findViewById(R.id.btnPickCamera).performClick();
        Intent capture = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri comes from the app's FileProvider authority, and its last segment is the
        // file name the editor receives.
        assertEquals("com.alrotix.collagemaker.quickgrid.provider", output.getAuthority());

        // A cancelled capture starts nothing.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(started());
        picker = controller.recreate().get(); // the system may recreate the picker while the camera is in front
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        Intent editor = started();
        assertEquals(PhotoSquareActivity.class.getName(), editor.getComponent().getClassName());
        // The expected path is the album joined with the Uri's file name, so the picker must
        // recover it after being recreated even though the OK result carries no data.
        assertEquals(new File(FileUtil.getMyAlbum(), output.getLastPathSegment()),
                new File(editor.getStringExtra(Config.SENT_PATH)));
    }
}
