/*
 * Bridges a WebView page to native SDK actions. Some @JavascriptInterface methods answer directly:
 * the version string, the device id and the back-refresh flag. The others post a Message with a
 * numeric code to one Handler, whose handleMessage switch runs the matching action on the
 * Handler's thread. The Handler is built when this object is constructed, so the constructing
 * thread must have a Looper. WebView calls interface methods on a background thread, which is why
 * toasts, finishing the activity and starting activities go through the Handler. callNumber is the
 * exception: it checks the permission and dials on the calling thread.
 */
package com.a602.game602sdk.jsbridge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.webkit.JavascriptInterface;

import com.a602.game602sdk.Game602Sdk;
import com.a602.game602sdk.activity.SetPhoneNumActivity;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.GdtActionUtils;
import com.a602.game602sdk.utils.KuaiShouSdk;
import com.a602.game602sdk.utils.ToastUtils;
import com.a602.game602sdk.utils.TouTiaoSdk;

public class JavaScriptObject {
    private Activity activity;
    /**
     * Codes sent through handler; each value selects one case in handleMessage, so they must stay
     * distinct.
     */
    private static final int APP_EXIT = 1;
    private static final int APP_SHOW_TOAST = 2;
    private static final int APP_COPY_TEXT = 3;
    private static final int APP_BIND_MOBILE = 4;
    private static final int APP_REAL_NAME = 5;
    private static final int APP_PAY_SCCESS = 6;
    private static final int APP_PAY_SCCESS_V2 = 7;
    private static final int APP_COPY_ORDER = 8;
    private static final int APP_PASS_TOAST = 9;

    /**
     * Payment type passed to the three tracking paySuccess calls in the APP_PAY_SCCESS_V2 case; it
     * is public and static, so a change by any code applies to every instance.
     */
    public static String APP_PAY_TYPE = "PTB";

    public JavaScriptObject(Activity mActivity) {
        this.activity = mActivity;
    }

    // 1 退出页面 2 显示Toast 3 复制链接
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Runs on the Looper of the thread that built this object. The cases for codes 2, 3, 8 and
        // 9 call msg.obj.toString(), so their senders must pass a non-null object.
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case APP_EXIT:
                    activity.finish();
                    break;
                case APP_SHOW_TOAST:
                    ToastUtils.showText( msg.obj.toString());
                    break;
                case APP_COPY_TEXT:
                    if (CommonUtils.copytText(activity, msg.obj.toString())) {
                    }
                    break;
                case APP_BIND_MOBILE:
                    activity.startActivity(new Intent(activity, SetPhoneNumActivity.class));
                    break;
                case APP_REAL_NAME:
                    Game602Sdk.getIntence().callRealNameVertify();
                    break;
                case APP_PAY_SCCESS:
                    Game602Sdk.getIntence().setAction(10);
                    break;
                case APP_PAY_SCCESS_V2:

                    // Reports the payment to three tracking libraries with APP_PAY_TYPE, sets SDK
                    // action 10 as APP_PAY_SCCESS does, then closes the page.
                    TouTiaoSdk.getTouTiaoSdk().paySuccess(APP_PAY_TYPE);
                    GdtActionUtils.getIntence().gdtPayAPP(APP_PAY_TYPE);
                    KuaiShouSdk.getKuaiShouSdk().paySuccess(APP_PAY_TYPE);
                    Game602Sdk.getIntence().setAction(10);
                    activity.finish();

                    break;
                case APP_COPY_ORDER:

                    // The toast text comes from the string resource named ddxxfz on success and
                    // ddfzsb on failure, looked up through CommonUtils.getStringId.
                    if (CommonUtils.copytText(activity, msg.obj.toString())){
                        ToastUtils.showText(CommonUtils.getStringId(activity,"ddxxfz"));
                    }else {
                        ToastUtils.showText(CommonUtils.getStringId(activity,"ddfzsb"));
                    }
                    break;
                case APP_PASS_TOAST:
                    ToastUtils.showText( msg.obj.toString());
                    break;

            }
        }
    };

    // 跳转拨号界面
    private void callPhone(String serverPhone) {

        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serverPhone));
        activity.startActivity(intent);
    }
    /**
     * Always dials, since ACTION_DIAL needs no permission. When CALL_PHONE is not granted and no
     * rationale is due, it also requests the permission with code 1001.
     */
    private void requestPermiss(final String serverPhone){
        int checkSelfPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CALL_PHONE);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.CALL_PHONE)) {
                callPhone(serverPhone);

            } else {
                //申请权限
                ToastUtils.showText(CommonUtils.getStringId(activity,"qxsbqsd"));
                // The answer to request code 1001 arrives later in the activity's permission
                // result callback; the dialing below does not wait for it.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1001);
                callPhone(serverPhone);
            }
        } else {
            //用户允许权限
            callPhone(serverPhone);
        }
    }
    /**
     * 显示Toast
     *
     * @param msg
     */
    @JavascriptInterface
    public void showToast(String msg) {

        Message.obtain(handler, APP_SHOW_TOAST, msg).sendToTarget();
    }

    /**
     * 复制文本链接
     *
     * @param text
     */
    @JavascriptInterface
    public void copyText(String text) {
        Message.obtain(handler, APP_COPY_TEXT, text).sendToTarget();
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void closeView() {
        Message.obtain(handler, APP_EXIT).sendToTarget();
    }
    /**
     * 拨打电话号码
     *
     * @param serverPhone
     */
    @JavascriptInterface
    public void callNumber(String serverPhone) {

        // Runs on the JavaScript bridge thread, unlike the methods that post to the Handler.
        requestPermiss(serverPhone);
    }
    /**
     * 获取SDK版本号
     *
     * @return
     */
    @JavascriptInterface
    public String getSDKVersion() {
        // Same literal as sdkVersion in the crash reports built by CrashHandler.
        return "3.1.9.3";
    }

    /**
     * 支付成功回调
     */
    @JavascriptInterface
    public void paySuccess() {
        Message.obtain(handler, APP_PAY_SCCESS).sendToTarget();
    }

    /**
     * H5 点击支付成功回调Qsdk
     */
    @JavascriptInterface
    public void paySuccess_V2() {
        Message.obtain(handler, APP_PAY_SCCESS_V2).sendToTarget();
    }

    /**
     * 获取设备唯一ID
     *
     * @return
     */
    @JavascriptInterface
    public String getDeviceId() {
        return CommonUtils.getDeviceId(activity);
    }

    /**
     * webView 回退时是否刷新页面标识
     *
     * @param isRefresh
     */
    @JavascriptInterface
    public void setBackFlag(boolean isRefresh) {
        // Writes the shared static flag straight from the bridge thread, not through the Handler.
        CommonUtils.WebViewGoBackFlag = isRefresh;
    }

    /**
     * 调用实名认证
     */
    @JavascriptInterface
    public void callRealName() {
        Message.obtain(handler, APP_REAL_NAME).sendToTarget();
    }

    /**
     * 绑定手机
     */
    @JavascriptInterface
    public void bindMobile() {
        // The APP_BIND_MOBILE case never reads this empty-string obj.
        Message.obtain(handler, APP_BIND_MOBILE, "").sendToTarget();
    }

    /**
     * 复制订单号
     */
    @JavascriptInterface
    public void copyOrder(String orderNum){
        Message.obtain(handler, APP_COPY_ORDER, orderNum).sendToTarget();
    }
    /**
     * 显示提示信息
     */
    @JavascriptInterface
    public void passToast(String msg){
        Message.obtain(handler, APP_PASS_TOAST, msg).sendToTarget();
    }


}
