package com.example.a602.autowebview;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.example.a602.autowebview.activity.MainActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start on this machine: launches MainActivity under Robolectric (the Android host here)
 * and prints what it did. Not a test; run it with
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launchMainActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowWebView webView = shadowOf((WebView) activity.getX5WeView().getView());
        System.out.println("WebView loaded: " + webView.getLastLoadedUrl());
        Map<String, Object> bridges = ReflectionHelpers.getField(webView, "javascriptInterfaces");
        for (Map.Entry<String, Object> bridge : bridges.entrySet()) {
            System.out.println("Bridge registered: " + bridge.getKey() + " -> " + bridge.getValue().getClass().getName());
        }
    }
}
