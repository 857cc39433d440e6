/*
 * Holds a device response deserialized from JSON, with one device, a list of devices and a
 * creating flag, all exposed read-only.
 */
package com.torrodex.carthrottle.model.device;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class Devices extends GSONBaseModel {

    
    @SerializedName("device")
    private Device device = null;
    public Device getDevice() { 
        return device; 
    }

    @SerializedName("devices")
    private ArrayList<Device> devices = new ArrayList<Device>();
    public ArrayList<Device> getDevices() { 
        return devices; 
    }

    @SerializedName("creating")
    private boolean creating = false;
    public boolean isCreating() { 
        return creating; 
    }

}
