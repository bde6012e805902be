package unnamed;

import com.syvero.merchantcenter.report.m.model.ReportDateModel;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;

/** A report tab of a category: its figures and the daily values of the first one. */
public interface ReportLineContract {

    interface Presenter extends ReportContract.Base {
        void refresh(ReportDateModel date, ReportHouseModel house, int category);
    }

    interface View extends ReportContract.View {
        void onDataLoaded(ReportDataSource data);
    }
}
