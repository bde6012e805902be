package unnamed;

/** The content of the house conversion summary (/v1/gethouseconversionsummary) answer (ReportService): how the views of a house turned into orders. */
public class HouseConversionModel {
    public int viewCount;
    public int orderCount;
    public int checkoutOrderCount;
    public String conversionRate;
}
