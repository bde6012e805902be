package unnamed;

/** The content of the report tab list (/v1/getbusinesssummary) answer (ReportService): the figures of a category, one a tab. */
public class ReportTabListModel {
    public java.util.List<Tab> tabList;

    public static class Tab {
        public int tabType;
        public String tabName;
        public String value;
    }
}
