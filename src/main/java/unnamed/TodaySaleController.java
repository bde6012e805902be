/*
 * Each public entry point updates the query state and then calls load. load sends one request
 * tagged with this controller, and its callback passes the result to onContent, which records the
 * page and merges the units into the running list.
 */
package unnamed;

import android.content.Context;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.sale.model.TodaySaleContent;
import com.syvero.hotel.common.net.request.GetTodaySaleParam;
import com.syvero.hotel.common.net.response.GetTodaySaleResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads today's sale (GetTodaySaleParam) for the screen: a city's first page with its cities and
 * filter conditions, then further pages. The sort and house type picked stay with later loads; a
 * new city starts from the first page. The screen hears onCitySuccess, onSearchConditionSuccess and
 * onUnitSuccess (all units loaded so far), or onError.
 */
public class TodaySaleController {
    private static final int PAGE_SIZE = 20;

    private final Context context;
    private final SaleView view;
    private final List<unitBrief> units = new ArrayList<unitBrief>();
    private int cityId;
    private String sortId;
    private String roomNumber;
    private int pageIndex;

    public TodaySaleController(Context context, SaleView view) {
        this.context = context;
        this.view = view;
    }

    public void loadByCity(int cityId) {
        this.cityId = cityId;
        // Only a new city clears the sort and house type, and only this path asks for cities and
        // conditions.
        this.sortId = null;
        this.roomNumber = null;
        load(0, true);
    }

    public void filterBySort(String sortId) {
        this.sortId = sortId;
        load(0, false);
    }

    public void filterByHouseType(String roomNumber) {
        this.roomNumber = roomNumber;
        load(0, false);
    }

    /**
     * The argument is ignored: the next page always follows the last page that loaded
     * successfully.
     */
    public void onLoadMore(int unused) {
        load(pageIndex + 1, false);
    }

    private void load(final int page, final boolean withCities) {
        // withCities is passed twice, once for each of the two trailing flags.
        GetTodaySaleParam params = new GetTodaySaleParam(page, PAGE_SIZE, cityId, sortId, roomNumber,
                withCities, withCities);
        // Requests from earlier loads carry the same tag and are cancelled here before the new one
        // is sent.
        RequestConfig.cancelAll(this);
        new RequestConfig.Builder<TodaySaleContent>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .setResponseType(GetTodaySaleResponse.class)
                .setTag(this)
                .create(context, new NetCallback<TodaySaleContent>() {
                    @Override
                    public void onNetSuccess(TodaySaleContent content, Object tag) {
                        onContent(page, withCities, content);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        view.onError(new RequestResult.ApiError(error.errorCode, error.errorMessage));
                    }
                });
    }

    void onContent(int page, boolean withCities, TodaySaleContent content) {
        if (content == null) {
            view.onError(new RequestResult.ApiError(-1, "no content"));
            return;
        }
        // pageIndex moves only on success. After pages 0 and 1, a failed request for page 2 leaves
        // it at 1, so the next onLoadMore asks for page 2 again.
        pageIndex = page;
        if (withCities) {
            view.onCitySuccess(content.cities);
            view.onSearchConditionSuccess(content.allConditions);
        }
        // Page 0 starts a fresh list, so a new city or filter replaces the units instead of adding
        // to them.
        if (page == 0) {
            units.clear();
        }
        if (content.units != null) {
            units.addAll(content.units);
        }
        // The view gets a copy, so it cannot change the list that later pages are added to.
        view.onUnitSuccess(new ArrayList<unitBrief>(units));
    }
}
