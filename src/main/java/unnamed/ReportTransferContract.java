package unnamed;

import com.syvero.merchantcenter.report.m.model.ReportDateModel;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;

/** The conversion tab of a house: views, orders and checked-out orders of the range. */
public interface ReportTransferContract {

    interface Presenter extends ReportContract.Base {
        void refresh(ReportHouseModel house, ReportDateModel date);
    }

    interface View extends ReportContract.View {
    }
}
