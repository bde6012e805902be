package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.business.profile.model.InvoiceTitle;
import com.syvero.hotel.common.net.request.SaveCustomerInvoicesHeadParams;
import com.syvero.hotel.common.net.response.SaveCustomerInvoicesHeadResponse;
import com.syvero.hotel.dal.ApiHelper;

import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.villa.model.SearchUnitFullParamsForVillaByTheme;
import com.syvero.hotel.business.villa.model.VillaChannelVillaListResponse;
import com.syvero.hotel.common.net.SyveRoRequestConfig;

import java.util.ArrayList;
import java.util.List;

import common.RequestHeaders;

/**
 * Requests of the invoice pages (saving an invoice title: the callback gets the saved title) and of the
 * villa theme list (a page of the theme's villas under the selections).
 */
public class SearchRequestManager {
    private static final SearchRequestManager INSTANCE = new SearchRequestManager();

    public static SearchRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * A page of the villas of a theme under the selections; the filters and cities come back too when
     * asked for. The listener gets the whole response; the request is tagged with taskId.
     */
    public void searchVillaListByTheme(int pageIndex, int pageSize, boolean returnConditions, List<SearchUnitSelection> selections,
                                       SuccessResponseListener<VillaChannelVillaListResponse> listener,
                                       NetResponseListeners.ErrorListener errorListener, int taskId, int themeId, String userActionStates) {
        SearchUnitFullParamsForVillaByTheme params = new SearchUnitFullParamsForVillaByTheme();
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = pageSize;
        params.parameter.returnFilterConditions = returnConditions;
        params.parameter.conditions = selections == null ? new ArrayList<SearchUnitSelection>() : new ArrayList<>(selections);
        params.parameter.themeId = themeId;
        SyveRoRequestConfig<SearchUnitFullParamsForVillaByTheme, Object> request = new SyveRoRequestConfig<>(
                params.getEnumType(), VillaChannelVillaListResponse.class, listener, errorListener);
        request.sendToServer(params, SearchUnitFullParamsForVillaByTheme.class);
        RequestDispatcher.add(request, taskId, userActionStates);
    }

    public static void saveInvoiceTitle(Context context, InvoiceTitle title, NetCallback callback) {
        SaveCustomerInvoicesHeadParams params = new SaveCustomerInvoicesHeadParams();
        params.parameter = title;
        new RequestConfig.Builder<InvoiceTitle>()
                .addHeader(RequestHeaders.getHeaders(context))
                .setParams(params)
                .setResponseType(new TypeToken<SaveCustomerInvoicesHeadResponse>() {
                }.getType())
                .setTag(params.getEnumType())
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .create(context, callback);
    }
}
