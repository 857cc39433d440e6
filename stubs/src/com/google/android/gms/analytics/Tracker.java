// Stand-in for Google Play services analytics (com.google.android.gms.analytics): hits go nowhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void send(Map<String, String> params) {
    }
}
