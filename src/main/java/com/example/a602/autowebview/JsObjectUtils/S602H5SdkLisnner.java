/*
 * Bridges JavaScript in the app's web view to the SDK602 singleton. Each @JavascriptInterface
 * method is called by page script, turns any JSON argument into an SDK object and forwards the
 * request with the stored activity. Android runs bridge methods on a background thread, so logout,
 * pay, account switch and role submission are posted to the UI thread when they are not already on
 * it. Results go back to the page as javascript: URLs loaded on the web view held by ComUtils.
 * Every method shares the activity fixed at construction.
 */
package com.example.a602.autowebview.JsObjectUtils;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.example.a602.autowebview.utils.ComUtils;
import com.example.a602.autowebview.utils.X5WebView;
import com.ma.s602.sdk.SDK602;
import com.ma.s602.sdk.common.S6PayInfo;
import com.ma.s602.sdk.common.S6RealyNameResult;
import com.ma.s602.sdk.common.S6RoleInfo;
import com.ma.s602.sdk.common.S6SubmitType;
import com.ma.s602.sdk.connector.IPayCallback;
import com.ma.s602.sdk.connector.IRealyNameListener;
import com.ma.s602.sdk.entiy.PayResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class S602H5SdkLisnner {


    /**
     * Passed to every SDK call and used for toasts and runOnUiThread, so it must be set before
     * page script can call any bridge method.
     */
    private Activity activity;
    private X5WebView webView;

    public S602H5SdkLisnner(Activity activity, X5WebView x5WebView) {
        this.activity = activity;
        this.webView = x5WebView;
    }

    /**
     * Runs on the caller's thread and returns nothing; the login outcome reaches the page through
     * the user listener that MainActivity registers with the SDK.
     */
    @JavascriptInterface
    public void login() {
        SDK602.getInstance().login(activity);
    }

    @JavascriptInterface
    public void loginOut() {
        // Comparing the main looper with the current one tells whether this is already the UI
        // thread; if it is, logout runs at once, otherwise it is queued with runOnUiThread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            SDK602.getInstance().logout(activity);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDK602.getInstance().logout(activity);
                }
            });
        }

    }

    /**
     * Expects one JSON object holding productName, productPrice, productCount, productDesc,
     * s6OrderId, payNotifyUrl, coinName, coinRate and extParams; any missing key, or a value that
     * cannot be read as the requested type, throws into the catch below.
     */
    @JavascriptInterface
    public void pay(String json) {
        Log.e("string", "pay: " + json);
        //{“productName”:”钻石”,”productPrice”:”5”,”productCount”:”1”,”productDesc”:”游戏购买钻石”,”s6OrderId”:”123456789”,”coinName”:”钻石”,”coinRate”:”10”,”extParams”:”追随太阳的月球回忆”}
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(activity, "缺少相应支付参数", Toast.LENGTH_SHORT).show();
            return;
        }
        S6PayInfo payInfo = new S6PayInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String productName = jsonObject.getString("productName");
            // JSONObject.getInt also accepts numeric strings, so a quoted price such as "5" is
            // read as 5.
            int productPrice = jsonObject.getInt("productPrice");
            int productCount = jsonObject.getInt("productCount");
            String productDesc = jsonObject.getString("productDesc");
            String orderId = jsonObject.getString("s6OrderId");
            String payNotifyUrl = jsonObject.getString("payNotifyUrl");
            String coinName = jsonObject.getString("coinName");
            String coinRate = jsonObject.getString("coinRate");
            String extParams = jsonObject.getString("extParams");
            // Raises any price below 1 to 1, e.g. 0 or -3 becomes 1, so the SDK never receives a
            // zero or negative price.
            if (productPrice < 1) {
                productPrice = 1;
            }
            payInfo.setCoinName(coinName);
            payInfo.setCoinRate(coinRate);
            payInfo.setExtParams(extParams);
            payInfo.setPayNotifyUrl(payNotifyUrl);
            payInfo.setProductCount(productCount);
            payInfo.setProductDesc(productDesc);
            // Product id and server fields are set to fixed values here and are not read from the
            // JSON.
            payInfo.setProductId("0");
            payInfo.setProductName(productName);
            payInfo.setProductPrice(productPrice);
            payInfo.setS6OrderId(orderId);
            payInfo.setServerId("");
            payInfo.setServerName("");
        } catch (Exception e) {
            // A parse failure is only logged; the method returns before a callback is attached, so
            // the page gets neither paySuccessLisenner nor payFailLisenner.
            Log.e("string", "pay: " + e);
            e.printStackTrace();
            return;
        }

        // Code 5 calls paySuccessLisenner on the page; code 7 and every other code call
        // payFailLisenner. This relies on ComUtils.setWebView having already run, which
        // MainActivity.initView does.
        payInfo.setPayCallback(new IPayCallback() {
            @Override
            public void onFinished(PayResult payResult) {
                if (payResult.getCode() == 5) {//成功
                    ComUtils.getWebView().loadUrl("javascript:s602JSSdk.lisenner.paySuccessLisenner()");
                } else if (payResult.getCode() == 7) {
                    ComUtils.getWebView().loadUrl("javascript:s602JSSdk.lisenner.payFailLisenner()");
                } else {//失败
                    ComUtils.getWebView().loadUrl("javascript:s602JSSdk.lisenner.payFailLisenner()");
                }
            }
        });

        // Same UI-thread check as loginOut; payInfo is effectively final, which lets the anonymous
        // Runnable capture it.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            SDK602.getInstance().pay(activity, payInfo);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDK602.getInstance().pay(activity, payInfo);
                }
            });
        }

    }


    @JavascriptInterface
    public void setRealName() {
        Log.e("string", "setRealName: ");

        // Opens verification on the caller's thread; the page web view is only touched when the
        // result is non-null and its code is 1, and any other result is ignored.
        SDK602.getInstance().openRealNameVerCertified(activity, new IRealyNameListener() {
            @Override
            public void onResult(S6RealyNameResult s6RealyNameResult) {
                if (s6RealyNameResult != null && s6RealyNameResult.getCode() == 1) {
                    //实名认证成功
                    ComUtils.getWebView().loadUrl("");
                }
            }
        });
    }

    @JavascriptInterface
    public void switchLogin() {
        Log.e("string", "switchLogin");
        if (Looper.getMainLooper() == Looper.myLooper()) {
            SDK602.getInstance().swichLogin(activity);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDK602.getInstance().swichLogin(activity);
                }
            });
        }

    }

    /**
     * Fills every S6RoleInfo field, using "" for any key the JSON lacks, so a partial object such
     * as {"roleId":"7"} still yields a complete role with empty zone, level and the rest.
     */
    @JavascriptInterface
    public void upGameData(String json) {
        Log.e("string", "upGameData: " + json);

        if (TextUtils.isEmpty(json)) {
            Toast.makeText(activity, "缺少角色信息参数", Toast.LENGTH_SHORT).show();
            return;
        } else {
            final List<String> list = new ArrayList<>();
            final S6RoleInfo roleInfo = new S6RoleInfo();
            try {

                JSONObject jsonObject = new JSONObject(json);
                // Copies the key names into a list so each field below can test for presence with
                // contains; getString turns non-string values into text, e.g. 12 becomes "12".
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    list.add(next);
                }
                //开始取数据
                if (list.contains("roleId")) {
                    roleInfo.setRoleId(jsonObject.getString("roleId"));
                } else {
                    roleInfo.setRoleId("");
                }
                if (list.contains("roleLevel")) {
                    roleInfo.setRoleLevel(jsonObject.getString("roleLevel"));
                } else {
                    roleInfo.setRoleLevel("");
                }
                if (list.contains("roleName")) {
                    roleInfo.setRoleName(jsonObject.getString("roleName"));
                } else {
                    roleInfo.setRoleName("");
                }
                if (list.contains("zoneId")) {
                    roleInfo.setZoneId(jsonObject.getString("zoneId"));
                } else {
                    roleInfo.setZoneId("");

                }
                if (list.contains("zoneName")) {
                    roleInfo.setZoneName(jsonObject.getString("zoneName"));
                } else {
                    roleInfo.setZoneName("");
                }

                if (list.contains("createTime")) {
                    roleInfo.setCreateTime(jsonObject.getString("createTime"));
                } else {
                    roleInfo.setCreateTime("");
                }
                if (list.contains("uplevelTime")) {
                    roleInfo.setUplevelTime(jsonObject.getString("uplevelTime"));
                } else {
                    roleInfo.setUplevelTime("");
                }
                // Matching is exact and case-sensitive: "LOGIN_GAME" and "CREATE_ROLE" map to the
                // constants of the same name, any other string such as "login_game" becomes
                // UPLEVEL_ROLE, and a missing key defaults to LOGIN_GAME.
                if (list.contains("submitType")) {
                    String submitType = jsonObject.getString("submitType");
                    if (TextUtils.equals("LOGIN_GAME", submitType)) {
                        roleInfo.setSubmitType(S6SubmitType.LOGIN_GAME);
                    } else if (TextUtils.equals("CREATE_ROLE", submitType)) {
                        roleInfo.setSubmitType(S6SubmitType.CREATE_ROLE);
                    } else {
                        roleInfo.setSubmitType(S6SubmitType.UPLEVEL_ROLE);
                    }
                } else {
                    roleInfo.setSubmitType(S6SubmitType.LOGIN_GAME);
                }
                if (list.contains("professionid")) {
                    roleInfo.setProfessionid(jsonObject.getString("professionid"));
                } else {
                    roleInfo.setProfessionid("");
                }
                if (list.contains("professionName")) {
                    roleInfo.setProfessionName(jsonObject.getString("professionName"));
                } else {
                    roleInfo.setProfessionName("");

                }
                if (list.contains("partyid")) {
                    roleInfo.setPartyid(jsonObject.getString("partyid"));
                } else {
                    roleInfo.setPartyid("");
                }
                if (list.contains("power")) {
                    roleInfo.setPower(jsonObject.getString("power"));
                } else {
                    roleInfo.setPower("");
                }
                if (list.contains("vipLevel")) {
                    roleInfo.setVipLevel(jsonObject.getString("vipLevel"));
                } else {
                    roleInfo.setVipLevel("");
                }
                if (list.contains("balanceID")) {
                    roleInfo.setBalanceID(jsonObject.getString("balanceID"));
                } else {
                    roleInfo.setBalanceID("");
                }
                if (list.contains("balancename")) {
                    roleInfo.setBalancename(jsonObject.getString("balancename"));
                } else {
                    roleInfo.setBalancename("");
                }
                if (list.contains("balance")) {
                    roleInfo.setBalance(jsonObject.getString("balance"));
                } else {
                    roleInfo.setBalance("");
                }
                if (list.contains("partyName")) {
                    roleInfo.setPartyName(jsonObject.getString("partyName"));
                } else {
                    roleInfo.setPartyName("");
                }

                if (list.contains("partyroleid")) {
                    roleInfo.setPartyroleid(jsonObject.getString("partyroleid"));
                } else {
                    roleInfo.setPartyroleid("");
                }



                if (list.contains("partyroleName")) {
                    roleInfo.setPartyroleName(jsonObject.getString("partyroleName"));
                } else {
                    roleInfo.setPartyroleName("");

                }
                // Submission sits inside the try, so it only happens when parsing succeeded;
                // roleInfo is final so the Runnable can capture it for the UI-thread case.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    SDK602.getInstance().submitRoleInfo(activity, roleInfo);
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SDK602.getInstance().submitRoleInfo(activity, roleInfo);
                        }
                    });
                }
            } catch (Exception e) {
                // Malformed JSON ends here with a log entry only, with no toast and no submission.
                Log.e("string", "upGameData: " + e);
                e.printStackTrace();
            }
        }

    }
}
