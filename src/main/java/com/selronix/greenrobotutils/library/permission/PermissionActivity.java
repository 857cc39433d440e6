package com.selronix.greenrobotutils.library.permission;

import android.support.v7.app.AppCompatActivity;

/**
 * Turns the answer to a PermissionHelper request into permissionGranted or permissionDenied with
 * its request code. Subclasses override them and call super.
 */
public abstract class PermissionActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionHelper.allGranted(grantResults)) {
            permissionGranted(requestCode);
        } else {
            permissionDenied(requestCode);
        }
    }

    public void permissionGranted(int requestCode) {
    }

    public void permissionDenied(int requestCode) {
    }
}
