// ctrip.foundation.util.StringUtil: the project's foundation helper, written from its callers.
package ctrip.foundation.util;

public class StringUtil {

    public static boolean emptyOrNull(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(String s) {
        return emptyOrNull(s);
    }

    public static boolean isNotEmpty(String s) {
        return !emptyOrNull(s);
    }
}
