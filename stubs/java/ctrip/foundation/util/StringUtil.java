// Stand-in for ctrip.foundation.util.StringUtil (Ctrip foundation library).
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
