// Stand-in for an analytics session library (obfuscated as com.a.a.b), which can't be had here:
// it only logs what it is given and sends nothing.
package com.a.a;

import android.content.Context;
import android.util.Log;

public class b {

    public static void a(Context context, String apiKey) {
        Log.d("b", "init " + context.getClass().getSimpleName() + " " + apiKey);
    }

    public static void a(Context context) {
        Log.d("b", "start " + context.getClass().getSimpleName());
    }

    public static void b(Context context) {
        Log.d("b", "end " + context.getClass().getSimpleName());
    }
}
