package com.example.a602.autowebview;

import android.app.Application;

import com.a602.game602sdk.utils.CrashHandler;
import com.a602.game602sdk.utils.ToastUtils;

/**
 * The app's start: crash reporting and toasts get the application context.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstence().init(this);
        ToastUtils.init(this);
    }
}
