/*
 * Formats a duration as days, hours and minutes, leaving out leading units that are zero.
 */
package unnamed;

import java.util.Locale;

/** Remaining times as the pages show them: "2天03小时05分钟", "03小时05分钟" or "05分钟". */
public class TimeFormatUtils {

    public static String formatDuration(long millis) {
        // Negative input counts as zero and seconds are dropped. For example, 90061000 ms is 1501
        // minutes, which is 1 day, 1 hour and 1 minute, so the result is "1天01小时01分钟".
        long minutes = Math.max(0, millis) / 60000L;
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        long mins = minutes % 60;
        if (days > 0) {
            return String.format(Locale.US, "%d天%02d小时%02d分钟", days, hours, mins);
        }
        if (hours > 0) {
            return String.format(Locale.US, "%02d小时%02d分钟", hours, mins);
        }
        return String.format(Locale.US, "%02d分钟", mins);
    }
}
