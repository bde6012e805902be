package unnamed;

/** The content of the house list report (/v1/gethousesbriefbusinesssummary) answer (ReportService); no page reads its fields yet. */
public class HouseReportListModel {
}
