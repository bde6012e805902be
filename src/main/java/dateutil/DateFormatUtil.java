package dateutil;

import java.util.Date;

/** The date formats of common.DateFormatUtil under another name; patterns[1] is the plain day. */
public class DateFormatUtil {

    public static final String[] patterns = common.DateFormatUtil.DATE_PATTERNS;

    public static String format(Date date, String pattern) {
        return common.DateFormatUtil.format(date, pattern);
    }
}
