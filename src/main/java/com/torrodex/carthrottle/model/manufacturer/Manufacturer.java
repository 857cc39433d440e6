/*
 * Holds one manufacturer's numeric id and name as a Gson-mapped model, and converts between that
 * id and the URL forms that refer to it; toString returns the name, so the object displays as its
 * name wherever it is turned into text.
 */
package com.torrodex.carthrottle.model.manufacturer;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public class Manufacturer extends GSONBaseModel {

    private static final String TAG = "Manufacturer";

    @SerializedName("id")
    private long id = 0;

    @SerializedName("name")
    private String name = new String();

    @Override
    public String toString() {
        return this.name;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Builds "feed/manufacturer/<id>" from this instance's id; the static overload below gives the
     * same string for any given id.
     */
    public String getFeedUrlSuffix() {
        return "feed/manufacturer/" + String.valueOf(id);
    }
    public static String getFeedUrlSuffix(int id) {
        return "feed/manufacturer/" + String.valueOf(id);
    }

    /**
     * Takes a full permanent link URL ending in "/discover/manufacturer/[id]/" and
     * extracts the ID.
     * @param url The URL
     * @return the ID, or -1 if it can't be extracted
     */
    public static int extractManufacturerIdFromUrl(String url) {
        if (url != null){
            try{
                return Integer.valueOf(url.replaceFirst("^https?://[^/]+", "").
                        replace("/discover/manufacturer/", "").replace("/", ""))  ;
            }catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }
}
