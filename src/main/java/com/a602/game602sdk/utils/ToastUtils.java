/*
 * Shows short toasts from anywhere through a context stored once by init. App.onCreate calls init,
 * and both showText overloads depend on it having run.
 */
package com.a602.game602sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Context context;

    public static void init(Context applicationContext) {
        context = applicationContext;
    }

    public static void showText(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showText(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
