package reportfiles;

/** Silent reports (errors the app logged, not crashes) are named "<time>-silent.stacktrace". */
public class ReportNameFilter {

    public static final String SILENT_SUFFIX = "-silent.stacktrace";

    public boolean accept(String name) {
        return name != null && name.endsWith(SILENT_SUFFIX);
    }
}
