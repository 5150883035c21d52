/* Stand-in for an ad-attribution SDK (GdtActionUtils), which can't be had here: it only logs what it got. */
package com.a602.game602sdk.utils;

import android.util.Log;

public class GdtActionUtils {
    private static GdtActionUtils instance;

    public static synchronized GdtActionUtils getIntence() {
        if (instance == null) {
            instance = new GdtActionUtils();
        }
        return instance;
    }

    public void gdtPayAPP(String payType) {
        Log.i("GdtActionUtils", "gdtPayAPP " + payType);
    }
}
