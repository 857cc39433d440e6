package silk.cremy.com.silk.storage;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A collection of utils method to easily work with files and folder (create, delete).
 */
public class ExternalStorageUtil {

    private static final String TAG = "ExternalStorageUtil";

    /**
     * Create a folder in a external storage location.
     * @param context
     * @param folderPath
     */
    public static File createFolder(Context context, String folderPath){
        // todo done in a AsyncTask ?
        File folder = new File(ExternalStorageUtil.getSDCardPath(context)+folderPath);
        // The path is built by plain string concatenation, so folderPath must start with a
        // separator. For example, a root of "/sdcard" plus "app" gives "/sdcardapp", not
        // "/sdcard/app".
        Log.e(TAG,"Folder is "+folder.getAbsolutePath());
        if (!folder.exists()) {
            Log.e(TAG,"Folder NOT exist");
            // mkdir() creates only the last level and fails if a parent is missing. Its result is
            // ignored, so the returned File may not exist.
            folder.mkdir();
        } else {
            Log.e(TAG,"Folder already exist");
        }
        return folder;
    }

    /**
     * Create a folder and all the non existing parent folders.
     * @param context
     * @param folderPath
     */
    public static File createFolderAndParents(Context context, String folderPath){
        // todo done in a AsyncTask ?
        File folder = new File(ExternalStorageUtil.getSDCardPath(context)+folderPath);
        Log.e(TAG,"Folder is "+folder.getAbsolutePath());
        if (!folder.exists()) {
            Log.e(TAG,"Folder NOT exist");
            // mkdirs() also creates missing parents. Its result is ignored, so check exists() if
            // it matters.
            folder.mkdirs();
        } else {
            Log.e(TAG,"Folder already exist");
        }
        return folder;
    }

    /**
     * Delete a folder and the files directly inside it.
     * @param context
     * @param folderPath
     */
    public static File deleteFolder(Context context, String folderPath){
        // todo done in a AsyncTask ?
        File folder = new File(ExternalStorageUtil.getSDCardPath(context)+folderPath);
        if (folder.exists()) {
            // Only direct children are removed. A non-empty subfolder is left in place, and the
            // folder.delete() that follows then returns false.
            for (String fileName: folder.list()){
                new File(folder, fileName).delete();
            }
            folder.delete();
        }
        // The returned File refers to the path whether or not the deletion succeeded.
        return folder;
    }

    /**
     * Delete a file using its full path (folder/file.ext)
     * @param context
     * @param fullFilePath
     */
    public static void deleteFile(Context context, String fullFilePath){
        // todo done in a AsyncTask ?
        File file = new File(ExternalStorageUtil.getSDCardPath(context)+fullFilePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Create a new File object
     * @param storageLocationPath
     * @param fileName
     * @return
     */
    public static File getFile(Context context, String storageLocationPath,String fileName){
        // storageLocationPath is concatenated and needs a leading separator. fileName is added as
        // a File child, so it needs no separator.
        return new File(ExternalStorageUtil.getSDCardPath(context)+storageLocationPath, fileName);
    }

    /**
     * Create a new File object
     * @param fullFilePath (folder/file.ext)
     * @return
     */
    public static File getFile(String fullFilePath){
        return new File(fullFilePath);
    }

    /**
     * Create a new Folder File object
     * @param context
     * @param path
     * @return
     */
    public static File getFolder(Context context, String path){
        return new File(ExternalStorageUtil.getSDCardPath(context)+path);
    }

    /**
     * Create a file with a image as Bitmap.
     * @param context
     * @param storageLocationReference
     * @param fileName
     * @param bitmap
     * @return
     */
    public static File createPNGImageFile(Context context, String storageLocationReference,String fileName,Bitmap bitmap){
        final File file = ExternalStorageUtil.getFile(context,storageLocationReference,fileName);
        // An existing file is returned as it is; the bitmap is not written over it.
        if (!file.exists()) {
            // The whole image is encoded in memory before the file is opened.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, stream);
            try {
                file.createNewFile();
                FileOutputStream fo = new FileOutputStream(file);
                try {
                    fo.write(stream.toByteArray());
                } finally {
                    fo.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Returns null on I/O failure, for example when the target folder does not exist.
                return null;
            }
        }
        return file;
    }

    /**
     * Create a file with a image as Bitmap.
     * @param context
     * @param storageLocationReference
     * @param fileName
     * @param bitmap
     */
    public static void createJPGImageFile(Context context, String storageLocationReference,String fileName,Bitmap bitmap){
        final File file = ExternalStorageUtil.getFile(context,storageLocationReference,fileName);
        if (!file.exists()) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // JPEG quality is 90 out of 100. Errors are only printed, so the caller cannot tell
            // whether the file was written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            try {
                file.createNewFile();
                FileOutputStream fo = new FileOutputStream(file);
                try {
                    fo.write(stream.toByteArray());
                } finally {
                    fo.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get the full path of a file on an external storage
     * @param storageLocationReference
     * @param fileName
     * @return
     */
    public static String getFileFullPath(Context context, String storageLocationReference,String fileName){
        // Both parts are concatenated, so storageLocationReference must start and end with a
        // separator. For example, "/Pics/" + "a.png" gives <root>/Pics/a.png.
        return ExternalStorageUtil.getSDCardPath(context)+storageLocationReference+fileName;
    }
    /**
     * Copy a file stored in the application assets folder to the external storage using the context and a output folder path.
     * This file will have the same file name.
     *
     * @param context
     * @param filename
     * @param folderPath
     * @return
     */
    public boolean copyAssetsFileToExternalStorage(Context context, String filename, String folderPath) {
        // This is an instance method, unlike the other helpers, so it needs an ExternalStorageUtil
        // object.
        AssetManager assetManager = context.getAssets();
        boolean status = false;
        try {
            InputStream in = assetManager.open(filename);
            try {
                // The target folder must already exist; an existing file with the same name is
                // overwritten.
                File fileOut = new File(ExternalStorageUtil.getSDCardPath(context)+folderPath,filename);
                OutputStream out = new FileOutputStream(fileOut);
                try {
                    copyFile(in, out);
                    out.flush();
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            // Set only after the whole copy and both closes complete without an IOException.
            status = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Copy a file from a inputStream to a outputStream.
     *
     * @param in
     * @param out
     * @throws IOException
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        // read() returns -1 at end of stream. Only `read` bytes are written because the last chunk
        // may be shorter than 1024.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public static File getSDCardPath(Context context){
        // The context is ignored; this always returns the shared external storage root.
        return Environment.getExternalStorageDirectory();
    }

    public static File getStoragePath(Context context){
        // Unlike getSDCardPath(), this is the app-private cache directory.
        return context.getCacheDir();
    }
}
