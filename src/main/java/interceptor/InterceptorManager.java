/*
 * One process-wide holder for a single WebViewRequestFilter. setInterceptor replaces any earlier
 * one, and getInterceptor returns null until one is set.
 */
package interceptor;

/** Holds the app's WebViewRequestFilter, set by HybridInitializer. */
public class InterceptorManager {

    private static final InterceptorManager INSTANCE = new InterceptorManager();
    private WebViewRequestFilter interceptor;

    public static InterceptorManager getInstance() {
        return INSTANCE;
    }

    public WebViewRequestFilter getInterceptor() {
        return interceptor;
    }

    public void setInterceptor(WebViewRequestFilter interceptor) {
        this.interceptor = interceptor;
    }
}
