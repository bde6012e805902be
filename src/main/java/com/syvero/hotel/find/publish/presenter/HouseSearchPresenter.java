/*
 * Runs a paged keyword search for houses and reports its progress to an attached
 * HouseOrderSelectView. loadHouseOrders picks the endpoint from the runtime type of the service,
 * fills in a request and marks the view as loading. It then sends the request asynchronously. Its
 * callbacks set success or error status and hand parsed content over with the page index. Failed
 * later pages are reported separately.
 */
package com.syvero.hotel.find.publish.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.StoryService;
import com.syvero.hotel.find.m.content.FindHouseOrderSelectContent;
import com.syvero.hotel.find.m.model.request.SearchHybridHouseRequest;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.project.network.SimpleResponse;

import app.find.contract.HouseOrderSelectContract;
import presenter.BasePresenter;

import java.lang.reflect.Type;

public class HouseSearchPresenter extends BasePresenter<HouseOrderSelectContract.HouseOrderSelectView> implements HouseOrderSelectContract.HouseOrderSelectPresenter {

    /**
     * Read only to pick the endpoint: a StoryService instance switches the search to the Pms
     * variant of the hybrid-house URL.
     */
    private FindService findService;
    private Context context;

    public HouseSearchPresenter(Context context, HouseOrderSelectContract.HouseOrderSelectView view, FindService findService){
        attachView(view);
        this.findService = findService;
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadHouseOrders(String keyWord, int pageIndex, int pageSize) {

        String url = ApiHelper.getFunctionUrl(EnumRequestType.discoverSearchHybridHouse);


        if (findService instanceof StoryService) {
            url = ApiHelper.getFunctionUrl(EnumRequestType.PmsDiscoverSearchHybridHouse);
        }

        final SearchHybridHouseRequest request = new SearchHybridHouseRequest();
        request.parameter.condition = keyWord;
        request.parameter.pageSize = pageSize;
        request.parameter.pageIndex = pageIndex;

        // The anonymous TypeToken subclass keeps the generic argument, so the request is given
        // SimpleResponse<FindHouseOrderSelectContent> rather than a raw SimpleResponse.
        Type type = new TypeToken<SimpleResponse<FindHouseOrderSelectContent>>() {
        }.getType();


        view.setPageStatus(NetEnumPageStatus.loading);


        new RequestConfig.Builder<>()
                .setResponseType(type)
                .setUrl(url).setParams(request).setContext(context).create(new NetCallback() {
            @Override
            public void onNetSuccess(Object data, Object bag) {
                // Both callbacks check view first, so a null view at response time drops the
                // result without any status change.
                if (view == null) {
                    return;
                }

                view.setPageStatus(NetEnumPageStatus.success);
                // Content reaches the view only when data is a FindHouseOrderSelectContent; any
                // other payload leaves the success status with no content.
                if (data instanceof FindHouseOrderSelectContent) {
                    view.setSuccessContent((FindHouseOrderSelectContent) data, pageIndex);
                }

            }

            @Override
            public void onNetError(TJError error, Object bag) {
                if (view == null) {
                    return;
                }

                view.setPageStatus(NetEnumPageStatus.error, error.errorMessage);
                // A failure on page 0 only shows the error status; later pages also get
                // onLoadMoreError, e.g. a failure on pageIndex 2 sets error status, then calls
                // onLoadMoreError(2).
                if (pageIndex > 0) {
                    view.onLoadMoreError(pageIndex);
                }
            }

        });

    }

}
