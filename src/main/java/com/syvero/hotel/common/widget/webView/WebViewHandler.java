package com.syvero.hotel.common.widget.webView;

import web.navigation.UrlOverrideInterceptor;

/**
 * The syvero app's handler of hybrid page requests, given to the browser at start: special urls,
 * in-app links and app links (see UrlOverrideInterceptor).
 */
public class WebViewHandler extends UrlOverrideInterceptor {
}
