package unnamed;

/** The content of the report tab list (/v1/getbusinesssummary) answer (ReportService); no page reads its fields yet. */
public class ReportTabListModel {
}
