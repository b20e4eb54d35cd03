// Stand-in for the session analytics client, which can't be had here: it only logs what it is
// given and sends nothing.
package com.sessions.client;

import android.content.Context;
import android.util.Log;

public class SessionClient {

    public static void init(Context context, String appKey) {
        Log.d("SessionClient", "init " + context.getClass().getSimpleName() + " " + appKey);
    }

    public static void startSession(Context context) {
        Log.d("SessionClient", "startSession " + context.getClass().getSimpleName());
    }

    public static void endSession(Context context) {
        Log.d("SessionClient", "endSession " + context.getClass().getSimpleName());
    }
}
