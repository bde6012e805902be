package unnamed;

/** One behaviour-log entry: where it comes from and what it carries. */
public class LogEvent {

    public String sourcePath;
    public Object data;
}
