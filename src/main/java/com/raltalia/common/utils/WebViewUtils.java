package com.raltalia.common.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.raltalia.common.AppConfig;
import com.raltalia.common.BaseApplication;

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

    /**
     * Whether url is on one of the app's own hosts: that of its API or of a web page that
     * config.properties names, or that of startUrl, the address the app opened the web page with.
     * The web pages' bridges answer only pages on these hosts.
     */
    public static boolean isAppHost(String url, String startUrl) {
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        AppConfig config = BaseApplication.getInstance().getConfig();
        for (String own : new String[]{startUrl, config.getApiBaseUrl(), config.getQuestionUrl(), config.getAppIntroUrl(), config.getAlipaySuccessUrl()}) {
            if (!TextUtils.isEmpty(own) && host.equalsIgnoreCase(Uri.parse(own).getHost())) {
                return true;
            }
        }
        return false;
    }
}
