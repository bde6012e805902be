/*
 * Records which host view sent the last message before the plain bridge dispatches it, so that
 * later events can target that page. It also offers an escaper for putting text into single-quoted
 * script strings. currentWebView can be set from outside too, and it stays null until a message
 * arrives or a caller sets it.
 */
package bridge;

import com.syvero.hy.plugin.PluginManager;
import com.syvero.hy.webview.WebViewHost;

/**
 * The bridge that the container's pages use. It remembers the page that spoke last, which gets
 * the show/hide events of the session.
 */
public class WebViewJsBridge extends DefaultJsBridge {

    private WebViewHost currentWebView;

    public WebViewJsBridge(PluginManager pluginManager) {
        super(pluginManager);
    }

    public WebViewHost getCurrentWebView() {
        return currentWebView;
    }

    public void setCurrentWebView(WebViewHost webView) {
        this.currentWebView = webView;
    }

    @Override
    public boolean handleMessage(WebViewHost webView, String message) {
        // This is set before dispatch, so a plugin running during dispatch already sees this page
        // as current.
        currentWebView = webView;
        return super.handleMessage(webView, message);
    }

    /** Escapes text for a single-quoted JavaScript string. */
    public static String escape(String text) {
        // Null gives an empty string, not the text "null".
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                // Before ES2019, U+2028 and U+2029 end a line inside a JavaScript string literal,
                // so they are written as escapes. Double quotes are left alone, so the output only
                // suits single-quoted strings: "it's" becomes it\'s.
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
