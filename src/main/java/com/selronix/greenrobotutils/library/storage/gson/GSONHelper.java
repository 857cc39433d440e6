/*
 * One shared Gson instance converts objects to JSON and back for a given class; GSONBaseModel uses
 * the same instance.
 */
package com.selronix.greenrobotutils.library.storage.gson;

import com.google.gson.Gson;

public final class GSONHelper {
    static final Gson GSON = new Gson();

    public static <T> T fromJSON(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String toJSON(Object object, Class<?> cls) {
        return GSON.toJson(object, cls);
    }
}
