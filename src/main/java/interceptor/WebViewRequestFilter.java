package interceptor;

import com.syvero.hy.utils.ResourceResponse;
import com.syvero.hy.webview.HyAndroidWebView;
import com.syvero.hy.webview.WebViewHost;

/** The app's say over what hybrid pages load: urls it handles itself, resources it answers. */
public interface WebViewRequestFilter {

    /** True when the app handled the url and the page must not load it. */
    boolean shouldOverrideUrl(HyAndroidWebView view, String url);

    /** A local answer for a resource, or null to load it from the network. */
    ResourceResponse interceptRequest(WebViewHost host, String url, String method);
}
