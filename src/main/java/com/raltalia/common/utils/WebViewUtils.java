package com.raltalia.common.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings of the app's web pages: JavaScript and DOM storage on, pages fit the screen.
 */
public class WebViewUtils {

    public static void setSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
