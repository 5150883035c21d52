/* Stand-in for an ad-attribution SDK (KuaiShouSdk), which can't be had here: it only logs what it got. */
package com.a602.game602sdk.utils;

import android.util.Log;

public class KuaiShouSdk {
    private static KuaiShouSdk instance;

    public static synchronized KuaiShouSdk getKuaiShouSdk() {
        if (instance == null) {
            instance = new KuaiShouSdk();
        }
        return instance;
    }

    public void paySuccess(String payType) {
        Log.i("KuaiShouSdk", "paySuccess " + payType);
    }
}
