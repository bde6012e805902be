package com.syvero.base.util;

import android.widget.TextView;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The syvero string helpers: empty and blank checks (for text and, by the callers' habit, for
 * collections, maps and arrays), amount formatting, simple validators and JSON shortcuts. The other
 * names of this role (StringUtils2, StringUtils3, StringUtil, TextUtil ...) extend it.
 */
public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern PHONE = Pattern.compile("^[0-9+\\-() ]{5,20}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+\\-]+@[\\w\\-]+(\\.[\\w\\-]+)+$");
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://[^\\s/$.?#].[^\\s]*$", Pattern.CASE_INSENSITIVE);
    /** Password characters: letters, digits and printable ASCII punctuation. */
    private static final Pattern INPUT_CHARS = Pattern.compile("^[\\x21-\\x7e]*$");

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isEmpty(Collection<?> c) {
        return CollectionUtils.isEmpty(c);
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return CollectionUtils.isNotEmpty(c);
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> m) {
        return !isEmpty(m);
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isNotEmpty(Object[] a) {
        return !isEmpty(a);
    }

    /** Text of a view: empty when the view or its text is missing. */
    public static boolean isEmpty(TextView v) {
        return v == null || isEmpty(v.getText());
    }

    public static boolean isNotEmpty(TextView v) {
        return !isEmpty(v);
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    public static boolean hasText(CharSequence s) {
        return isNotBlank(s);
    }

    public static boolean hasText(TextView v) {
        return v != null && hasText(v.getText());
    }

    /** A value that carries content: not blank and not the literal "null". */
    public static boolean isValid(CharSequence s) {
        return isNotBlank(s) && !"null".equalsIgnoreCase(s.toString().trim());
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.toString().equals(b.toString());
    }

    /** Like isEqual, but null and "" count as the same. */
    public static boolean isSame(CharSequence a, CharSequence b) {
        return isEqual(a == null ? "" : a, b == null ? "" : b);
    }

    /** Whether two date texts name the same day (only the yyyy-MM-dd part counts). */
    public static boolean isSameDate(String a, String b) {
        if (isEmpty(a) || isEmpty(b)) {
            return false;
        }
        Date da = DateUtils.parse(a);
        Date db = DateUtils.parse(b);
        if (da == null || db == null) {
            return a.equals(b);
        }
        return DateUtils.format(da).equals(DateUtils.format(db));
    }

    /** A url that the WebView must not load itself: none, or an about:/javascript: url. */
    public static boolean isSpecialUrl(String url) {
        if (isBlank(url)) {
            return true;
        }
        String u = url.trim().toLowerCase(Locale.US);
        return u.startsWith("about:") || u.startsWith("javascript:");
    }

    public static boolean isValidUrl(String url) {
        return url != null && URL.matcher(url.trim()).matches();
    }

    public static boolean isMobile(CharSequence s) {
        return s != null && MOBILE.matcher(s.toString().trim()).matches();
    }

    public static boolean isValidMobile(CharSequence s) {
        return isMobile(s);
    }

    /** A phone number that is neither a mobile number nor a plain phone number. */
    public static boolean isInvalidPhone(CharSequence s) {
        return s == null || !(isMobile(s) || PHONE.matcher(s.toString().trim()).matches());
    }

    public static boolean isEmail(CharSequence s) {
        return s != null && EMAIL.matcher(s.toString().trim()).matches();
    }

    /** Whether a password holds anything other than letters, digits and ASCII punctuation. */
    public static boolean hasInvalidChars(CharSequence s) {
        return s != null && !INPUT_CHARS.matcher(s).matches();
    }

    public static boolean isValidInput(TextView v) {
        return hasText(v) && !hasInvalidChars(v.getText());
    }

    /** PMS order statuses whose room is locked against edits. */
    public static boolean isLockedStatus(String status) {
        return "locked".equalsIgnoreCase(status) || "lock".equalsIgnoreCase(status) || "2".equals(status);
    }

    /** "13812345678" -> "138****5678"; shorter numbers come back unchanged. */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int toInteger(CharSequence s) {
        if (isBlank(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s.toString().trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s.toString().trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** An amount with at most two decimals and no trailing zeros: 199.0 -> "199", 19.5 -> "19.5". */
    public static String formatAmount(double value) {
        return formatNumber(value, 2, false, true);
    }

    public static String formatAmount(Number value) {
        return formatAmount(value == null ? 0d : value.doubleValue());
    }

    public static String formatAmount(String value) {
        try {
            return formatAmount(Double.parseDouble(value));
        } catch (RuntimeException e) {
            return value == null ? "" : value;
        }
    }

    public static String formatPrice(double value) {
        return formatAmount(value);
    }

    public static String formatPrice(Number value) {
        return formatAmount(value);
    }

    public static String formatMoney(double value) {
        return formatAmount(value);
    }

    public static String formatMoney(Number value) {
        return formatAmount(value);
    }

    public static String format(double value) {
        return formatAmount(value);
    }

    public static String format(Number value) {
        return formatAmount(value);
    }

    /** Exactly {@code digits} decimals, rounded half up. */
    public static String format(double value, int digits) {
        return formatNumber(value, digits, false, false);
    }

    public static String formatDecimal(double value, int digits) {
        return format(value, digits);
    }

    public static String formatNumber(double value) {
        return formatAmount(value);
    }

    public static String formatNumber(Number value) {
        return formatAmount(value);
    }

    public static String formatNumber(double value, int digits) {
        return format(value, digits);
    }

    public static String formatNumber(Number value, int digits) {
        return format(value == null ? 0d : value.doubleValue(), digits);
    }

    /** {@code digits} decimals; with grouping, thousands are separated by commas. */
    public static String formatNumber(double value, int digits, boolean grouping) {
        return formatNumber(value, digits, grouping, false);
    }

    private static String formatNumber(double value, int digits, boolean grouping, boolean trimZeros) {
        StringBuilder pattern = new StringBuilder(grouping ? "#,##0" : "0");
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) {
                pattern.append(trimZeros ? '#' : '0');
            }
        }
        DecimalFormat df = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(new BigDecimal(Double.toString(value)));
    }

    public static String join(Object[] parts, String separator) {
        if (parts == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    public static String join(Collection<?> parts, String separator) {
        return parts == null ? "" : join(parts.toArray(), separator);
    }

    /** A list as its JSON text, for bundles and logs. */
    public static String listToString(Collection<?> list) {
        return list == null ? "" : JsonUtils.toJson(list);
    }

    /** A map as "key=value" pairs joined by '&', in the map's order. */
    public static String mapToString(Map<?, ?> map) {
        if (map == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String digest(String content) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest((content == null ? "" : content).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JsonUtils.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return JsonUtils.fromJson(json, type);
    }

    public static String toJson(Object o) {
        return JsonUtils.toJson(o);
    }

    public static String toJSON(Object o) {
        return JsonUtils.toJson(o);
    }

    public static String toJsonString(Object o) {
        return JsonUtils.toJson(o);
    }
}
