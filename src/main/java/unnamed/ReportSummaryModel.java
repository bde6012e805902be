package unnamed;

/** The content of the business summary (/v1/gethotelbriefbusinesssummary) answer (ReportService); no page reads its fields yet. */
public class ReportSummaryModel {
}
