package unnamed;

import com.syvero.merchantcenter.report.m.engine.ReportService;
import com.syvero.merchantcenter.report.m.engine.ReportServiceImpl;

/** The report service that the report pages' loaders send their requests through. */
public final class ReportPresenterFactory {

    private ReportPresenterFactory() {
    }

    public static ReportService create() {
        return new ReportServiceImpl(null);
    }
}
