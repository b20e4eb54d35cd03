// Stand-in for the analytics service's event tracker, which can't be had here: it only logs the
// event and sends nothing.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

    public void sendEvent(String category, String action, String label, Long value) {
        Log.d("Tracker", "sendEvent " + category + " " + action + " " + label + " " + value);
    }
}
