/*
 * Both the url-loading path and the resource-request path fetch the filter anew on each call. Each
 * falls back to WebViewClient's defaults when no filter is set, the view is of another type, or
 * the filter declines.
 */
package com.syvero.hy.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvero.hy.utils.ResourceResponse;

import interceptor.InterceptorManager;
import interceptor.WebViewRequestFilter;

/**
 * The WebViewClient of hybrid pages: urls go first to the app's request filter (special schemes,
 * app links), and page start/finish reach the page's host.
 */
public class HybridWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebViewRequestFilter filter = InterceptorManager.getInstance().getInterceptor();
        // Only HyAndroidWebView instances reach the filter here; a true answer stops the WebView
        // loading the url.
        if (filter != null && view instanceof HyAndroidWebView && filter.shouldOverrideUrl((HyAndroidWebView) view, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request-based variant reuses the string path, so both callbacks follow one rule.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebViewRequestFilter filter = InterceptorManager.getInstance().getInterceptor();
        // Any WebViewHost qualifies here, a wider test than the url check above; a null result
        // falls to the default, which loads the resource normally.
        if (filter != null && view instanceof WebViewHost) {
            ResourceResponse r = filter.interceptRequest((WebViewHost) view, request.getUrl().toString(), request.getMethod());
            if (r != null) {
                return new WebResourceResponse(r.mimeType, r.encoding, r.data);
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The view starts its load timing here; other WebView types get only the default handling.
        if (view instanceof HyAndroidWebView) {
            ((HyAndroidWebView) view).onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view instanceof HyAndroidWebView) {
            ((HyAndroidWebView) view).onPageFinished(url);
        }
    }
}
