package com.example.a602.autowebview.utils;

/**
 * The game's pages, served on this machine.
 */
public class UrlUtils {

    public static String callUrl = "http://localhost:8080/h5/index.html";

    // Login parameters are appended: loginUrl + "uid=...&token=..."
    public static String loginUrl = "http://localhost:8080/h5/login.html?";
}
