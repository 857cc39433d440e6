/*
 * Checks that a permission answer reaches PermissionActivity's permissionGranted or
 * permissionDenied with the request code that PermissionHelper used. Recorder logs each callback
 * as text. The test compares the logs of two activities, one asked for storage and one asked for
 * the camera.
 */
package com.selronix.greenrobotutils.library.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest
{
    public static class Recorder extends PermissionActivity
    {
        final List<String> calls = new ArrayList<>();

        @Override
        public void permissionGranted(int requestCode)
        {
            calls.add("granted " + requestCode);
            // Passing the call on to super keeps the base class's own handling running while the
            // call is logged.
            super.permissionGranted(requestCode);
        }

        @Override
        public void permissionDenied(int requestCode)
        {
            calls.add("denied " + requestCode);
            super.permissionDenied(requestCode);
        }
    }

    @Test
    public void theAnswerReachesGrantedOrDeniedWithTheRequestCode()
    {
        Recorder storage = Robolectric.buildActivity(Recorder.class).create().get();
        PermissionHelper.requestWriteExternalStoragePermission(storage);
        // The shadow records the last permission request, which shows that storage requests use
        // code 145.
        assertEquals(145, shadowOf(storage).getLastRequestedPermission().requestCode);
        storage.onRequestPermissionsResult(145, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        Recorder camera = Robolectric.buildActivity(Recorder.class).create().get();
        PermissionHelper.requestCameraPermission(camera);
        // Camera requests use code 142.
        assertEquals(142, shadowOf(camera).getLastRequestedPermission().requestCode);
        // A denied camera answer must reach permissionDenied, not permissionGranted.
        camera.onRequestPermissionsResult(142, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A cancelled request (no result) is a refusal.
        camera.onRequestPermissionsResult(142, new String[0], new int[0]);

        // A single entry proves the granted storage answer was neither dropped nor delivered
        // twice.
        assertEquals("[granted 145]", storage.calls.toString());
        assertEquals("[denied 142, denied 142]", camera.calls.toString());
    }
}
