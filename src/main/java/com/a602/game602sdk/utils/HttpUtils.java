/*
 * Sends a crash report as one form-encoded POST to crashUrl, from a thread started for each call,
 * so the caller returns before any network work. The body is built from the map and written to the
 * connection, and the response code is read before disconnecting. Every failure lands in one catch
 * that logs it, and nothing is retried.
 */
package com.a602.game602sdk.utils;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

    /**
     * Where crash logs go: the crash-log receiver on this machine.
     */
    public static String crashUrl = "http://localhost:8602/crash";

    /**
     * POSTs the map form-encoded to crashUrl, on a thread of its own.
     */
    public static void postUpCrash(final Map<String, String> params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // The '&' goes only between pairs, in the map's iteration order: for
                        // example {a=1, b=2} gives a=1&b=2.
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        // A null key or value makes URLEncoder.encode throw; the catch logs it and
                        // nothing is sent.
                        body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(crashUrl).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes("UTF-8"));
                    }
                    Log.e("string", "postUpCrash: " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    Log.e("string", "postUpCrash: " + e);
                }
            }
        }).start();
    }
}
