package unnamed;

/** The content of the report tab data (/v1/gettabdatalist) answer (ReportService): the daily values of one figure. */
public class TabDataModel {
    public java.util.List<Point> dataList;

    public static class Point {
        public String date;
        public String value;
    }
}
