package web.filter;

/** The request filter of the web layer (see interceptor.WebViewRequestFilter). */
public interface WebViewRequestFilter extends interceptor.WebViewRequestFilter {
}
