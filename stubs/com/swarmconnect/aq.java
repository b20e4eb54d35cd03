// Stand-in for the game-services SDK's screen opener (obfuscated as aq). The SDK's swarm://
// screens are not rebuilt: this only logs the uri that would be opened.
package com.swarmconnect;

import android.util.Log;

public class aq {

    public static void b(String uri) {
        Log.i("aq", "open " + uri);
    }

    public static void c(String uri) {
        Log.i("aq", "open " + uri);
    }
}
