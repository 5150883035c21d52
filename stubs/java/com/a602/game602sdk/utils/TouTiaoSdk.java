/* Stand-in for an ad-attribution SDK (TouTiaoSdk), which can't be had here: it only logs what it got. */
package com.a602.game602sdk.utils;

import android.util.Log;

public class TouTiaoSdk {
    private static TouTiaoSdk instance;

    public static synchronized TouTiaoSdk getTouTiaoSdk() {
        if (instance == null) {
            instance = new TouTiaoSdk();
        }
        return instance;
    }

    public void paySuccess(String payType) {
        Log.i("TouTiaoSdk", "paySuccess " + payType);
    }
}
