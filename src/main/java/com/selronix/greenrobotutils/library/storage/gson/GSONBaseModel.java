package com.selronix.greenrobotutils.library.storage.gson;

import android.content.Context;

import com.selronix.greenrobotutils.library.storage.StringStorageManager;

import java.lang.reflect.Type;

/**
 * Models save and load themselves as JSON under a key (their TAG), in the store of
 * StringStorageManager.
 */
public abstract class GSONBaseModel {

    public static boolean save(Context context, String key, Type type, Object object) {
        return StringStorageManager.setString(context, key, GSONHelper.GSON.toJson(object, type));
    }

    /**
     * Returns true once the write is queued; the disk write happens in the background.
     */
    public static boolean saveAsync(Context context, String key, Type type, Object object) {
        StringStorageManager.setStringAsync(context, key, GSONHelper.GSON.toJson(object, type));
        return true;
    }

    /**
     * Null when nothing is stored under the key or the stored JSON does not parse.
     */
    public static Object load(Context context, String key, Type type) {
        String json = StringStorageManager.getString(context, key);
        if (json == null) {
            return null;
        }
        try {
            return GSONHelper.GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
