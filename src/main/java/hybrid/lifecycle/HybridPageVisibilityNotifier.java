/*
 * Pushes a show or hide signal into the JavaScript of hybrid web pages when one of a fixed set of
 * activities resumes or stops. As lifecycle callbacks, the resume and stop handlers match the
 * activity's class name against the list filled in the constructor. They then walk every session
 * from HybridManager whose URL handler is a WebViewJsBridge and load a script built by
 * buildStatusScript into that session's web view. The script hands an onShow or onHide callback
 * payload to the page bridge's _android2js and records the state in
 * WebViewJavascriptBridge.viewStatus. All sends share one callback counter.
 */
package hybrid.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.syvero.hybrid.HybridManager;
import com.syvero.hybrid.HybridSession;
import com.syvero.hy.webview.WebViewHost;

import bridge.HybridCallback;
import bridge.JsBridge;
import bridge.WebViewJsBridge;

import java.util.ArrayList;
import java.util.List;

public class HybridPageVisibilityNotifier implements Application.ActivityLifecycleCallbacks {

    private int visibleCount = 0;
    /**
     * Matched against getClass().getName(), so only exact fully qualified names count; a subclass
     * with another name gets no signals.
     */
    private List<String> hybridActivityNames = new ArrayList<>();
    /**
     * Pre-incremented on each build, so the first script carries id 2, the next 3, and so on.
     */
    private int callbackId = 1;

    public HybridPageVisibilityNotifier() {
        super();
        hybridActivityNames.add("com.syvero.hy.browser.HyWebBaseActivity");
        hybridActivityNames.add("com.syvero.hy.browser.activity.HyWebActivity01");
        hybridActivityNames.add("com.syvero.hy.browser.activity.HyWebActivity02");
        hybridActivityNames.add("com.syvero.hy.browser.activity.HyWebActivity03");
        hybridActivityNames.add("com.syvero.hy.browser.activity.HyWebActivity04");
        hybridActivityNames.add("com.syvero.hy.browser.activity.HyWebActivity05");
        hybridActivityNames.add("com.syvero.hy.browser.activity.HyWebActivity06");
        hybridActivityNames.add("com.syvero.hy.browser.activity.HyWebActivity07");
        hybridActivityNames.add("com.syvero.hy.browser.activity.HyWebActivity08");
        hybridActivityNames.add("com.syvero.hy.browser.activity.HyWebActivity09");
        hybridActivityNames.add("com.syvero.hy.browser.activity.HyWebActivity10");
    }

    /**
     * Each call consumes a new id: true gives an onShow callback, false an onHide one.
     */
    private String buildStatusScript(boolean status) {
        return wrapViewStatusScript(HybridCallback.create(++callbackId, status ? "onShow" : "onHide").toString(), status);
    }

    private String wrapViewStatusScript(String script, boolean status) {
        // The && guards make the call do nothing when the page has not defined the bridge or
        // _android2js yet; the escaped payload sits inside a single-quoted JS string.
        String format = "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._android2js&&WebViewJavascriptBridge._android2js" + String.format("('%s')", WebViewJsBridge.escape(script)) + ";";
        // Creates the bridge object if absent, so viewStatus is set to show or hide even when the
        // call above was skipped, and the page can read it later.
        format += ";WebViewJavascriptBridge=window.WebViewJavascriptBridge||{};WebViewJavascriptBridge.viewStatus='" + (status ? "show" : "hide") + "';";
        // Wrapping in void function(){...}() runs the statements in their own scope and makes the
        // whole expression evaluate to undefined.
        return "javascript:void function(){" + format + "}()";
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Activities not in the list are ignored entirely.
        if (hybridActivityNames.contains(activity.getClass().getName())) {
            if (HybridManager.getInstance().getSessions() != null && HybridManager.getInstance().getSessions().size() > 0) {
                for (HybridSession hybridSession : HybridManager.getInstance().getSessions()) {
                    // Null sessions and sessions whose handler is not a WebViewJsBridge are
                    // skipped.
                    if (hybridSession != null && hybridSession.getUrlHandler() instanceof WebViewJsBridge) {
                        JsBridge bridge = hybridSession.getUrlHandler();
                        WebViewJsBridge urlHandler = (WebViewJsBridge) bridge;
                        if (urlHandler.getCurrentWebView() != null) {
                            bridge.loadScript(buildStatusScript(true), urlHandler.getCurrentWebView());
                        } else {
                            // The fallback uses the last web view in the session's list; the try
                            // sits inside the loop, so an exception for one session is discarded
                            // and the remaining sessions are still handled.
                            try {
                                if (!hybridSession.getWebViews().isEmpty()) {
                                    WebViewHost host = hybridSession.getWebViews().get(hybridSession.getWebViews().size() - 1);
                                    bridge.loadScript(buildStatusScript(true), host);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Unlike resume, only the current web view receives the hide script; when it is null,
        // nothing is sent for that session.
        if (hybridActivityNames.contains(activity.getClass().getName())) {
            if (HybridManager.getInstance().getSessions() != null && HybridManager.getInstance().getSessions().size() > 0) {
                for (HybridSession hybridSession : HybridManager.getInstance().getSessions()) {
                    if (hybridSession != null && hybridSession.getUrlHandler() instanceof WebViewJsBridge) {
                        JsBridge bridge = hybridSession.getUrlHandler();
                        WebViewJsBridge urlHandler = (WebViewJsBridge) bridge;
                        if (urlHandler.getCurrentWebView() != null) {
                            bridge.loadScript(buildStatusScript(false), urlHandler.getCurrentWebView());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
