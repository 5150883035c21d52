/*
 * Hosts the game page in an X5WebView and runs the SDK602 lifecycle around it. initView asks the
 * SDK for channel info, hands the web view to WebUtils and ComUtils, then initializes the SDK, and
 * the start URL is loaded only after a successful init. A user listener turns SDK login and logout
 * events into javascript: calls and a login URL on the page. Each Activity lifecycle, permission
 * and result callback is forwarded to the SDK after the superclass call, and the back key goes
 * through the SDK's exit flow.
 */
package com.example.a602.autowebview.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.a602.autowebview.utils.ComUtils;
import com.example.a602.autowebview.utils.GetIdUtils;
import com.example.a602.autowebview.utils.UrlUtils;
import com.example.a602.autowebview.utils.WebUtils;
import com.example.a602.autowebview.utils.X5WebView;
import com.ma.s602.sdk.SDK602;
import com.ma.s602.sdk.common.S6Result;
import com.ma.s602.sdk.connector.IExitCallback;
import com.ma.s602.sdk.connector.IExitSdk;
import com.ma.s602.sdk.connector.IInitCallback;
import com.ma.s602.sdk.connector.IUserListener;
import com.ma.s602.sdk.entiy.S6User;
import com.tencent.smtt.sdk.CookieSyncManager;

public class MainActivity extends BaseActivity {


    private X5WebView webView;
    private String oldUserId = "";
    private LinearLayout linWifi;
    private ProgressDialog progressDialog;


    /**
     * The process ends with System.exit(0) only when the SDK reports true, or when it offers no
     * exit dialog of its own; a false result keeps the app running.
     */
    private void exit() {
        SDK602.getInstance().onExit(this, new IExitCallback() {
            @Override
            public void onExit(boolean result) {
                if (result) {
                    System.exit(0);
                }
            }

            @Override
            public void onNoExiterProvide(IExitSdk exiter) {
                //没有找到退出sdk.可以直接弹退出框也可以直接调System.exit(0)
                System.exit(0);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        // The layout is looked up by name at runtime through GetIdUtils, so a resource named
        // activity_main must exist in the package.
        return GetIdUtils.getLayoutid(this, "activity_main");
    }

    public X5WebView getX5WeView() {
        return webView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // linWifi is assigned in initView, so initView must run before this listener is attached;
        // a tap reloads UrlUtils.callUrl, the same URL opened after init succeeds.
        linWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                webView.loadUrl(UrlUtils.callUrl);
            }
        });
    }

    @Override
    protected void initView() {
        //先执行getChannelInfo(activity)
        SDK602.getInstance().getChannelInfo(this);


        webView = findViewById(GetIdUtils.getVid(this, "tx_web"));
        ImageView iv_bg = findViewById(GetIdUtils.getVid(this, "iv_bg"));
        linWifi = findViewById(GetIdUtils.getVid(this, "lin_wifi"));


        // Neither the back key nor outside touches can dismiss the dialog; it is passed to
        // WebUtils together with the background image and the lin_wifi view.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
        progressDialog.setMessage("正在加载....");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        WebUtils.getIntence().setWebView(this, webView, progressDialog, iv_bg, linWifi);
        // Bridge callbacks for pay and real-name results read the web view from ComUtils, so it
        // has to be registered here before the page can call them.
        ComUtils.setWebView(webView);

        /**********************************
         * S602Sdk start  *****************
         ***********************************/
        //SDK初始化方法
        SDK602.getInstance().onCreate(this, true, new IInitCallback() {
            @Override
            public void onFinished(S6Result result) {
                // Only result code 4 loads the start page; any other code shows a toast and leaves
                // the web view empty.
                if (result.getCode() == 4) {
                    webView.loadUrl(UrlUtils.callUrl);
                } else {
                    Toast.makeText(MainActivity.this, "初始化失败,请重新启动", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //注册监听
        SDK602.getInstance().setUserListener(this, new IUserListener() {
            @Override
            public void onLogin(int code, S6User user) {
                // On code 0 the page listener first gets the user id and token, then the view
                // navigates to loginUrl plus the query, e.g. uid 42 and token abc give loginUrl +
                // "uid=42&token=abc", so loginUrl must already end in a way that accepts appended
                // parameters. Other codes are ignored.
                if (code == 0) {
                    webView.loadUrl("javascript:s602JSSdk.lisenner.loginLisenner('" + user.getUserId() + "','" + user.getToken() + "')");
                    webView.loadUrl(UrlUtils.loginUrl + "uid=" + user.getUserId() + "&token=" + user.getToken());
                }
            }

            @Override
            public void onLogout(int code, String errMsg) {
                // Only code 16 tells the page through exitLisenner; other logout codes and errMsg
                // are ignored.
                if (16 == code) {
                    webView.loadUrl("javascript:s602JSSdk.lisenner.exitLisenner()");
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDK602.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never closes the activity directly
        // and only the SDK exit flow can end the app.
        exit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDK602.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Stops loading, detaches child views and the client and stops cookie sync before
        // destroying the view; any Throwable is caught so the finally block still runs
        // super.onDestroy and the SDK's onDestroy.
        try {
            if (webView != null) {
                webView.stopLoading();
                webView.removeAllViewsInLayout();
                webView.removeAllViews();
                webView.setWebViewClient(null);
                CookieSyncManager.getInstance().stopSync();
                webView.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();
            SDK602.getInstance().onDestroy(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDK602.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDK602.getInstance().onPause(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDK602.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        SDK602.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDK602.getInstance().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDK602.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDK602.getInstance().onStop(this);
    }


}
