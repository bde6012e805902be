package unnamed;

import com.syvero.merchantcenter.report.m.model.ReportDateModel;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;
import com.syvero.project.modle.config.ConfigContent;

/** The house report's loader, and the side that gets the merchant config for the page. */
public interface ReportDataContract {

    interface Presenter extends ReportContract.Base {
        /** The view that the loader hands the config to once the report is loaded. */
        void setView(View view);

        void refresh(ReportHouseModel house, ReportDateModel date);
    }

    interface View {
        void onConfigLoaded(int code, ConfigContent configContent);
    }
}
