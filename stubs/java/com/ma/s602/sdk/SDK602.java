/* Stand-in for the game SDK com.ma.s602.sdk (a sign-in and billing service that can't be had here). */
package com.ma.s602.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.ma.s602.sdk.common.S6PayInfo;
import com.ma.s602.sdk.common.S6RealyNameResult;
import com.ma.s602.sdk.common.S6Result;
import com.ma.s602.sdk.common.S6RoleInfo;
import com.ma.s602.sdk.connector.IExitCallback;
import com.ma.s602.sdk.connector.IInitCallback;
import com.ma.s602.sdk.connector.IRealyNameListener;
import com.ma.s602.sdk.connector.IUserListener;
import com.ma.s602.sdk.entiy.PayResult;
import com.ma.s602.sdk.entiy.S6User;

import java.util.Arrays;
import java.util.UUID;

/**
 * Answers through activity.runOnUiThread: init 4, login 0 with a fresh user, logout 16, pay
 * unpaid, real-name 1, exit with no exit dialog. Everything else is only logged.
 */
public class SDK602 {
    private static final String TAG = "SDK602";
    public static final int INIT_SUCCESS = 4;
    public static final int PAY_SUCCESS = 5;
    public static final int PAY_UNPAID = 6;
    private static SDK602 instance;
    private IUserListener userListener;
    private int nextInitCode = INIT_SUCCESS;
    private int nextPayCode = PAY_UNPAID;
    private int users;

    public static synchronized SDK602 getInstance() {
        if (instance == null) {
            instance = new SDK602();
        }
        return instance;
    }

    /** For tests only: the code the next init answers with. */
    public void answerNextInit(int code) {
        nextInitCode = code;
    }

    /** For tests only: the code the next pay answers with; later pays are unpaid again. */
    public void answerNextPay(int code) {
        nextPayCode = code;
    }

    public void onCreate(Activity activity, boolean landscape, final IInitCallback callback) {
        final int code = nextInitCode;
        nextInitCode = INIT_SUCCESS;
        log("onCreate", landscape);
        activity.runOnUiThread(() -> callback.onFinished(new S6Result(code)));
    }

    public void setUserListener(Activity activity, IUserListener listener) {
        userListener = listener;
    }

    public void login(Activity activity) {
        log("login");
        final S6User user = new S6User(String.valueOf(++users), UUID.randomUUID().toString());
        activity.runOnUiThread(() -> userListener.onLogin(0, user));
    }

    public void logout(Activity activity) {
        log("logout");
        activity.runOnUiThread(() -> userListener.onLogout(16, ""));
    }

    public void swichLogin(Activity activity) {
        logout(activity);
        login(activity);
    }

    public void pay(Activity activity, final S6PayInfo payInfo) {
        final int code = nextPayCode;
        nextPayCode = PAY_UNPAID;
        log("pay", payInfo);
        activity.runOnUiThread(() -> payInfo.getPayCallback().onFinished(new PayResult(code)));
    }

    public void openRealNameVerCertified(Activity activity, final IRealyNameListener listener) {
        log("openRealNameVerCertified");
        activity.runOnUiThread(() -> listener.onResult(new S6RealyNameResult(1)));
    }

    public void onExit(Activity activity, final IExitCallback callback) {
        log("onExit");
        activity.runOnUiThread(() -> callback.onNoExiterProvide(null));
    }

    public void getChannelInfo(Activity activity) { log("getChannelInfo"); }
    public void submitRoleInfo(Activity activity, S6RoleInfo roleInfo) { log("submitRoleInfo", roleInfo); }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { log("onActivityResult", requestCode, resultCode, data); }
    public void onConfigurationChanged(Configuration newConfig) { log("onConfigurationChanged", newConfig); }
    public void onNewIntent(Activity activity, Intent intent) { log("onNewIntent", intent); }
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) { log("onRequestPermissionsResult", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults)); }
    public void onStart(Activity activity) { log("onStart"); }
    public void onRestart(Activity activity) { log("onRestart"); }
    public void onResume(Activity activity) { log("onResume"); }
    public void onPause(Activity activity) { log("onPause"); }
    public void onStop(Activity activity) { log("onStop"); }
    public void onDestroy(Activity activity) { log("onDestroy"); }

    private static void log(String call, Object... args) {
        Log.i(TAG, call + " " + Arrays.toString(args));
    }
}
