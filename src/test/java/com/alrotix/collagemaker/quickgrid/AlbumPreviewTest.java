/*
 * Robolectric tests of the album and preview screens. Files written into the album folder drive
 * the album's grid, and its taps and overflow menu open the preview, share through a FileProvider
 * and delete after a confirmation dialog. The preview is checked for its rate dialog, its share
 * buttons and the promoted-app card fed from MyApplication's ads list. Helpers save dated files,
 * wait for the album's asynchronous listing and force a layout so that grid rows exist before they
 * are read.
 */
package com.alrotix.collagemaker.quickgrid;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alrotix.collagemaker.quickgrid.base.MyApplication;
import com.alrotix.collagemaker.quickgrid.util.FileUtil;
import com.alrotix.mylibs.ConfigLibs;
import com.alrotix.mylibs.json.AdsObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumPreviewTest {
    private static final String PKG = "com.alrotix.collagemaker.quickgrid";
    /**
     * The album's bucket name is the folder constant without its leading separator.
     */
    private static final String BUCKET = Config.PATH_FOLDER.substring(1);

    @Before
    public void setUp() throws Exception {
        TestMedia.forgetFileProviderRoots();
        // Ad images come from this machine's storage, not from the ads server.
        ConfigLibs.urlImage = Environment.getExternalStorageDirectory() + "/";
    }

    /** A saved image in the album folder, last modified at time. */
    private static File save(String name, long time) throws Exception {
        File file = TestMedia.addPhoto(BUCKET, name);
        // The modification time sets both the album's order and the date each row shows;
        // assertTrue makes a refused setLastModified stop the test here.
        assertTrue(file.setLastModified(time));
        return file;
    }

    /** Opens the album, waits for its listing and lays out its grid. */
    private static RecyclerView album(MyAlbumActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The listing ends either with an adapter set or with the list hidden when there is
        // nothing to show, so the wait accepts both outcomes.
        TestMedia.waitFor(() -> list.getAdapter() != null || list.getVisibility() == View.GONE);
        // A RecyclerView creates no children without a measure and layout, so this phone-sized
        // 1080x1920 pass is what makes getChildAt return rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Uri providerUri(File file) {
        // Share intents are expected to carry exactly this content Uri, whose authority is the
        // package name plus ".provider".
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), PKG + ".provider", file);
    }

    /** Taps the item with that id in the menu shown last (the album's overflow PopupMenu). */
    private static void choose(int id) {
        // The overflow PopupMenu shows as a popup whose content is a ListView of MenuItems; rows
        // are matched by id, not by position.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView items = (ListView) popup.getContentView();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItemAtPosition(i)).getItemId() == id) items.performItemClick(null, i, i);
        }
    }

    @Test
    public void albumListsNewestFirstAndTapOpensPreview() throws Exception {
        // The home screen creates the album and effect folders; the album lists saved images only.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(MainActivity.class).setup();
        File old = save("Collage_old.png", 1_500_000_000_000L);
        File newest = save("Collage_new.png", 1_700_000_000_000L);
        // Saved last but dated between the other two, so neither the save order nor its reverse
        // would pass the newest-first check.
        save("Collage_mid.png", 1_600_000_000_000L);
        MyAlbumActivity activity = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        RecyclerView list = album(activity);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        String[] names = new String[3];
        // Rows are read in adapter order from the laid-out grid, and titles drop the ".png"
        // extension.
        for (int i = 0; i < 3; i++) names[i] = text(list.getChildAt(i), R.id.title);
        assertEquals(Arrays.asList("Collage_new", "Collage_mid", "Collage_old"), Arrays.asList(names));
        // The row's count view holds the file's date rather than a count; index 2 is the oldest
        // file.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd | HH:mm").format(new Date(old.lastModified())),
                text(list.getChildAt(2), R.id.count));

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        // The preview gets an absolute file path through Config.SENT_PATH, not a Uri.
        assertEquals(newest.getAbsolutePath(), intent.getStringExtra(Config.SENT_PATH));

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // The path label shows the album folder with a trailing slash rather than the file name.
        assertTrue(((TextView) preview.findViewById(R.id.tvPath)).getText().toString().endsWith(Config.PATH_FOLDER + "/"));
        ImageView image = preview.findViewById(R.id.imagePreview);
        TestMedia.waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void overflowMenuSharesAndDeletesAfterConfirm() throws Exception {
        File keep = save("keep.png", 2_000_000L);
        File gone = save("gone.png", 1_000_000L);
        MyAlbumActivity activity = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        RecyclerView list = album(activity);

        // Row 1 is gone.png, the older file; the same overflow view is used for all three menu
        // actions.
        View overflow = list.getChildAt(1).findViewById(R.id.overflow);
        overflow.performClick();
        choose(R.id.share_menu);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share is a chooser wrapping a send intent whose stream is the FileProvider Uri of
        // the older file.
        assertEquals(providerUri(gone), send.getParcelableExtra(Intent.EXTRA_STREAM));

        overflow.performClick();
        choose(R.id.delete_menu);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // Idling the main looper runs whatever work the dialog click posted, before cancelling is
        // checked to have kept the file and the row.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gone.exists());
        assertEquals(2, list.getAdapter().getItemCount());

        overflow.performClick();
        choose(R.id.delete_menu);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming removes the file from disk and from the adapter and leaves the newer file
        // untouched.
        assertFalse(gone.exists());
        assertTrue(keep.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        // A new layout pass is needed for the child views to show the removal.
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        assertEquals("keep", text(list.getChildAt(0), R.id.title));
    }

    @Test
    public void emptyOrMissingFolderHidesList() throws Exception {
        // Starts from a missing folder and then an empty one; in both cases the album hides the
        // list instead of showing an empty grid.
        assertFalse(new File(FileUtil.getMyAlbum()).exists());
        MyAlbumActivity missing = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        assertEquals(View.GONE, album(missing).getVisibility());

        assertTrue(new File(FileUtil.getMyAlbum()).mkdirs());
        MyAlbumActivity empty = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        assertEquals(View.GONE, album(empty).getVisibility());
    }

    @Test
    public void previewSharesRatesAndShowsPromotedApp() throws Exception {
        // Of these three entries, the card ends up linking to com.other.app, not to the non-app
        // entry or to this package.
        File file = save("shot.png", 1_000_000L);
        ((MyApplication) RuntimeEnvironment.getApplication()).setAdsList(new ArrayList<>(Arrays.asList(
                new AdsObject("Other", "com.other.app", "o.png", "o.png", true),
                new AdsObject("Page", "com.other.page", "p.png", "p.png", false),
                new AdsObject("Self", PKG, "s.png", "s.png", true))));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra(Config.SENT_PATH, file.getAbsolutePath())).setup().get();

        // Setting up the preview shows a rate dialog, and its positive button opens this package's
        // store page through a market: Uri.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + PKG, shadowOf(preview).getNextStartedActivity().getDataString());

        // Button ids are looked up by name at run time; each dedicated button sends ACTION_SEND to
        // a fixed package from Config with the file's provider Uri.
        String[][] targets = {{"btnShareFace", Config.FACE}, {"btnShareInsta", Config.INSTA}};
        for (String[] target : targets) {
            preview.findViewById(preview.getResources().getIdentifier(target[0], "id", PKG)).performClick();
            Intent send = shadowOf(preview).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(target[1], send.getPackage());
            assertEquals(providerUri(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // The more button instead wraps the send intent in a chooser.
        preview.findViewById(R.id.btnShareMore).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(providerUri(file), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getParcelableExtra(Intent.EXTRA_STREAM));

        assertEquals(View.VISIBLE, preview.findViewById(R.id.cvMyAds).getVisibility());
        preview.findViewById(R.id.imgAds).performClick();
        assertEquals("market://details?id=com.other.app", shadowOf(preview).getNextStartedActivity().getDataString());

        ((MyApplication) RuntimeEnvironment.getApplication()).setAdsList(new ArrayList<>(Arrays.asList(
                new AdsObject("Self", PKG, "s.png", "s.png", true))));
        PreviewActivity plain = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra(Config.SENT_PATH, file.getAbsolutePath())).setup().get();
        // With only the app's own entry in the list, the promoted card stays hidden.
        assertEquals(View.GONE, plain.findViewById(R.id.cvMyAds).getVisibility());
    }
}
