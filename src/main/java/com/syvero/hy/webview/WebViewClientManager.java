package com.syvero.hy.webview;

/** Holds the WebViewClient that hybrid pages get (a plain HybridWebViewClient unless set). */
public class WebViewClientManager {

    private static final WebViewClientManager INSTANCE = new WebViewClientManager();
    private HybridWebViewClient webViewClient;

    public static WebViewClientManager getInstance() {
        return INSTANCE;
    }

    public HybridWebViewClient getWebViewClient() {
        return webViewClient != null ? webViewClient : new HybridWebViewClient();
    }

    public void setWebViewClient(HybridWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }
}
