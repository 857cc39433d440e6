/*
 * Describes the device sent to the server as JSON (platform, app and OS version, push id, model
 * name, UUID) and keeps a per-install UUID in a file on external storage. generateDeviceUUID first
 * tries to read that file. It creates and writes a fresh random UUID only when no value was read.
 * In both cases it copies the resulting value into MySharedPreferences.
 */
package com.torrodex.carthrottle.model.device;

import android.content.Context;

import com.torrodex.carthrottle.preference.MySharedPreferences;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import silk.cremy.com.silk.storage.ExternalStorageUtil;
import silk.cremy.com.silk.util.Logger;

public class Device extends GSONBaseModel {

    private static final String TAG = "Device";
    /**
     * Name of the UUID file in the CarThrottle folder under the path
     * ExternalStorageUtil.getSDCardPath returns. The reader and the writer build the same path, so
     * they find the same file.
     */
    private static final String DEVICE_UUID_FILE_NAME = "ct_uuid";

    @SerializedName("app_version")
    private String app_version = null;

    @SerializedName("device_platform")
    private String device_platform = "android";

    @SerializedName("device_push_notification_id")
    private String device_push_notification_id = null;

    @SerializedName("device_uuid")
    private String device_uuid = null;

    @SerializedName("device_version")
    private String device_version = null;

    @SerializedName("device_model_name")
    private String device_model_name = null;


    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setDevice_push_notification_id(String device_push_notification_id) {
        this.device_push_notification_id = device_push_notification_id;
    }

    public void setDevice_model_name(String device_model_name) {
        this.device_model_name = device_model_name;
    }

    public void setDevice_uuid(String device_uuid) {
        this.device_uuid = device_uuid;
    }


    public static void generateDeviceUUID(final Context context) {
        String deviceUUID = readDeviceUUIDFromStorage(context);

        // A null result covers both a missing file and a failed read, so either case produces a
        // new UUID.
        if (deviceUUID == null) {
            deviceUUID = generateAndSaveDeviceUUID(context);
            Logger.e(TAG, "Writing device UUID : " + deviceUUID, false);
            MySharedPreferences.setDeviceUUID(context, deviceUUID);
        } else {
            Logger.e(TAG, "Reading device UUID : " + deviceUUID, false);
            MySharedPreferences.setDeviceUUID(context, deviceUUID);
        }
    }

    private static String generateAndSaveDeviceUUID(final Context context) {
        final String cuid = UUID.randomUUID().toString();

        File dir = null;
        File file = null;
        FileOutputStream fileOutputStream = null;

        try {
            // The UUID is returned even if any step here throws, so this launch still gets an ID,
            // but a later read will not get this value back from the file.
            dir = new File(ExternalStorageUtil.getSDCardPath(context).toString() + "/CarThrottle/");
            file = new File(dir, DEVICE_UUID_FILE_NAME);
            fileOutputStream = new FileOutputStream(file);
            // getBytes uses the platform default charset, as new String(data) does on the read
            // side, so the ASCII UUID text round-trips unchanged.
            fileOutputStream.write(cuid.getBytes());
            fileOutputStream.close();

        } catch (Exception e) {
            Logger.e(TAG, "File write failed: " + e.toString(), false);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Logger.e(TAG, "File close failed: " + e.toString(), false);
                }
            }
        }

        return cuid;
    }

    private static String readDeviceUUIDFromStorage(final Context context) {
        String cuid = null;
        // This is null, so a FileNotFoundException or IOException makes the method return null,
        // the same as a missing file, and the caller then generates a new UUID.
        final String cuidReadErrorText = null;

        try {
            File dir = new File(ExternalStorageUtil.getSDCardPath(context).toString() + "/CarThrottle/");
            File file = new File(dir, DEVICE_UUID_FILE_NAME);
            if (file.exists()) {
                // The buffer is sized from the file length, so a 36-character UUID string gives 36
                // bytes.
                byte[] data = new byte[(int) file.length()];
                FileInputStream inputStream = new FileInputStream(file);
                try {
                    inputStream.read(data);
                } finally {
                    // Closing in finally releases the stream even when read throws; the exception
                    // still reaches the catch blocks below.
                    inputStream.close();
                }
                cuid = new String(data);
            }
        } catch (FileNotFoundException e) {
            Logger.e(TAG, "File not found: " + e.toString(), false);
            cuid = cuidReadErrorText;
        } catch (IOException e) {
            Logger.e(TAG, "Can not read file: " + e.toString(), false);
            cuid = cuidReadErrorText;
        }

        return cuid;
    }

}
