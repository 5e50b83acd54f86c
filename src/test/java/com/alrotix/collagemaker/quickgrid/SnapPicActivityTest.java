/*
 * Drives the SnapPicActivity editor under Robolectric with native graphics, against a 400x200
 * photo whose left half is red and right half blue. The helpers open the editor and wait for its
 * cropper to hold a drawable, select tabs, tap a colour strip, sample the shown bitmap and answer
 * the exit dialog. Each test chains these helpers in the order a user would act. The tests cover
 * saving and previewing, a photo that cannot be decoded, caption styling and placement, emoji
 * insertion, and the transform, sticker and unsaved-exit paths.
 */
package com.alrotix.collagemaker.quickgrid;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.*;
import android.widget.*;

import com.alrotix.collagemaker.quickgrid.photosquare.CropperView;
import com.alrotix.collagemaker.quickgrid.util.FileUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SnapPicActivityTest {
    private static final int GREEN = 0xFF4CAF50, RED = 0xFFF44336; // color_items[4], [2]
    private SnapPicActivity snap;
    private String path;

    @Before
    public void device() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // install clears the provider's rows, so the photo has to be added after it. The photo
        // then becomes row 1, the one item the picker grid is waited for.
        TestMedia.install();
        TestMedia.makeDataFolder();
        path = TestMedia.addPhoto("Camera", "w.png", 400, 200, Color.RED, Color.BLUE, 0).getPath(); // red | blue
    }

    private void open(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume. The photo arrives later, so
        // the wait idles the main looper until the cropper has a drawable; without it, photo()
        // would call getBitmap on null.
        snap = Robolectric.buildActivity(SnapPicActivity.class, intent).setup().get();
        TestMedia.waitFor(() -> this.<CropperView>v(R.id.image_crop).getmImageView().getDrawable() != null);
    }

    private void open() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), SnapPicActivity.class).putExtra(Config.SENT_PATH, path));
    }

    private <T extends View> T v(int id) {
        return snap.findViewById(id);
    }

    /**
     * Selecting the tab runs its listener. Idling 200 ms lets work posted by that listener run
     * before the next assert.
     */
    private void tab(int tabsId, int position) {
        this.<TabLayout>v(tabsId).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * settle lays out and draws the window first, so the strip has a real width. x is the centre
     * of the cell: with index 4 on a 700-pixel strip, x = 4.5 * 700 / 7 = 450.
     */
    private void pickColour(int id, int index) { // a finger lifted on cell index of 7
        TestMedia.settle(snap);
        View line = v(id);
        line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                (index + 0.5f) * line.getWidth() / 7, line.getHeight() / 2f, 0));
    }

    /**
     * Returns e.g. "1028x514 red". Any pixel that is not exactly Color.RED reads as "blue".
     */
    private String photo(int x, int y) {
        Bitmap b = ((BitmapDrawable) this.<CropperView>v(R.id.image_crop).getmImageView().getDrawable()).getBitmap();
        return b.getWidth() + "x" + b.getHeight() + (b.getPixel(x, y) == Color.RED ? " red" : " blue");
    }

    /**
     * Idling runs the button's click handler. Both the positive and the negative answer are
     * expected to finish the editor.
     */
    private void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(snap.isFinishing());
    }

    @Test
    public void snapFromPickerIsSavedAndPreviewed() throws Exception {
        // Walks the real entry path: the snap button starts the picker, and the picker's started
        // intent is built into an activity. The grid is waited for until it holds the one photo,
        // then settled so a view holder exists for position 0.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnSnap).performClick();
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        TestMedia.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        TestMedia.settle(picker);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        open(shadowOf(picker).getNextStartedActivity());
        // The 400x200 photo is shown at 1028x514, which keeps its 2:1 ratio; its top-left pixel is
        // red.
        assertEquals("1028x514 red", photo(10, 10));

        this.<EditText>v(R.id.edtMain).setText("Hi");
        tab(R.id.tabsToolsMenu, 0); // SNAPPIC: box colour, opaque, square corners
        // Index 4 on the box strip gives GREEN. Alpha 100 and corner 0 keep the box's top-left
        // pixel fully opaque and not rounded away, which the check on the saved PNG relies on.
        pickColour(R.id.lineColorPick, 4);
        this.<SeekBar>v(R.id.seekbarAlpha).setProgress(100);
        this.<SeekBar>v(R.id.seekbarCorner).setProgress(0);
        TestMedia.settle(snap);
        // Held so the box's position can be looked up in the saved picture.
        View label = v(R.id.tvStatus);

        v(R.id.mIconNext).performClick();
        // The preview is started only after saving, so the test waits for the intent instead of
        // reading it at once.
        TestMedia.waitFor(() -> shadowOf(snap).peekNextStartedActivity() != null);
        Intent preview = shadowOf(snap).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        File saved = new File(preview.getStringExtra(Config.SENT_PATH));
        assertEquals(new File(FileUtil.getMyAlbum()), saved.getParentFile());
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        int side = v(R.id.rlPlayerVideo).getWidth();
        // The saved picture is square, with a side equal to the player view's width.
        assertEquals(side + "x" + side, png.getWidth() + "x" + png.getHeight());
        assertEquals(Color.RED, png.getPixel(side / 4, side / 2)); // the photo, fitted
        assertEquals(Color.BLUE, png.getPixel(3 * side / 4, side / 2));
        assertEquals(GREEN, png.getPixel(label.getLeft() + 1, label.getTop() + 1));
        // The fitted 2:1 photo leaves bands above and below it. This pixel, near the bottom edge
        // and 5% left of centre, must mix some blue into a mostly red colour, as a blurred copy
        // behind the photo would give.
        int blurred = png.getPixel(side / 2 - side / 20, side - 2); // blur
        assertTrue(Color.blue(blurred) > 30 && Color.red(blurred) > Color.blue(blurred));
        // Checks that the preview opens with the saved path.
        Robolectric.buildActivity(PreviewActivity.class, preview).setup();

        snap.onBackPressed(); // saved: the exit question
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void photoThatCannotBeDecodedClosesTheEditor() throws Exception {
        // Built directly rather than through open(), because a photo that cannot be decoded never
        // gives the cropper a drawable.
        snap = Robolectric.buildActivity(SnapPicActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SnapPicActivity.class).putExtra(Config.SENT_PATH, TestMedia.corrupt(new File(path)).getPath())).setup().get();
        TestMedia.waitFor(snap::isFinishing);
        assertEquals(snap.getString(R.string.strImageNotAvailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void captionTextColourAndGravityOnLabel() throws Exception {
        open();
        EditText edt = v(R.id.edtMain);
        TextView label = v(R.id.tvStatus);
        LinearLayout box = v(R.id.rlMarginTextView);

        tab(R.id.tabsToolsMenu, 1); // STATUS
        edt.setText("Hello world");
        assertEquals("Hello world", label.getText().toString());
        TestMedia.settle(snap); // shown on a black box at alpha 60
        Bitmap drawn = Bitmap.createBitmap(label.getWidth(), label.getHeight(), Bitmap.Config.ARGB_8888);
        label.draw(new Canvas(drawn));
        // Sampled in the top row, above the text, so only the box shows. 0x99 is 153, which is 60%
        // of 255, matching alpha 60 on black.
        assertEquals(0x99000000, drawn.getPixel(label.getWidth() / 2, 1));

        v(R.id.imgSetColor).performClick();
        edt.setSelection(5, 0); // dragged backwards
        pickColour(R.id.lineColorPickText, 4);
        Spanned shown = (Spanned) label.getText();
        ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        // The span covers 0-5 even though the selection was given as 5 to 0.
        assertEquals(GREEN + " 0-5", spans[0].getForegroundColor() + " " + shown.getSpanStart(spans[0]) + "-" + shown.getSpanEnd(spans[0]));
        edt.setSelection(edt.length());
        pickColour(R.id.lineColorPickText, 2);
        assertEquals(RED, label.getCurrentTextColor()); // no selection: the whole text

        // The second entry of the font list.
        TextView font = this.<ViewGroup>v(R.id.llListFont).getChildAt(1).findViewById(R.id.txt_name);
        font.performClick();
        this.<SeekBar>v(R.id.sliderAlphaText).setProgress(40);
        // The label and the edit field must both take the chosen typeface, and both must show size
        // 40.0 for slider progress 40.
        for (TextView t : new TextView[]{label, edt}) {
            assertEquals(font.getTypeface() + " 40.0", t.getTypeface() + " " + t.getTextSize());
        }

        v(R.id.imgSetFinish).performClick();
        tab(R.id.tabsToolsMenu, 0);
        tab(R.id.tabsGravity, 8); // BOTTOM_RIGHT
        assertEquals(Gravity.END | Gravity.BOTTOM, box.getGravity());
        this.<SeekBar>v(R.id.seekbarRatio).setProgress(20);
        // Ratio progress 20 gives a padding of 40 pixels.
        assertEquals(40, box.getPaddingLeft());
        TestMedia.settle(snap);
        // After layout, the label's right and bottom edges are expected at the box's width and
        // height.
        assertEquals(box.getWidth(), label.getRight());
        assertEquals(box.getHeight(), label.getBottom());

        label.performClick();
        assertEquals(View.VISIBLE, v(R.id.viewText).getVisibility());
        // Clearing the text hides the label completely, not just leaves it empty.
        edt.setText("");
        assertEquals(View.GONE, label.getVisibility());
    }

    @Test
    public void emojiPanelInsertsAtTheCursor() throws Exception {
        open();
        tab(R.id.tabsToolsMenu, 1);
        EditText edt = v(R.id.edtMain);
        edt.setText("ab");
        edt.setSelection(1);
        v(R.id.emoji_btn).performClick();
        GridView panel = (GridView) this.<ViewGroup>v(R.id.viewText).getChildAt(1); // added by EmojIconActions
        assertEquals(View.VISIBLE, panel.getVisibility());
        TestMedia.settle(snap);
        String e = (String) panel.getAdapter().getItem(0);
        // The first emoji goes in at cursor 1, between "a" and "b". The cursor then sits after it;
        // e.length() is used because an emoji can take more than one char.
        panel.performItemClick(panel.getChildAt(0), 0, 0);
        assertEquals("a" + e + "b", edt.getText().toString());
        assertEquals(1 + e.length(), edt.getSelectionStart());
        assertEquals("a" + e + "b", this.<TextView>v(R.id.tvStatus).getText().toString());
    }

    @Test
    public void toolsStickersAndLeavingUnsaved() throws Exception {
        open();
        CropperView crop = v(R.id.image_crop);
        // The same Matrix object is read after each tab. mapRadius(1) gives its scale: FILL must
        // make the scaled 514-pixel height equal the crop's height, and INSIDE the scaled
        // 1028-pixel width equal its width, within half a pixel.
        Matrix m = crop.getmImageView().getImageMatrix();
        tab(R.id.tabsTools, 0); // FILL
        assertEquals(crop.getHeight(), 514 * m.mapRadius(1), 0.5f);
        tab(R.id.tabsTools, 1); // INSIDE
        assertEquals(crop.getWidth(), 1028 * m.mapRadius(1), 0.5f);
        tab(R.id.tabsTools, 2); // LEFT
        // Transforms build on the current bitmap. Turning left brings the blue right half to the
        // top, and the vertical flip then puts red on top. Turning right restores 1028x514 with
        // blue on the left, and the mirror brings red back to the left.
        assertEquals("514x1028 blue", photo(257, 10));
        tab(R.id.tabsTools, 5); // VERTICAL: upside-down
        assertEquals("514x1028 red", photo(257, 10));
        tab(R.id.tabsTools, 3); // RIGHT
        assertEquals("1028x514 blue", photo(10, 257));
        tab(R.id.tabsTools, 4); // HORIZONTAL: mirrored
        assertEquals("1028x514 red", photo(10, 257));

        tab(R.id.tabsToolsMenu, 2); // STICKERS
        this.<GridView>v(R.id.gridSticker).performItemClick(null, 0, 0);
        assertEquals(1, this.<ViewGroup>v(R.id.rlMainSticker).getChildCount());
        // The sticker is written as temp.png into the folder that device() created.
        assertTrue(new File("/data/data/" + snap.getPackageName() + "/temp.png").isFile());

        snap.onBackPressed(); // unsaved: save or leave
        answer(DialogInterface.BUTTON_NEGATIVE);
        String[] album = new File(FileUtil.getMyAlbum()).list();
        // list() returns null when the album folder does not exist, so both null and an empty list
        // mean nothing was saved.
        assertTrue(album == null || album.length == 0);
    }
}
