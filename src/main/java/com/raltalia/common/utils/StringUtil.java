package com.raltalia.common.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.raltalia.common.network.RequestParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers of the screens.
 */
public class StringUtil {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] WEEK1 = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** Day names indexed by Date.getDay() (0 is Sunday), short form. */
    public static String[] getWeek() {
        return WEEK.clone();
    }

    /** Day names indexed by Date.getDay() (0 is Sunday), long form. */
    public static String[] getWeek1() {
        return WEEK1.clone();
    }

    /**
     * The url of the picture at the given size: width, height, whether to crop to it and the
     * quality (1-10) go as query parameters; an empty url stays as it is.
     */
    public static String getImageUrlByArgAndQuality(String url, int width, int height, boolean crop, int quality) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height + "&c=" + (crop ? 1 : 0) + "&q=" + quality;
    }

    /** The text of a count badge: "99+" above 99. */
    public static String getBadgeText(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public static String getUrlWithQueryString(String url, RequestParams params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + params.getParamString();
    }

    /** Turns \\uXXXX escapes back into their characters. */
    public static String ascii2Native(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** The stream's text (UTF-8), or null when it can't be read. */
    public static String getStringFromInputStream(java.io.InputStream in) {
        return StreamUtil.getStringFromInputStream(in);
    }

    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p != null) {
                sb.append(p);
            }
        }
        return sb.toString();
    }

    /** The address without blanks at its ends; "" for null. */
    public static String handleAddrStr(String address) {
        return address == null ? "" : address.trim();
    }

    /** The whole text in bold, in the given colour. */
    public static SpannableString getBoldWord(String text, int color) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /** The text with each run of digits (a phone number, an amount) in the given colour. */
    public static SpannableString getNumberHighlight(String text, int color) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        Matcher m = Pattern.compile("[0-9][0-9.\\-]*").matcher(s);
        while (m.find()) {
            s.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
