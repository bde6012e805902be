package unnamed;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Checks one form value against its rule from the publish rules (keys "required", "minLength",
 * "maxLength", "regex", "message"). Returns the message to show, or "" when the value passes or
 * there is no rule.
 */
public final class FieldValidator {

    private FieldValidator() {
    }

    public static String validate(String label, CharSequence value, Map<String, Object> rule) {
        if (rule == null) {
            return "";
        }
        String text = value == null ? "" : value.toString().trim();
        if (text.length() == 0) {
            return Boolean.TRUE.equals(rule.get("required")) || "true".equals(String.valueOf(rule.get("required")))
                    ? label + "不能为空" : "";
        }
        int min = toInt(rule.get("minLength"), 0);
        int max = toInt(rule.get("maxLength"), Integer.MAX_VALUE);
        if (text.length() < min || text.length() > max) {
            return label + "长度应为" + min + "-" + max;
        }
        Object regex = rule.get("regex");
        if (regex != null && !Pattern.matches(regex.toString(), text)) {
            Object message = rule.get("message");
            return message != null ? message.toString() : label + "格式不正确";
        }
        return "";
    }

    private static int toInt(Object value, int fallback) {
        if (value == null || value.toString().length() == 0) {
            return fallback;
        }
        return (int) Double.parseDouble(value.toString());
    }
}
