package interceptor;

/** Told when a hybrid page's WebView leaves its session. */
public interface Middleware {

    void onWebViewRemoved();
}
