/*
 * Exercises PhotoSquareActivity, the square photo editor, under Robolectric with native graphics.
 * Each test starts from the one photo that openEditor loads, then drives tabs, list items, touches
 * and dialogs. It reads the results from the photo, blur, effect and frame ImageViews, or from a
 * drawn capture of a view. Saving is checked through the started intent, the written PNG and the
 * media scanner, and the filter screen's result is handed back to the editor by hand.
 */
package com.alrotix.collagemaker.quickgrid;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.alrotix.collagemaker.quickgrid.filter.FilterActivityNew;
import com.alrotix.collagemaker.quickgrid.photosquare.CropperView;
import com.alrotix.collagemaker.quickgrid.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.alrotix.collagemaker.quickgrid.PhotoSquareActivity.StateMenu.*;
import static com.alrotix.collagemaker.quickgrid.PhotoSquareActivity.StateTools.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSquareActivityTest {
    private PhotoSquareActivity editor;
    /**
     * Background view behind the photo; several tests read its bitmap to see the background
     * change.
     */
    private ImageView blur;

    /** The photo, halved by the editor: 20 x 15, red left, blue right. */
    @Before
    public void openEditor() throws Exception {
        // The data folder is made here but the album is not, which the effect test relies on when
        // it checks that the album is still absent.
        TestMedia.makeDataFolder();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoSquareActivity.class)
                .putExtra(Config.SENT_PATH, TestMedia.addPhoto("Camera", "a.png").getAbsolutePath());
        editor = Robolectric.buildActivity(PhotoSquareActivity.class, intent).setup().get();
        blur = editor.findViewById(R.id.image_blur);
        TestMedia.waitFor(() -> blur.getDrawable() != null); // set together with the photo
    }

    private static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private Bitmap photo() {
        return bitmap(((CropperView) editor.findViewById(R.id.image_crop)).getmImageView());
    }

    private void tab(Enum<?> state) {
        // Menu states live on tabsToolsMenu and tool states on tabsTools; the enum's ordinal is
        // used as the tab index, so the enum order must match the tab order.
        int tabs = state instanceof PhotoSquareActivity.StateMenu ? R.id.tabsToolsMenu : R.id.tabsTools;
        ((TabLayout) editor.findViewById(tabs)).getTabAt(state.ordinal()).select();
        // Selecting a tab posts work, and idling runs it before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickItem(int recycler, int position) {
        // Settling first lets the list lay out; otherwise findViewHolderForAdapterPosition returns
        // null for an unbound position.
        TestMedia.settle(editor);
        ((RecyclerView) editor.findViewById(recycler)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void touch(View view, int action, float x, float y) {
        // downTime, eventTime and metaState are all 0; each call sends one event, so a gesture
        // takes several calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static Bitmap shot(View view) {
        // Drawing the view captures what is on screen, including children and tints that the
        // drawable's bitmap lacks.
        Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(frame));
        return frame;
    }

    private void answerBack(String question, int button) {
        editor.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message shows whether the editor counts the photo as saved, since back asks
        // something different before and after a save.
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photoThatCannotBeDecodedClosesTheEditor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoSquareActivity.class)
                .putExtra(Config.SENT_PATH, TestMedia.corrupt(TestMedia.addPhoto("Camera", "bad.png")).getPath());
        PhotoSquareActivity bad = Robolectric.buildActivity(PhotoSquareActivity.class, intent).setup().get();
        TestMedia.waitFor(bad::isFinishing);
        assertEquals(bad.getString(R.string.strImageNotAvailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savesSquarePngThatPreviewShows() throws Exception {
        editor.findViewById(R.id.mIconNext).performClick();
        TestMedia.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent next = shadowOf(editor).getNextStartedActivity();
        String path = next.getStringExtra(Config.SENT_PATH);
        // The trailing slash keeps a sibling folder whose name merely begins with the album's from
        // passing as the album.
        assertTrue(path.startsWith(FileUtil.getMyAlbum() + "/"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The PNG is as many pixels on each side as rlPlayerVideo is wide.
        int side = editor.findViewById(R.id.rlPlayerVideo).getWidth();
        assertEquals(side, saved.getWidth());
        assertEquals(side, saved.getHeight());
        // The photo fitted in the middle, over an opaque blurred background.
        assertEquals(Color.RED, saved.getPixel(side / 4, side / 2));
        assertEquals(Color.BLUE, saved.getPixel(side * 3 / 4, side / 2));
        // Row 2 at mid-width lies above the fitted photo, in the background, which must be fully
        // opaque (alpha 255).
        assertEquals(255, Color.alpha(saved.getPixel(side / 2, 2)));
        ImageView shown = Robolectric.buildActivity(PreviewActivity.class, next).setup().get().findViewById(R.id.imagePreview);
        TestMedia.waitFor(() -> shown.getDrawable() != null);

        answerBack("Do you want to exit?", DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backBeforeSavingAsksAndLeaves() {
        answerBack("Save before leaving?", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(editor.isFinishing());
    }

    /** Opens the filter screen from its tab, taps a filter and a button, and hands back the result. */
    private void filter(int filterIndex, int button) {
        tab(FILTER);
        // Selecting the FILTER tab starts FilterActivityNew for a result; its intent is taken here
        // to build that screen.
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        FilterActivityNew filter = Robolectric.buildActivity(FilterActivityNew.class, intent).setup().get();
        ((ViewGroup) filter.findViewById(R.id.llFilters)).getChildAt(filterIndex).performClick();
        filter.findViewById(button).performClick();
        // Robolectric does not route the result between activities by itself, so the filter's code
        // and intent are passed to the editor here.
        shadowOf(editor).receiveResult(intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    @Test
    public void filterSaveReplacesPhotoAndBackChangesNothing() {
        // Invert is the fourth filter; tapping the selected tab again reopens the screen.
        filter(3, R.id.mIconBack);
        // Back discards the choice: the photo's top-left pixel is still red.
        assertEquals(Color.RED, photo().getPixel(0, 0));
        int oldBackground = bitmap(blur).getPixel(0, 0);
        filter(3, R.id.mIconNext);
        // Invert turns red 0xffff0000 into 0xff00ffff, which is CYAN, and the blurred background
        // changes along with the photo.
        assertEquals(Color.CYAN, photo().getPixel(0, 0));
        assertNotEquals(oldBackground, bitmap(blur).getPixel(0, 0));
    }

    @Test
    public void stickerAndTextAreAddedMovedAndDeleted() throws Exception {
        ViewGroup stickers = editor.findViewById(R.id.rlMainSticker);
        tab(STICKER);
        clickItem(R.id.recycler_sticker, 3);
        GridView grid = editor.findViewById(R.id.gridSticker);
        TestMedia.settle(editor);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        TestMedia.settle(editor);
        // Pack 3, item 1: the 48 x 48 asset ears_sticker2, drawn centred; a drag moves it and its delete handle.
        int cx = stickers.getWidth() / 2, cy = stickers.getHeight() / 2;
        assertEquals(BitmapFactory.decodeStream(editor.getAssets().open("ecoticon/ears_sticker2")).getPixel(24, 24),
                shot(stickers).getPixel(cx, cy));
        View sticker = stickers.getChildAt(0);
        touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        // The drag moves the 48 x 48 sticker's centre to (cx + 60, cy), so its top-left corner,
        // with the delete handle, sits at (cx + 60 - 24, cy - 24) = (cx + 36, cy - 24), where the
        // next press lands.
        touch(sticker, MotionEvent.ACTION_MOVE, cx + 60, cy);
        touch(sticker, MotionEvent.ACTION_DOWN, cx + 36, cy - 24);
        assertEquals(0, stickers.getChildCount());

        // Empty text adds nothing; typed text is added, then deleted.
        tab(TEXT);
        editor.findViewById(R.id.imgSetFinish).performClick();
        assertEquals(0, stickers.getChildCount());
        tab(TEXT);
        EditText text = editor.findViewById(R.id.edtMain);
        text.setText("HI");
        TestMedia.settle(editor);
        // w and h are read while the EditText holds the typed text; the handle position below is
        // derived from them.
        int w = text.getWidth(), h = text.getHeight();
        editor.findViewById(R.id.imgSetFinish).performClick();
        assertEquals(1, stickers.getChildCount());
        TestMedia.settle(editor);
        // The delete handle: top-left corner of the capture, centred at scale 0.9 at most.
        float s = Math.min(1f, 0.9f * Math.min(2f * cx / w, 2f * cy / h));
        // For a 1000 x 100 text in an 800 x 800 area: min(800 / 1000, 800 / 100) = 0.8, times 0.9
        // gives 0.72, so s = 0.72 and the press lands at (cx - 360, cy - 36).
        touch(stickers.getChildAt(0), MotionEvent.ACTION_DOWN, cx - w * s / 2, cy - h * s / 2);
        assertEquals(0, stickers.getChildCount());
    }

    @Test
    public void toolsTurnAndFlipThePhoto() {
        tab(LEFT);
        // Turned left, the 20 x 15 photo becomes 15 x 20 with blue on top, so (7, 0) in the top
        // row is blue.
        assertEquals(Color.BLUE, photo().getPixel(7, 0));
        tab(VERTICAL); // upside down
        // The vertical flip brings red to the top at the same pixel.
        assertEquals(Color.RED, photo().getPixel(7, 0));
        tab(RIGHT);
        // Turned right, the red top goes to the right and the blue bottom to the left, so (0, 7)
        // in the left column is blue until the mirror swaps them.
        assertEquals(Color.BLUE, photo().getPixel(0, 7));
        tab(HORIZONTAL); // mirrored
        assertEquals(Color.RED, photo().getPixel(0, 7));
    }

    @Test
    public void overlaysBlurColourAndPattern() throws Exception {
        ImageView effect = editor.findViewById(R.id.image_effect), frame = editor.findViewById(R.id.img_frame);
        tab(EFFECT);
        clickItem(R.id.recycler_filter_video, 1);
        TestMedia.waitFor(() -> effect.getDrawable() instanceof BitmapDrawable);
        assertFalse(new File(FileUtil.getMyAlbum()).exists()); // the effect file lies outside the album
        tab(FRAME);
        clickItem(R.id.recycler_frame_video, 2);
        TestMedia.waitFor(() -> frame.getDrawable() instanceof BitmapDrawable);
        // Item 0 removes both overlays, the effect as well as the frame.
        clickItem(R.id.recycler_frame_video, 0);
        assertFalse(effect.getDrawable() instanceof BitmapDrawable);
        assertFalse(frame.getDrawable() instanceof BitmapDrawable);

        tab(BLUR);
        SeekBar seekBar = editor.findViewById(R.id.seekbarBlur);
        seekBar.setProgress(0);
        // setProgress does not call onStopTrackingTouch, and the blur changes only once that call
        // is made, so it is called directly.
        editor.onStopTrackingTouch(seekBar);
        // At 0 the background is the plain photo, red in its top-left corner; at 30 that pixel is
        // no longer pure red.
        assertEquals(Color.RED, bitmap(blur).getPixel(0, 0));
        seekBar.setProgress(30);
        editor.onStopTrackingTouch(seekBar);
        assertNotEquals(Color.RED, bitmap(blur).getPixel(0, 0));

        tab(COLOR);
        TestMedia.settle(editor);
        View picker = editor.findViewById(R.id.lineColorPick);
        // A tap on the colour marked at the start, color_items[1], tints too.
        touch(picker, MotionEvent.ACTION_UP, picker.getWidth() * 1.5f / 7, 1);
        // The tint is drawn over the view rather than into its bitmap, so it is read from a
        // capture.
        assertEquals(Color.BLACK, shot(blur).getPixel(5, 5));

        tab(PATTERN);
        clickItem(R.id.recycler_pattern, 0);
        // The pattern fills the background view, so its bitmap is as wide as the view.
        assertEquals(blur.getWidth(), bitmap(blur).getWidth());
    }
}
