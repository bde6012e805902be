package com.syvero.hy.browser.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Url helpers of the browser. */
public class UrlUtils {

    /** The url encoded for a query value (UTF-8); null stays null. */
    public static String encode(String url) {
        if (url == null) {
            return null;
        }
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }
}
