package unnamed;

import java.util.Map;

/**
 * Checks a house text against its rule (minLength and maxLength, as strings, from the publish
 * rules): the error to show, or "" when the text passes. Length counts the text as typed.
 */
public final class IntroductionValidator {

    private IntroductionValidator() {
    }

    public static String check(String label, CharSequence text, Map<String, Object> rule) {
        int length = text == null ? 0 : text.length();
        int min = limit(rule, "minLength", 0);
        int max = limit(rule, "maxLength", Integer.MAX_VALUE);
        if (length < min || length > max) {
            return String.format("%s需在%d-%d个字符间", label, min, max);
        }
        return "";
    }

    private static int limit(Map<String, Object> rule, String key, int fallback) {
        Object value = rule == null ? null : rule.get(key);
        return value == null ? fallback : Integer.parseInt(String.valueOf(value));
    }
}
