/*
 * Carries a loaded native content ad, the ad unit id paired with it and a Bundle across the event
 * bus; all three are set once in the constructor and only read afterwards.
 */
package com.torrodex.carthrottle.otto.customevents;

import android.os.Bundle;

import com.google.android.gms.ads.formats.NativeContentAd;

public class DFPAdBusEvent {
    private NativeContentAd nativeContentAd = null;
    private Bundle bundle = null;
    private String adUnitId = null;

    /**
     * The first argument is the unit id, not the ad.
     */
    public DFPAdBusEvent(String iAdUnitId, NativeContentAd iNativeContentAd, Bundle iBundle) {
        adUnitId = iAdUnitId;
        nativeContentAd = iNativeContentAd;
        bundle = iBundle;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public NativeContentAd getNativeContentAd() {
        return nativeContentAd;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
