package unnamed;

/** The content of the report tab data (/v1/gettabdatalist) answer (ReportService); no page reads its fields yet. */
public class TabDataModel {
}
