package com.syvero.hy.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syvero.hybrid.HybridManager;
import com.syvero.hybrid.HybridSession;
import com.syvero.libs.tracker.bean.HybridTrackerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import bridge.DefaultJsBridge;
import bridge.JsBridge;
import hybrid.tracker.HybridTrackerStore;

/**
 * The WebView of hybrid pages. Attached to a hybrid session, it offers the page the JS interface
 * {@value #JS_INTERFACE} whose {@code send(message)} carries calls to the session's plugins, and
 * hands on its host's events to the page listeners that plugins add.
 */
public class HyAndroidWebView extends WebView implements WebViewHost {

    public static final String JS_INTERFACE = "SyveroHybrid";

    private HybridSession session;
    private PluginHandler pluginHandler;
    private final List<HyPageStatus> pageStatuses = new CopyOnWriteArrayList<>();
    private final JsInterface jsInterface = new JsInterface();
    private PageListener pageListener;

    /** The host's view of page loading. */
    public interface PageListener {
        void onPageStarted(String url);

        void onPageFinished(String url);
    }

    public HyAndroidWebView(Context context) {
        super(context);
    }

    public HyAndroidWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Joins the hybrid session {@code sessionId} and turns on scripts and the JS interface. */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void attach(String sessionId) {
        session = HybridManager.getInstance().getOrCreateSession(sessionId);
        session.addWebView(this);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        addJavascriptInterface(jsInterface, JS_INTERFACE);
        setWebViewClient(WebViewClientManager.getInstance().getWebViewClient());
    }

    public HybridSession getSession() {
        return session;
    }

    public JsInterface getJsInterface() {
        return jsInterface;
    }

    public void setPluginHandler(PluginHandler pluginHandler) {
        this.pluginHandler = pluginHandler;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    /** Each page load is timed for the performance tracker (HybridTrackerPlugin) from start to finish. */
    void onPageStarted(String url) {
        if (url != null) {
            HybridTrackerModel model = new HybridTrackerModel();
            model.url = url;
            model.duration = SystemClock.elapsedRealtime(); // the start, until the page finishes
            HybridTrackerStore.getInstance().addModel(model);
        }
        if (pageListener != null) {
            pageListener.onPageStarted(url);
        }
    }

    void onPageFinished(String url) {
        HybridTrackerModel model = HybridTrackerStore.getInstance().removeModel(url);
        if (model != null) {
            model.duration = SystemClock.elapsedRealtime() - model.duration;
            HybridTrackerStore.getInstance().dispatchModel(getContext().getClass().getSimpleName(), model);
        }
        if (pageListener != null) {
            pageListener.onPageFinished(url);
        }
    }

    @Override
    public PluginHandler getPluginHandler() {
        return pluginHandler;
    }

    @Override
    public HyProject getProject() {
        return new HyProject(session == null ? null : session.getPluginManager());
    }

    @Override
    public String getWebViewTitle() {
        return getTitle();
    }

    @Override
    public void gotoUrl(String url) {
        loadUrl(url);
    }

    @Override
    public void gotoUrl(String url, Map<String, String> headers) {
        if (headers == null) {
            loadUrl(url);
        } else {
            loadUrl(url, headers);
        }
    }

    @Override
    public void loadScript(final String script) {
        final String js = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            evaluateJavascript(js, null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(js, null);
                }
            });
        }
    }

    @Override
    public void addHyPageStatus(HyPageStatus status) {
        if (status != null && !pageStatuses.contains(status)) {
            pageStatuses.add(status);
        }
    }

    /** Takes the listener off; it hears onRemove once. */
    @Override
    public void removePageStatus(HyPageStatus status) {
        if (pageStatuses.remove(status)) {
            status.onRemove();
        }
    }

    public List<HyPageStatus> getPageStatuses() {
        return new ArrayList<>(pageStatuses);
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (HyPageStatus status : pageStatuses) {
            status.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void dispatchNewIntent(Intent intent) {
        for (HyPageStatus status : pageStatuses) {
            status.onNewIntent(intent);
        }
    }

    /** The page is back in front: listeners hear it, and the one-shot PageStatus ones are removed. */
    public void dispatchResume() {
        for (HyPageStatus status : pageStatuses) {
            status.onResume();
        }
        for (HyPageStatus status : pageStatuses) {
            if (status instanceof PageStatus) {
                removePageStatus(status);
            }
        }
    }

    public void dispatchPause() {
        for (HyPageStatus status : pageStatuses) {
            status.onPause();
        }
    }

    /** Leaves the session and removes every page listener; call before destroy(). */
    public void detach() {
        for (HyPageStatus status : pageStatuses) {
            removePageStatus(status);
        }
        if (session != null) {
            session.removeWebView(this);
            session = null;
        }
    }

    /** The object that pages reach as window.{@value #JS_INTERFACE}. */
    public class JsInterface {
        /**
         * A call from the page: {"handlerName": api, "callbackId": id, "data": {...}}. False when
         * the message names no API or the page has no session.
         */
        @JavascriptInterface
        public boolean send(String message) {
            if (session == null) {
                return false;
            }
            JsBridge bridge = session.getUrlHandler();
            return bridge instanceof DefaultJsBridge && ((DefaultJsBridge) bridge).handleMessage(HyAndroidWebView.this, message);
        }
    }
}
