/*
 * Persisted list of manufacturers with a time-to-live, read and written through the inherited Gson
 * storage under the key "Manufacturers". load falls back to a new empty instance when nothing is
 * stored, so callers never get null. save stamps the current time as last checked before writing,
 * so the stored copy's age counts from that save.
 */
package com.torrodex.carthrottle.model.manufacturer;

import android.content.Context;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModelWithTTL;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class Manufacturers extends GSONBaseModelWithTTL {

    private static final String TAG = "Manufacturers";
    public static final int TYPE_MANUFACTURER = 1;


    @SerializedName("entries")
    private ArrayList<Manufacturer> manufacturers = new ArrayList<Manufacturer>();

    public Manufacturers(){
        super();
        // Sets the inherited ttl to 24*60 = 1440; the unit and the expiry check belong to the base
        // class.
        ttl = 24*60;
    }
    /**
     * Load the data from disk and return a Manufacturers instance
     */
    public static Manufacturers load(Context context) {
        Manufacturers obj = (Manufacturers) load(context, TAG, getType());
        return obj == null ? new Manufacturers() : obj;
    }

    /**
     * Save the data from memory/RAM to disk
     */
    public static boolean save(Context context, Manufacturers obj) {
        obj.setLastTimeChecked(System.currentTimeMillis());
        return save(context, TAG, getType(), obj);
    }

    public static Type getType(){
        // The anonymous TypeToken subclass captures the concrete type, so the generic load and
        // save map the JSON to Manufacturers.
        return new TypeToken<Manufacturers>(){}.getType();
    }

    public ArrayList<Manufacturer> getEntries(){
        return manufacturers;
    }
    public void setEntries(ArrayList<Manufacturer> entries){
        manufacturers = entries;
    }
}
