package unnamed;

/** The content of the house conversion summary (/v1/gethouseconversionsummary) answer (ReportService); no page reads its fields yet. */
public class HouseConversionModel {
}
