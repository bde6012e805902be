package com.syvero.hy.webview;

import android.content.Context;

import java.util.Map;

/** A hybrid page as plugins see it: its WebView, its host screen and its page listeners. */
public interface WebViewHost {

    Context getContext();

    String getUrl();

    /** The page's title. */
    String getWebViewTitle();

    void gotoUrl(String url);

    void gotoUrl(String url, Map<String, String> headers);

    /** Runs a script in the page ("javascript:..." or plain). */
    void loadScript(String script);

    PluginHandler getPluginHandler();

    HyProject getProject();

    void addHyPageStatus(HyPageStatus status);

    void removePageStatus(HyPageStatus status);
}
