/*
 * Drives CollageActivity under Robolectric with native graphics, so the real pixels of the collage
 * frame can be read back. Each test adds photos through TestMedia and starts the collage, either
 * with a hand-built intent or by walking through the home screen and the picker. It then waits
 * until imgCollage holds a drawable and samples the centres of the grid cells. Saving is checked
 * through the PreviewActivity intent it starts and the PNG named in that intent, and leaving is
 * checked through the back-press dialog.
 */
package com.alrotix.collagemaker.quickgrid;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alrotix.collagemaker.quickgrid.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityTest {
    /**
     * Five distinct opaque colours, one per photo, so a single pixel tells the grid cells apart;
     * index i colours the photo given id i + 1.
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN};

    @Before
    public void setUp() {
        // Storage permission is granted up front, so the activities reach the album without
        // stopping to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestMedia.install();
    }

    /** Starts the collage of these MediaStore ids as PickImageActivity does, and waits for the frame. */
    private CollageActivity start(long[] ids, int[] orientations) throws Exception {
        // Mirrors the picker's handoff: ids and orientations are parallel arrays with one entry
        // per photo, and IS_SCRAP_BOOK false asks for the plain grid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class)
                .putExtra(Config.GALLERY_PHOTO_ID_LIST, ids)
                .putExtra(Config.GALLERY_PHOTO_ORIENTATION_LIST, orientations)
                .putExtra(Config.IS_SCRAP_BOOK, false);
        // setup() runs create, start and resume, but the frame appears later, so the activity is
        // returned only after waitForFrame sees it.
        return waitForFrame(Robolectric.buildActivity(CollageActivity.class, intent).setup().get());
    }

    private static CollageActivity waitForFrame(CollageActivity activity) throws Exception {
        ImageView img = activity.findViewById(R.id.imgCollage);
        // frame() casts this drawable to BitmapDrawable, so callers must pass through here first.
        TestMedia.waitFor(() -> img.getDrawable() != null);
        return activity;
    }

    private static Bitmap frame(CollageActivity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgCollage)).getDrawable()).getBitmap();
    }

    /** The colour at the middle of cell (col,row), or at (fx,fy) of that cell, in a cols x rows grid. */
    private static int cell(Bitmap b, int cols, int rows, int col, int row, float fx, float fy) {
        // Maps a fraction of a cell to a pixel: on a 200 x 100 bitmap in a 2 x 1 grid, col 1 with
        // fx .5 gives x = 1.5 * 200 / 2 = 150, and row 0 with fy .5 gives y = 50. The casts
        // truncate, so fx and fy must stay below 1 to keep inside the bitmap.
        return b.getPixel((int) ((col + fx) * b.getWidth() / cols), (int) ((row + fy) * b.getHeight() / rows));
    }

    private static void tap(RecyclerView rv, int position) {
        // Without measure and layout the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null; measure(0, 0) passes unspecified
        // specs.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Clicks Save and returns the started PreviewActivity intent once the PNG is written. */
    private static Intent save(CollageActivity activity, Runnable click) throws Exception {
        click.run();
        // Polls with peek, which leaves the intent queued, then takes it with get, so later checks
        // start from an empty queue.
        TestMedia.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void pickTwoPhotosThenSaveOpensPreview() throws Exception {
        TestMedia.addPhoto("Camera", "a.png", 40, 40, Color.RED, Color.RED, 0);
        TestMedia.addPhoto("Camera", "b.png", 40, 40, Color.BLUE, Color.BLUE, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnCollage).performClick();
        PickImageActivity pick = Robolectric.buildActivity(PickImageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv = pick.findViewById(R.id.recyclerView);
        // The first list has a single entry here, the Camera folder that holds both photos; the
        // first tap opens it and the next two select its photos in order.
        TestMedia.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        tap(rv, 0);
        tap(rv, 0);
        tap(rv, 1);
        pick.findViewById(R.id.mIconNext).performClick();
        CollageActivity activity = waitForFrame(Robolectric.buildActivity(CollageActivity.class,
                shadowOf(pick).getNextStartedActivity()).setup().get());

        Bitmap shown = frame(activity);
        // Two photos make a square frame split into two columns, red on the left and blue on the
        // right, in the order they were tapped.
        assertEquals(shown.getWidth(), shown.getHeight());
        assertEquals(Color.RED, cell(shown, 2, 1, 0, 0, .5f, .5f));
        assertEquals(Color.BLUE, cell(shown, 2, 1, 1, 0, .5f, .5f));

        Intent preview = save(activity, () -> activity.findViewById(R.id.mIconNext).performClick());
        String path = preview.getStringExtra(Config.SENT_PATH);
        // The PNG is written directly into the album folder and keeps the same two-column layout
        // as the frame on screen.
        assertEquals(FileUtil.getMyAlbum(), new File(path).getParent());
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(Color.RED, cell(saved, 2, 1, 0, 0, .5f, .5f));
        assertEquals(Color.BLUE, cell(saved, 2, 1, 1, 0, .5f, .5f));
        PreviewActivity previewActivity = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        ImageView img = previewActivity.findViewById(R.id.imagePreview);
        // The preview must decode the file named by SENT_PATH; a drawable here shows the path
        // loads.
        TestMedia.waitFor(() -> img.getDrawable() != null);
    }

    @Test
    public void fivePhotosMakeThreeByTwoAndAMissingOrDamagedPhotoLeavesItsCellWhite() throws Exception {
        long[] ids = new long[5];
        for (int i = 0; i < 5; i++) {
            TestMedia.addPhoto("Camera", i + ".png", 30, 50, COLOURS[i], COLOURS[i], 0);
            // The photos are taken to get ids 1 to 5 in the order they are added, so ids[i] names
            // the photo coloured COLOURS[i].
            ids[i] = i + 1;
        }
        // The file behind photo index 1 is deleted and the one behind index 3 is damaged, so
        // neither can be decoded.
        assertTrue(new File(TestMedia.ROWS.get(1)[1].toString()).delete());
        TestMedia.corrupt(new File(TestMedia.ROWS.get(3)[1].toString()));
        Bitmap b = frame(start(ids, new int[5]));
        for (int i = 0; i < 6; i++) {
            // Five photos fill a 3 x 2 grid row by row, so cell i sits at column i % 3, row i / 3;
            // for i = 4 that is column 1, row 1. Cells 1 and 3 have no usable image and cell 5 has
            // no photo, and all three must stay white.
            int expected = i < 5 && i != 1 && i != 3 ? COLOURS[i] : Color.WHITE;
            assertEquals("cell " + i, expected, cell(b, 3, 2, i % 3, i / 3, .5f, .5f));
        }
        // The last column reaches the frame's right edge.
        assertEquals(COLOURS[2], b.getPixel(b.getWidth() - 1, 0));
    }

    @Test
    public void photosAreTurnedByTheirOrientation() throws Exception {
        int[] orientations = {0, 90, 180, 270};
        long[] ids = new long[4];
        for (int i = 0; i < 4; i++) {
            // Every photo is red in its left half and blue in its right, and the orientation
            // passed with it is the turn the collage must apply.
            TestMedia.addPhoto("Camera", i + ".png", 40, 40, Color.RED, Color.BLUE, orientations[i]);
            ids[i] = i + 1;
        }
        Bitmap b = frame(start(ids, orientations));
        // Left half red: as is, red left; turned 90 clockwise, red on top; 180, red right; 270, red below.
        assertEquals(Color.RED, cell(b, 2, 2, 0, 0, .25f, .5f));
        assertEquals(Color.BLUE, cell(b, 2, 2, 0, 0, .75f, .5f));
        assertEquals(Color.RED, cell(b, 2, 2, 1, 0, .5f, .25f));
        assertEquals(Color.BLUE, cell(b, 2, 2, 1, 0, .5f, .75f));
        assertEquals(Color.BLUE, cell(b, 2, 2, 0, 1, .25f, .5f));
        assertEquals(Color.RED, cell(b, 2, 2, 0, 1, .75f, .5f));
        assertEquals(Color.BLUE, cell(b, 2, 2, 1, 1, .5f, .25f));
        assertEquals(Color.RED, cell(b, 2, 2, 1, 1, .5f, .75f));
    }

    @Test
    public void backAsksToSaveOrLeave() throws Exception {
        // One default photo is enough; the album folder is read directly to see whether back wrote
        // a file.
        TestMedia.addPhoto("Camera", "a.png");
        File album = new File(FileUtil.getMyAlbum());

        CollageActivity leave = start(new long[]{1}, new int[]{0});
        leave.onBackPressed();
        // Answering no leaves without saving: the activity finishes, starts nothing, and the album
        // stays absent or empty.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(leave.isFinishing());
        assertNull(shadowOf(leave).getNextStartedActivity());
        assertFalse(album.exists() && album.list().length > 0);

        CollageActivity saveFirst = start(new long[]{1}, new int[]{0});
        // Answering yes saves first: the preview is started and the activity stays open.
        Intent preview = save(saveFirst, () -> {
            saveFirst.onBackPressed();
            click(DialogInterface.BUTTON_POSITIVE);
        });
        assertTrue(new File(preview.getStringExtra(Config.SENT_PATH)).isFile());
        assertFalse(saveFirst.isFinishing());
        // After a save, the same answer leaves without saving again: the activity finishes and the
        // album still holds exactly one file.
        saveFirst.onBackPressed();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(saveFirst.isFinishing());
        assertEquals(1, album.list().length);
    }

    private static void click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work that the button click posted, such as the finish or
        // the save that the asserts then check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
