// Stand-in for the game-services SDK's image load callback (obfuscated as f.f): a(Bitmap) with
// the loaded image, a(Exception) when the load failed.
package com.swarmconnect.f;

import android.graphics.Bitmap;

public abstract class f {

    public abstract void a(Bitmap bitmap);

    public abstract void a(Exception exception);
}
