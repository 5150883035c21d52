/*
 * Drives MainActivity under Robolectric with RecordingWebView as the WebView shadow, so every
 * loadUrl is kept in order and whole URL sequences can be compared. start() builds the activity
 * and takes its WebView, the URL list and the S602H5SdkLisnner bridge. Each test then calls the
 * bridge or the lifecycle and checks the loaded URLs, toasts, dialogs, view visibility and SDK602
 * log lines. After setup the list holds only the game URL, which several tests count on.
 */
package com.example.a602.autowebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.a602.game602sdk.jsbridge.JavaScriptObject;
import com.example.a602.autowebview.JsObjectUtils.S602H5SdkLisnner;
import com.example.a602.autowebview.activity.MainActivity;
import com.example.a602.autowebview.utils.GetIdUtils;
import com.example.a602.autowebview.utils.UrlUtils;
import com.ma.s602.sdk.SDK602;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class MainActivityTest {
    /**
     * Order JSON with price "0", count "2" and coin rate "10"; one test renames payNotifyUrl in it
     * to show that this key is required.
     */
    private static final String PAY = "{\"productName\":\"钻石\",\"productPrice\":\"0\",\"productCount\":\"2\","
            + "\"productDesc\":\"d\",\"s6OrderId\":\"o1\",\"payNotifyUrl\":\"http://localhost/n\","
            + "\"coinName\":\"钻石\",\"coinRate\":\"10\",\"extParams\":\"e\"}";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;
    private List<String> urls;
    private S602H5SdkLisnner page;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = (WebView) activity.getX5WeView().getView();
        // Shadow.extract returns the RecordingWebView named in @Config, whose list grows with
        // every loadUrl.
        urls = ((RecordingWebView) Shadow.extract(webView)).urls;
        page = (S602H5SdkLisnner) shadowOf(webView).getJavascriptInterface("S602H5SdkLisnner");
    }

    private View view(String name) {
        // The id is found by resource name; an unknown name gives id 0.
        return activity.findViewById(GetIdUtils.getVid(activity, name));
    }

    private String sdkLog() {
        StringBuilder log = new StringBuilder();
        // Keeps only lines tagged SDK602, one message per line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDK602")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    private String lastUrl() {
        return urls.get(urls.size() - 1);
    }

    @Test
    public void startSetsUpWebViewAndLoadsGame() {
        assertEquals(activity.getX5WeView(), view("tx_web"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(webView).getJavascriptInterface("JavaScriptObject") instanceof JavaScriptObject);
        assertNotNull(page);
        assertEquals(List.of(UrlUtils.callUrl), urls);
    }

    @Test
    public void initFailureToastsAndLoadsNothing() {
        // With the next init answered 3 by SDK602, a fresh activity is expected to show the
        // failure toast and load no URL.
        SDK602.getInstance().answerNextInit(3);
        MainActivity failed = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("初始化失败,请重新启动", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) failed.getX5WeView().getView()).getLastLoadedUrl());
    }

    @Test
    public void pageFeedbackShowsDialogBackgroundAndRetryStrip() {
        // Calls the client's callbacks directly, in the order of a failed load followed by a good
        // reload.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, UrlUtils.callUrl, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, view("lin_wifi").getVisibility());
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", UrlUtils.callUrl);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, view("lin_wifi").getVisibility());
        assertEquals(View.VISIBLE, view("iv_bg").getVisibility());
        client.onPageStarted(webView, UrlUtils.callUrl, null);
        client.onPageFinished(webView, UrlUtils.callUrl);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, view("iv_bg").getVisibility());
        assertEquals(View.GONE, view("lin_wifi").getVisibility());
    }

    @Test
    public void tappingRetryStripReloadsGame() {
        view("lin_wifi").performClick();
        assertEquals(List.of(UrlUtils.callUrl, UrlUtils.callUrl), urls);
    }

    @Test
    public void loginTellsPageThenLoadsLoginUrl() {
        page.login();
        Uri login = Uri.parse(lastUrl());
        String uid = login.getQueryParameter("uid");
        String token = login.getQueryParameter("token");
        // Three loads in order: the game URL, a script giving the page uid and token, then
        // loginUrl with the same pair as query parameters. The pair is read back from that last
        // URL.
        assertEquals("javascript:s602JSSdk.lisenner.loginLisenner('" + uid + "','" + token + "')", urls.get(1));
        assertEquals(UrlUtils.loginUrl + "uid=" + uid + "&token=" + token, lastUrl());
        assertEquals(3, urls.size());
    }

    @Test
    public void loginOutFromBridgeThreadTellsPage() throws Exception {
        // loginOut runs off the main thread, as a real bridge call would. Right after join nothing
        // new has loaded, so the script is expected to be posted to the main looper and to appear
        // only after idle.
        Thread bridge = new Thread(page::loginOut);
        bridge.start();
        bridge.join();
        assertEquals(1, urls.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(UrlUtils.callUrl, "javascript:s602JSSdk.lisenner.exitLisenner()"), urls);
    }

    @Test
    public void backExitsProcess() {
        ExitTrap trap = new ExitTrap();
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(trap);
        try {
            // onBackPressed is expected to call System.exit(0); ExitTrap records this and throws,
            // so reaching fail means no exit happened.
            activity.onBackPressed();
            fail("no exit");
        } catch (SecurityException expected) {
            assertEquals(Integer.valueOf(0), trap.status);
        } finally {
            System.setSecurityManager(old);
        }
    }

    @Test
    public void lifecycleReachesSdkAndDestroyTearsWebViewDown() {
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // After the rotation the activity must be the same instance, so it is expected to handle
        // the change itself rather than be recreated.
        controller.configurationChange(turned);
        assertEquals(activity, controller.get());
        controller.newIntent(new Intent("again"));
        activity.startActivityForResult(new Intent("pick"), 7);
        shadowOf(activity).receiveResult(new Intent("pick"), Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(1001, new String[] {"p"}, new int[] {0});
        // Runs a full cycle up to destroy. The SDK log must then show each forwarded call listed
        // below, and destroy must tear the WebView down.
        controller.pause().stop().restart().start().resume().pause().stop().destroy();
        String log = sdkLog();
        for (String call : new String[] {"getChannelInfo", "onConfigurationChanged", "onNewIntent", "onActivityResult [7, -1, null]",
                "onRequestPermissionsResult [1001, [p], [0]]", "onPause", "onResume", "onStart", "onStop",
                "onRestart", "onDestroy"}) {
            assertTrue(call, log.contains(call));
        }
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void payRaisesPriceAndAnswersUnpaidOrPaid() {
        page.pay(PAY);
        // The price "0" in PAY is expected to reach the SDK as productPrice=1, with productId=0
        // and empty server fields. Unanswered, this first pay tells the page it failed.
        assertTrue(sdkLog(), sdkLog().contains("productCount=2, productDesc=d, productId=0, productName=钻石, productPrice=1,"
                + " s6OrderId=o1, serverId=, serverName="));
        assertEquals("javascript:s602JSSdk.lisenner.payFailLisenner()", lastUrl());
        SDK602.getInstance().answerNextPay(SDK602.PAY_SUCCESS);
        page.pay(PAY);
        assertEquals("javascript:s602JSSdk.lisenner.paySuccessLisenner()", lastUrl());
    }

    @Test
    public void payWithoutParametersPaysNothing() {
        // Empty input only shows a toast. A missing payNotifyUrl sends nothing and loads nothing,
        // so urls still holds one entry.
        page.pay("");
        assertEquals("缺少相应支付参数", ShadowToast.getTextOfLatestToast());
        page.pay(PAY.replace("payNotifyUrl", "notifyUrl"));
        assertFalse(sdkLog().contains("pay"));
        assertEquals(1, urls.size());
    }

    @Test
    public void realNameResultLoadsEmptyUrl() {
        page.setRealName();
        // setRealName is expected to load an empty string as the second URL.
        assertEquals(List.of(UrlUtils.callUrl, ""), urls);
    }

    @Test
    public void switchLoginLogsOutThenIn() {
        page.switchLogin();
        // switchLogin logs out, then runs the whole login sequence: exit script, login script,
        // login URL.
        assertEquals("javascript:s602JSSdk.lisenner.exitLisenner()", urls.get(1));
        assertTrue(urls.get(2).startsWith("javascript:s602JSSdk.lisenner.loginLisenner('"));
        assertTrue(urls.get(3).startsWith(UrlUtils.loginUrl + "uid="));
    }

    @Test
    public void upGameDataFillsRoleInfoAndSubmitType() {
        // submitType mapping: CREATE_ROLE stays, LEVEL becomes UPLEVEL_ROLE, and a missing type
        // becomes LOGIN_GAME. Absent fields are logged as empty.
        page.upGameData("{\"roleId\":\"7\",\"roleName\":\"刘\",\"submitType\":\"CREATE_ROLE\"}");
        page.upGameData("{\"roleId\":\"8\",\"submitType\":\"LEVEL\"}");
        page.upGameData("{\"roleId\":\"9\"}");
        String log = sdkLog();
        assertTrue(log, log.contains("{roleId=7, roleLevel=, roleName=刘, zoneId=, zoneName=, createTime=, uplevelTime=,"
                + " submitType=CREATE_ROLE, professionid=, professionName=, partyid=, power=, vipLevel=, balanceID=,"
                + " balancename=, balance=, partyName=, partyroleid=, partyroleName=}"));
        assertTrue(log, log.contains("roleId=8, ") && log.contains("submitType=UPLEVEL_ROLE"));
        assertTrue(log, log.contains("roleId=9, ") && log.contains("submitType=LOGIN_GAME"));
        page.upGameData("");
        assertEquals("缺少角色信息参数", ShadowToast.getTextOfLatestToast());
    }
}
