/*
 * Plain stand-in for the com.mob SDK (the MobTech account behind sharing), not the SDK itself: init
 * registers nothing, since no MobTech service is reached from here.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
