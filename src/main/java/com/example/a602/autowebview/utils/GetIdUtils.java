/*
 * Both methods ask the app's own package for a resource id by name and type; getIdentifier answers
 * 0 when no resource has that name.
 */
package com.example.a602.autowebview.utils;

import android.content.Context;

/**
 * Resource ids looked up by name.
 */
public class GetIdUtils {

    public static int getLayoutid(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getVid(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
