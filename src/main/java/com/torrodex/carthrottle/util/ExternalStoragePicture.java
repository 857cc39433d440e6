/*
 * Holds one picture chosen for use, recording its source (camera, gallery or an external Uri),
 * path, Uri, id and whether it is a GIF, and can be passed between Android components as a
 * Parcelable. A caller creates an empty instance and then calls one of the three setUp methods,
 * which fill the fields for that source. The parcel constructor reads the fields in the order
 * writeToParcel writes them. Two static helpers query the content resolver for a Uri's file path
 * or media id.
 */
package com.torrodex.carthrottle.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import com.torrodex.carthrottle.helper.ImageHelper;

public final class ExternalStoragePicture implements Parcelable {
    private static final String TAG = "ExternalStoragePicture";

    /**
     * Values stored in pictureType by the setUp methods to record which of them filled the object.
     */
    public static final int SOURCE_TYPE_FROM_CAMERA = 1;
    public static final int SOURCE_TYPE_FROM_GALLERY = 2;
    public static final int SOURCE_TYPE_FROM_EXTERNAL = 3;

    private String picturePath = "none";
    /**
     * Static constants are initialised before any instance, so using MEDIA_TYPE_IMAGE ahead of its
     * declaration gives 0.
     */
    private int mediaType = MEDIA_TYPE_IMAGE;
    private long pictureId = 0;
    private  Uri  pictureUri = null;
    private int pictureType = SOURCE_TYPE_FROM_CAMERA;

    /**
     * Private media kinds held in mediaType; callers test them through isGifMediaType and
     * isImageMediaType.
     */
    private static final int MEDIA_TYPE_IMAGE = 0;
    private static final int MEDIA_TYPE_GIF = 1;

    public ExternalStoragePicture() {}

    /**
     * Reads path, id, media type, Uri and source in writeToParcel's order; changing one order
     * without the other misreads every field after the change.
     */
    protected ExternalStoragePicture(Parcel in) {
        picturePath = in.readString();
        pictureId = in.readLong();
        mediaType = in.readInt();

        // Uri's class loader lets the Uri be rebuilt from the parcel.
        pictureUri = in.readParcelable(Uri.class.getClassLoader());
        pictureType = in.readInt();
    }

    /**
     * The static CREATOR is what the Android framework uses to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<ExternalStoragePicture> CREATOR = new Creator<ExternalStoragePicture>() {
        @Override
        public ExternalStoragePicture createFromParcel(Parcel source) {
            return new ExternalStoragePicture(source);
        }

        @Override
        public ExternalStoragePicture[] newArray(int size) {
            return new ExternalStoragePicture[size];
        }
    };

    public void setUpImageFromCamera(String mCurrentPhotoPath) {
        // Setup the object for easy use.
        pictureType = SOURCE_TYPE_FROM_CAMERA;
        picturePath = mCurrentPhotoPath;
        // The path string itself is parsed as the Uri, and mediaType is not checked here, so a
        // camera picture stays typed as an image.
        pictureUri = Uri.parse(mCurrentPhotoPath);

        Log.d(TAG, "Setup image from camera : " + picturePath);
    }

    public void setUpImageFromGallery(String data) {
        // Setup the object for easy use.
        pictureType = SOURCE_TYPE_FROM_GALLERY;
        pictureUri = Uri.parse(data);
        // The stored path is the Uri's string form, so a content Uri string is kept as is rather
        // than turned into a file path.
        picturePath = pictureUri.toString();

        Log.d(TAG, "Setup image from gallery : " + picturePath);

        // Check to see what type of source we are getting.
        if (ImageHelper.isGifImage(picturePath)) {
            mediaType = MEDIA_TYPE_GIF;
        }
    }

    public void setUpImageFromExternal(Context context, Uri data) {
        // Setup the object for easy use.
        pictureType = SOURCE_TYPE_FROM_EXTERNAL;
        pictureUri = data;
        // A null result means neither the DATA column nor the Uri's own path gave a value; it is
        // only logged and processing continues.
        picturePath = getRealPathFromURI(context, data);
        if(picturePath == null) {
            Log.d(TAG, "picturePath is null from image from external source.");
        }

        if (ImageHelper.isGifImage(picturePath)) {
            mediaType = MEDIA_TYPE_GIF;
        } else {
            // Add the image into the media store and use the path of the stored copy.
            Bitmap bitmap = ImageHelper.getBitmapViaInputStream(context, pictureUri);
            // For non-GIF input the bitmap is copied into the media store, so picturePath points
            // at that new copy while pictureUri still holds the source Uri.
            Uri newUri = ImageHelper.insertImageInMediaStore(context, bitmap, null, null);
            // This uses ImageHelper's path lookup, not the static method of this class.
            picturePath = ImageHelper.getRealPathFromURI(context, newUri);
        }

        Log.d(TAG, picturePath);
    }

    public boolean isGifMediaType() {
        return mediaType == MEDIA_TYPE_GIF;
    }

    public boolean isImageMediaType() {
        return mediaType == MEDIA_TYPE_IMAGE;
    }

    public boolean isImageMediaAccepted() {
        // True exactly when the media type is image, so a GIF gives false.
        return mediaType == MEDIA_TYPE_IMAGE || isImageMediaType();
    }

    /**
     * Reads the DATA column of the first row returned for the Uri. Any exception, such as a null
     * cursor, a missing column or an empty result where moveToFirst fails, makes it return
     * contentUri.getPath() instead; the cursor is closed in finally on every path.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return contentUri.getPath();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads the _ID column of the first row for the Uri; any failure in the query, column lookup
     * or empty result returns -1.
     */
    public static long getRealIdFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media._ID };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int id = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            cursor.moveToFirst();
            return cursor.getLong(id);
        } catch (Exception e) {
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public int getPictureType() {
        return pictureType;
    }

    /**
     * The value is stored without checking it against the SOURCE_TYPE constants.
     */
    public void setPictureType(int pictureType) {
        this.pictureType = pictureType;
    }

    public Uri getPictureUri() {
        return pictureUri;
    }

    public void setPictureUri(Uri pictureUri) {
        this.pictureUri = pictureUri;
    }

    public long getPictureId() {
        return pictureId;
    }

    public void setPictureId(long pictureId) {
        this.pictureId = pictureId;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    /**
     * mediaType has no setter; only the gallery and external setUp methods change it, and only to
     * GIF.
     */
    public int getMediaType() {
        return mediaType;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picturePath);
        dest.writeLong(pictureId);
        dest.writeInt(mediaType);

        // writeParcelable records the Uri's class with it; a null Uri is written as null and read
        // back as null.
        dest.writeParcelable(pictureUri, flags);
        dest.writeInt(pictureType);
    }
}
