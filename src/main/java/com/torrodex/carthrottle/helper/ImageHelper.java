package com.torrodex.carthrottle.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.torrodex.carthrottle.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import silk.cremy.com.silk.storage.ExternalStorageUtil;

/**
 * Pictures on the device: the app's folders on external storage, resizing before upload, the
 * media store and the camera.
 */
public final class ImageHelper {

    /** Longest side, in pixels, of a picture sent to the server. */
    public static final int MAX_IMAGE_SIDE = 1024;
    public static final int CAMERA_REQUEST_CODE = 18;
    public static final int DEVICE_IMAGES_PAGE_SIZE = 30;

    /** "/<app name>/", the folder the rest of the app writes to as well. */
    private static String appFolder(Context context) {
        return "/" + context.getString(R.string.app_name) + "/";
    }

    private static File tempFolder(Context context) {
        return ExternalStorageUtil.createFolderAndParents(context, appFolder(context) + "temp/");
    }

    public static void ensureImageFoldersExists(Context context) {
        ExternalStorageUtil.createFolderAndParents(context, appFolder(context));
        tempFolder(context);
    }

    public static boolean isGifImage(String pathOrUrl) {
        return pathOrUrl != null && pathOrUrl.toLowerCase().endsWith(".gif");
    }

    /**
     * Decodes a picture file at most MAX_IMAGE_SIDE on its longest side, keeping its aspect ratio,
     * and turned upright as its EXIF orientation says.
     */
    public static Bitmap resizeBitmapFile(String path) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= MAX_IMAGE_SIDE) options.inSampleSize *= 2;
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) throw new FileNotFoundException("Not a picture: " + path);

        Matrix matrix = new Matrix();
        float scale = Math.min(1f, (float) MAX_IMAGE_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.postScale(scale, scale);
        int degrees = exifRotation(path);
        if (degrees != 0) matrix.postRotate(degrees);
        if (matrix.isIdentity()) return bitmap;
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) throws FileNotFoundException {
        FileInputStream in = new FileInputStream(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try { in.close(); } catch (IOException ignored) { }
        }
    }

    private static int exifRotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** Writes the bitmap as JPEG to the app's temp folder, as IMG_<index>.jpg. */
    public static File writeBitmapOnStorage(Context context, Bitmap bitmap, int index) throws FileNotFoundException {
        File file = new File(tempFolder(context), "IMG_" + index + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            try { out.close(); } catch (IOException ignored) { }
        }
        return file;
    }

    public static Uri insertImageInMediaStore(Context context, Bitmap bitmap, String title, String description) {
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, description);
        return url == null ? null : Uri.parse(url);
    }

    public static String getRealPathFromURI(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) return uri.getPath();
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static Bitmap getBitmapViaInputStream(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The paths of the device's pictures, newest first, DEVICE_IMAGES_PAGE_SIZE per page (the
     * first page is 1), leaving out those in the app's own folder.
     */
    public static ArrayList<String> getDeviceImagesPaginated(Context context, int page, String appFolder) {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.DATA + " NOT LIKE ?",
                new String[]{"%" + appFolder + "%"}, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) return paths;
        try {
            if (cursor.moveToPosition((page - 1) * DEVICE_IMAGES_PAGE_SIZE)) {
                do {
                    paths.add(cursor.getString(0));
                } while (paths.size() < DEVICE_IMAGES_PAGE_SIZE && cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return paths;
    }

    /**
     * Opens the camera to take a picture into the app's temp folder as IMG_<imageId>.jpg and
     * returns that file's uri; the result comes back with CAMERA_REQUEST_CODE. With no camera app
     * it throws (ActivityNotFoundException), which the caller reports.
     */
    public static Uri launchCameraActivity(Activity activity, Uri previousUri, int imageId, boolean frontCamera) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Uri.fromFile(new File(tempFolder(activity), "IMG_" + imageId + ".jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        if (frontCamera) intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        activity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
        return uri;
    }
}
