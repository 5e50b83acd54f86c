package com.alrotix.collagemaker.quickgrid;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's parts that tests supply: the MediaStore (a provider for authority "media" over image files the test writes),
 * the app's data folder, and a wait for background work.
 */
public class TestMedia extends ContentProvider {
    static final List<Object[]> ROWS = new ArrayList<>();

    /** Registers the provider with no rows. */
    public static void install() {
        forgetFileProviderRoots();
        ROWS.clear();
        Robolectric.setupContentProvider(TestMedia.class, "media");
    }

    /** FileProvider keeps its roots in a static cache, made under the external storage folder of an earlier test. */
    public static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Writes a w x h PNG whose left half is colour left and right half colour right, and lists it in the MediaStore. */
    public static File addPhoto(String bucket, String name, int w, int h, int left, int right, int orientation) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), bucket);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(right);
        canvas.clipRect(0, 0, w / 2, h);
        canvas.drawColor(left);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ROWS.add(new Object[]{(long) ROWS.size() + 1, file.getAbsolutePath(), bucket, orientation});
        return file;
    }

    public static File addPhoto(String bucket, String name) throws Exception {
        return addPhoto(bucket, name, 40, 30, Color.RED, Color.BLUE, 0);
    }

    /** Overwrites the photo with bytes that no image decoder reads, as a damaged file has. */
    public static File corrupt(File photo) throws Exception {
        java.nio.file.Files.write(photo.toPath(), "not an image".getBytes());
        return photo;
    }

    /** The folder /data/data/<package>/ that the editors write temp.png into, as a device has it. */
    public static void makeDataFolder() {
        new File("/data/data/com.alrotix.collagemaker.quickgrid").mkdirs();
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Draws the window for a while, so that animations such as a drawer's opening run to their end. */
    public static void settle(android.app.Activity activity) {
        android.view.View decor = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            decor.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : ROWS) cursor.addRow(row);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Object[] row = ROWS.get((int) ContentUris.parseId(uri) - 1);
        return ParcelFileDescriptor.open(new File((String) row[1]), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
