/*
 * Calls each method of the JavaScriptObject bridge the way a page would, on the instance that
 * MainActivity registered with its WebView. Methods that post work to the main thread are followed
 * by idle() before toasts, the clipboard, started activities or log lines are checked. Methods
 * checked without idling are expected to act at once.
 */
package com.a602.game602sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.a602.game602sdk.activity.SetPhoneNumActivity;
import com.a602.game602sdk.jsbridge.JavaScriptObject;
import com.a602.game602sdk.utils.CommonUtils;
import com.example.a602.autowebview.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JavaScriptObjectTest {
    private MainActivity activity;
    private JavaScriptObject js;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fetches the bridge by the name WebUtils registers it under, so the test drives the same
        // object the page sees.
        js = (JavaScriptObject) shadowOf((WebView) activity.getX5WeView().getView()).getJavascriptInterface("JavaScriptObject");
    }

    private static void idle() {
        // Runs every task queued on the main looper, so any work the bridge posted has already
        // happened.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String log() {
        // Joins all captured log lines as "tag: msg" lines, which is the form the assertions
        // search for.
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            log.append(item.tag).append(": ").append(item.msg).append('\n');
        }
        return log.toString();
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item in the primary clip; with no clip set, getPrimaryClip
        // returns null and this throws.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void showToastAndPassToast() {
        js.showToast("hello");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        js.passToast("bye");
        idle();
        assertEquals("bye", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyText() {
        js.copyText("invite-link");
        idle();
        assertEquals("invite-link", clipboard());
    }

    @Test
    public void copyOrderCopiesAndSaysSo() {
        js.copyOrder("NO123");
        idle();
        assertEquals("NO123", clipboard());
        assertEquals("订单号已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeViewFinishes() {
        js.closeView();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callNumberDialsWhenGranted() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        js.callNumber("10086");
        // No idle here: the dial intent is expected to start synchronously.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void callNumberWithoutPermissionAsksForItAndDials() {
        // Without CALL_PHONE granted, the bridge is expected to dial anyway, show a toast and
        // request the permission with code 1001.
        js.callNumber("10086");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        assertEquals("权限申请失败，请手动开启", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
    }

    @Test
    public void sdkVersion() {
        assertEquals("3.1.9.3", js.getSDKVersion());
    }

    @Test
    public void paySuccessSetsAction() {
        js.paySuccess();
        idle();
        // paySuccess only reports action 10 and keeps the screen open.
        assertTrue(log().contains("Game602Sdk: setAction 10"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paySuccessV2TellsAdSdksAndFinishes() {
        js.paySuccess_V2();
        idle();
        String log = log();
        // Order matters: three reporting lines in sequence, then setAction 10. Only this variant
        // finishes the activity.
        assertTrue(log, log.contains("TouTiaoSdk: paySuccess PTB\nGdtActionUtils: gdtPayAPP PTB\n"
                + "KuaiShouSdk: paySuccess PTB\nGame602Sdk: setAction 10\n"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceIdIsAndroidId() {
        // Seeds ANDROID_ID, so getDeviceId is checked to return exactly the stored setting.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", js.getDeviceId());
    }

    @Test
    public void setBackFlag() {
        // Checked without idle, so setBackFlag must write the shared flag on the calling thread.
        js.setBackFlag(true);
        assertTrue(CommonUtils.WebViewGoBackFlag);
        js.setBackFlag(false);
        assertFalse(CommonUtils.WebViewGoBackFlag);
    }

    @Test
    public void callRealName() {
        js.callRealName();
        idle();
        assertTrue(log().contains("Game602Sdk: callRealNameVertify"));
    }

    @Test
    public void bindMobileOpensPhoneScreen() {
        js.bindMobile();
        idle();
        // bindMobile is expected to open the phone-binding screen, matched by its class name.
        assertEquals(SetPhoneNumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
