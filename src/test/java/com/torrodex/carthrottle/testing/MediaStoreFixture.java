package com.torrodex.carthrottle.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrodex.carthrottle.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import java.time.Duration;

/** The device's media store (pictures on external storage) and the app's started screens and services. */
public final class MediaStoreFixture {

    private MediaStoreFixture() {}

    /** The "media" provider of a device: rows of the images table, each naming a file on external storage. */
    public static final class MediaStore extends ContentProvider {
        static MediaStore last;
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            last = this;
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getLastPathSegment().matches("\\d+")) { selection = "_id=?"; args = new String[]{uri.getLastPathSegment()}; }
            return db.query("images", projection, selection, args, null, null, order);
        }

        /** A new picture (MediaStore.Images.Media.insertImage): a row, and a file on external storage for its bytes. */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return add(new File(dir(), "IMG_" + System.nanoTime() + ".jpg"));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 1; }

        @Override
        public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override
        public String getType(Uri uri) { return "image/jpeg"; }

        /** Android's scan of a file that a camera app is to write (an image capture intent with a file uri). */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
            return out;
        }

        static Uri add(File f) {
            ContentValues v = new ContentValues();
            v.put("_data", f.getPath());
            v.put("date_added", System.currentTimeMillis() / 1000);
            return streams(ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, last.db.insert("images", null, v)), f);
        }

        /** The picture's bytes, read and written through Robolectric's content resolver. */
        static Uri streams(Uri uri, File f) {
            ShadowContentResolver r = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
            r.registerInputStreamSupplier(uri, () -> { try { return new FileInputStream(f); } catch (IOException e) { throw new IllegalStateException(e); } });
            r.registerOutputStreamSupplier(uri, () -> { try { return new FileOutputStream(f); } catch (IOException e) { throw new IllegalStateException(e); } });
            return uri;
        }

        static File dir() {
            File d = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
            d.mkdirs();
            return d;
        }
    }

    public static void installMediaStore() {
        Robolectric.setupContentProvider(MediaStore.class, "media");
    }

    /** A picture on the device (a JPEG of the given size, or a GIF if so named), as the media store lists it. */
    public static Uri addPicture(String name, int width, int height) throws Exception {
        File f = new File(MediaStore.dir(), name);
        if (name.endsWith(".gif")) ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED), "gif", f);
        else try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return MediaStore.add(f);
    }

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    public static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.put(c.get(), c);
        return c.get();
    }

    /** Leaves a screen for good (as Back does), so it stops answering bus events. */
    public static void close(Activity a) {
        controllers.remove(a).pause().stop().destroy();
    }

    /** Runs the service that the app started, as Android does (create, then the start command). */
    public static <T extends Service> T runStartedService(Class<T> type) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no service was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        until("the service's progress notification", () -> shadowOf(service).getLastForegroundNotification() != null);
        return service;
    }

    /** The entry of a community feed on the stand-in server with this title, or null. */
    public static JsonObject postInFeed(String feed, String title) throws Exception {
        for (JsonElement e : get("v1/" + feed).getAsJsonObject().getAsJsonArray("entries"))
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) return e.getAsJsonObject();
        return null;
    }

    /** The picture that the stand-in server holds at this path, decoded. */
    public static BufferedImage uploaded(String path) throws Exception {
        return ImageIO.read(new URL("https://api.site.example" + path));
    }

    private static JsonElement get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.site.example/" + path).openConnection();
        c.setRequestProperty("X-Senna-Auth", MyApplication.getInstance().getCurrentUser().getToken());
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            return JsonParser.parseReader(in);
        }
    }

    /** Runs the main looper (answers arrive meanwhile) until the condition holds. */
    public static void until(String what, Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; ; Thread.sleep(20)) {
            UiSteps.runLooper(Duration.ZERO);
            if (done.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for: " + what);
        }
    }
}
