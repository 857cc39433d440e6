package com.selronix.greenrobotutils.library.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions. The answer comes back to permissionGranted/permissionDenied of
 * PermissionActivity or PermissionFragmentActivity with the request code: 145 for storage, 142
 * for the camera.
 */
public final class PermissionHelper {
    static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 145;
    static final int REQUEST_CODE_CAMERA = 142;

    public static boolean isWriteExternalStoragePermissionGranted(Activity activity) {
        return isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestWriteExternalStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isCameraPermissionGranted(Activity activity) {
        return isGranted(activity, Manifest.permission.CAMERA);
    }

    public static void requestCameraPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
    }

    private static boolean isGranted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the user granted every permission asked; an empty result means the request was
     * cancelled.
     */
    static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }
}
