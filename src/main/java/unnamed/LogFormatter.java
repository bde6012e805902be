package unnamed;

/** Formats a behaviour-log entry as the JSON line the log trigger writes. */
public class LogFormatter {

    public static String format(LogEvent event) {
        return com.syvero.base.util.JsonUtils.toJson(event);
    }
}
