/*
 * Stand-in for the ctrip H5 container's plugin base (outside code). A plugin is put on a page's
 * WebView as a JavaScript interface under the name in its public TAG field, so the page calls
 * window.<TAG>.<method>(json). callBackToH5 answers the page by running
 * window.callBackToH5(callbackTag, data) in it, on the main thread.
 */
package ctrip.android.view.h5.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

public class H5Plugin {
    public Activity h5Activity;
    public Handler mHandler = new Handler(Looper.getMainLooper());
    protected WebView mWebView;

    /** What the container does when it opens a page: binds the plugin to the page and its screen. */
    public void init(Activity activity, WebView webView) {
        h5Activity = activity;
        mWebView = webView;
        webView.addJavascriptInterface(this, interfaceName());
    }

    /** The JavaScript name of the plugin: the TAG field that each plugin declares. */
    public String interfaceName() {
        try {
            return String.valueOf(getClass().getField("TAG").get(this));
        } catch (ReflectiveOperationException e) {
            return getClass().getSimpleName();
        }
    }

    public void callBackToH5(final String callbackTag, final JSONObject data) {
        final String script = "window.callBackToH5 && window.callBackToH5("
                + JSONObject.quote(callbackTag == null ? "" : callbackTag) + ","
                + (data == null ? "{}" : data.toString()) + ")";
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.evaluateJavascript(script, null);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mHandler.post(run);
        }
    }
}
