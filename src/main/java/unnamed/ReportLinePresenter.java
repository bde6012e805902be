/*
 * Loads a line tab through ReportService in two chained requests. The first gets the figures for
 * the house, range and category; the second gets the daily values of the first figure's tabType.
 * Each callback extends a ResponseCallback built with the view and calls super first. Success of
 * the second request hands both results to the view as one ReportDataSource. A failure at either
 * step goes to onLoadFailed with the response's error message.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.base.m.model.IHttpRequest;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.engine.model.TJResponse;
import com.syvero.merchantcenter.report.m.engine.ReportService;
import com.syvero.merchantcenter.report.m.model.ReportDateModel;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;

/**
 * Loads a line tab: the figures of its category for the house and range, then the daily values of
 * the first figure, and hands both to the tab as one ReportDataSource.
 */
public class ReportLinePresenter implements ReportLineContract.Presenter {

    private final ReportLineContract.View view;
    private final ReportService service;

    public ReportLinePresenter(ReportLineContract.View view, ReportService service) {
        this.view = view;
        this.service = service;
    }

    @Override
    public void refresh(final ReportDateModel date, ReportHouseModel house, final int category) {
        // A null house is sent as house id 0.
        final int houseId = house == null ? 0 : house.getHouseId();
        service.loadReportTabList(houseId, date.getStartDate(), date.getEndDate(), category,
                new TypeToken<TJResponse<ReportTabListModel>>() {
                }, new ResponseCallback<TJResponse<ReportTabListModel>>(view) {
                    @Override
                    public void onSuccess(IHttpRequest request, TJResponse<ReportTabListModel> response) {
                        super.onSuccess(request, response);
                        final ReportTabListModel tabs = response.getContent();
                        // With no figures there is nothing to ask daily values for, so the tab
                        // gets a source holding only the tab list, which may be null.
                        // ReportDataSource treats null as empty.
                        if (tabs == null || tabs.tabList == null || tabs.tabList.isEmpty()) {
                            view.onDataLoaded(new ReportDataSource(tabs, null));
                            return;
                        }
                        // Only the non-empty case reaches loadTab, so get(0) there always finds an
                        // element.
                        loadTab(houseId, date, category, tabs);
                    }

                    @Override
                    public void onFailure(IHttpRequest request, IHttpResponse<TJResponse<ReportTabListModel>> response) {
                        super.onFailure(request, response);
                        view.onLoadFailed(response.getErrorMessage());
                    }
                });
    }

    private void loadTab(int houseId, ReportDateModel date, int category, final ReportTabListModel tabs) {
        // The first figure's tabType decides which daily values load; for example, tabs [A, B]
        // load the days of A.
        service.loadReportDataOfTab(houseId, date.getStartDate(), date.getEndDate(), category, tabs.tabList.get(0).tabType,
                new TypeToken<TJResponse<TabDataModel>>() {
                }, new ResponseCallback<TJResponse<TabDataModel>>(view) {
                    @Override
                    public void onSuccess(IHttpRequest request, TJResponse<TabDataModel> response) {
                        super.onSuccess(request, response);
                        // tabs is captured from the first response, so both results reach the view
                        // together in one call.
                        view.onDataLoaded(new ReportDataSource(tabs, response.getContent()));
                    }

                    @Override
                    public void onFailure(IHttpRequest request, IHttpResponse<TJResponse<TabDataModel>> response) {
                        super.onFailure(request, response);
                        view.onLoadFailed(response.getErrorMessage());
                    }
                });
    }

    @Override
    public void onLoadingCanceled() {
    }
}
