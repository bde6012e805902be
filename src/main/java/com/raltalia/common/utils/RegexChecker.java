package com.raltalia.common.utils;

import java.util.regex.Pattern;

/**
 * Checks of the numbers that users type in.
 */
public class RegexChecker {

    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /** A Hong Kong / Macau travel permit: H or M and 8 or 10 digits. */
    private static final Pattern HK_MACAU_PASS = Pattern.compile("^[HMhm](\\d{8}|\\d{10})$");
    /** A military officer's card: up to two Chinese characters, "字第" and 4-8 digits, or 6-12 digits/letters. */
    private static final Pattern MILITARY_ID = Pattern.compile("^([\\u4e00-\\u9fa5]{1,2}字第\\d{4,8}号?|[A-Za-z0-9]{6,12})$");

    public static boolean isMobileNum(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isHKOrMacauLaissezPasser(String text) {
        return text != null && HK_MACAU_PASS.matcher(text.trim()).matches();
    }

    public static boolean isMilitaryID(String text) {
        return text != null && MILITARY_ID.matcher(text.trim()).matches();
    }
}
