package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.business.profile.model.InvoiceTitle;
import com.syvero.hotel.common.net.request.SaveCustomerInvoicesHeadParams;
import com.syvero.hotel.common.net.response.SaveCustomerInvoicesHeadResponse;
import com.syvero.hotel.dal.ApiHelper;

import common.RequestHeaders;

/** Requests of the invoice pages: saving an invoice title (the callback gets the saved title). */
public class SearchRequestManager {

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
