/*
 * Wires a WebView for the game page: it enables JavaScript, registers two bridge objects and
 * installs a client. That client drives a progress dialog, a background image and a retry strip as
 * pages start, finish or fail. getIntence hands out one lazily made instance, and the client
 * reacts only to loads that begin after setWebView.
 */
package com.example.a602.autowebview.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.a602.game602sdk.jsbridge.JavaScriptObject;
import com.example.a602.autowebview.JsObjectUtils.S602H5SdkLisnner;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Sets the game's WebView up: JavaScript, the page bridges and the loading feedback.
 */
public class WebUtils {

    /**
     * Made on the first getIntence call and kept for the life of the process.
     */
    private static WebUtils webUtils;

    public static WebUtils getIntence() {
        if (webUtils == null) {
            webUtils = new WebUtils();
        }
        return webUtils;
    }

    public void setWebView(Activity activity, X5WebView webView, final ProgressDialog progressDialog,
                           final ImageView ivBg, final LinearLayout linWifi) {
        webView.getSettings().setJavaScriptEnabled(true);
        // Each bridge is exposed under its class's simple name, so renaming either class changes
        // the name that page scripts and the tests look up.
        webView.addJavascriptInterface(new S602H5SdkLisnner(activity, webView), S602H5SdkLisnner.class.getSimpleName());
        webView.addJavascriptInterface(new JavaScriptObject(activity), JavaScriptObject.class.getSimpleName());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressDialog.show();
                linWifi.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressDialog.dismiss();
                ivBg.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // An error hides the dialog and shows the retry strip but leaves the background
                // image visible, which MainActivityTest expects.
                progressDialog.dismiss();
                linWifi.setVisibility(View.VISIBLE);
            }
        });
    }
}
