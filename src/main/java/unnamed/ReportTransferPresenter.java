/*
 * Asks ReportService for a house's conversion figures over a date range and hands the reply to the
 * view. The ResponseCallback base is built with the view, so a view that is a BaseView gets its
 * loading dialog shown at start and dismissed at the end. On success the content goes to
 * onDataLoaded and then to updateData; on failure the error message goes to onLoadFailed.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.base.m.model.IHttpRequest;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.engine.model.TJResponse;
import com.syvero.merchantcenter.report.m.engine.ReportService;
import com.syvero.merchantcenter.report.m.model.ReportDateModel;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;

/** Loads the conversion tab: the house's views, orders and checked-out orders of the range. */
public class ReportTransferPresenter implements ReportTransferContract.Presenter {

    private final ReportTransferContract.View view;
    private final ReportService service;

    public ReportTransferPresenter(ReportTransferContract.View view, ReportService service) {
        this.view = view;
        this.service = service;
    }

    @Override
    public void refresh(ReportHouseModel house, ReportDateModel date) {
        // A null house asks for house id 0, but date must not be null, since its start and end
        // dates are read directly. The TypeToken names the reply type that the answer is parsed
        // into.
        service.loadHouseConoversData(house == null ? 0 : house.getHouseId(), date.getStartDate(), date.getEndDate(),
                new TypeToken<TJResponse<HouseConversionModel>>() {
                }, new ResponseCallback<TJResponse<HouseConversionModel>>(view) {
                    @Override
                    public void onSuccess(IHttpRequest request, TJResponse<HouseConversionModel> response) {
                        // The base call comes first, so the loading dialog is dismissed before the
                        // view gets the data.
                        super.onSuccess(request, response);
                        view.onDataLoaded(response.getContent());
                        view.updateData(response.getContent());
                    }

                    @Override
                    public void onFailure(IHttpRequest request, IHttpResponse<TJResponse<HouseConversionModel>> response) {
                        super.onFailure(request, response);
                        view.onLoadFailed(response.getErrorMessage());
                    }
                });
    }

    /**
     * Canceling does nothing here, and the running request keeps going.
     */
    @Override
    public void onLoadingCanceled() {
    }
}
