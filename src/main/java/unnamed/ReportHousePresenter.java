package unnamed;

import com.syvero.merchantcenter.report.m.engine.ReportService;
import com.syvero.merchantcenter.report.m.model.ReportDateModel;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;

/**
 * The house report page's loader: it gives the page its menu of report tabs and has it shown again
 * for each range, so the shown tab loads its figures for that range.
 */
public class ReportHousePresenter implements ReportDataContract.Presenter {

    private final ReportHouseContract.View view;
    private final ReportService service;
    private ReportDataContract.View dataView;
    private ReportMenu menu;

    public ReportHousePresenter(ReportHouseContract.View view, ReportService service) {
        this.view = view;
        this.service = service;
    }

    @Override
    public void setView(ReportDataContract.View view) {
        this.dataView = view;
    }

    @Override
    public void refresh(ReportHouseModel house, ReportDateModel date) {
        if (menu == null) {
            menu = ReportMenu.houseMenu();
        }
        view.setItem(menu);
        view.onDataLoaded(menu);
        view.refresh();
    }

    @Override
    public void onLoadingCanceled() {
    }
}
