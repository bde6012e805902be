package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.BaseResponse;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.profile.model.GetCustomerInvoicesContent;
import com.syvero.hotel.business.receipt.model.InvoiceTitleListModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleSaveBackModel;
import com.syvero.hotel.business.receipt.request.SaveInvoiceTitleParams;
import com.syvero.hotel.business.receipt.request.SearchInvoiceTitleParams;
import com.syvero.hotel.business.receipt.response.SearchInvoiceTitleResponse;
import com.syvero.hotel.common.net.DeliveryAddressRequester;
import com.syvero.hotel.common.net.request.GetCustomerInvoicesParams;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;

import java.lang.reflect.Type;

/**
 * The invoice requests of the booking and receipt screens: invoice titles (search by type, save)
 * and the delivery addresses of paper invoices (list, save). Each request is tagged with its
 * EnumRequestType, which the callers compare to tell the answers apart.
 */
public class InvoiceTitleService {

    public static class SaveTitleResponse extends BaseResponse {
        public InvoiceTitleSaveBackModel content;

        @Override
        public InvoiceTitleSaveBackModel getContent() {
            return content;
        }
    }

    public static class CustomerInvoicesResponse extends BaseResponse {
        public GetCustomerInvoicesContent content;

        @Override
        public GetCustomerInvoicesContent getContent() {
            return content;
        }
    }

    /** Every saved title, whatever its invoice type. */
    public static void getInvoiceTitleList(Context context, int pageIndex, int pageSize, NetCallback callback) {
        searchTitles(context, pageIndex, pageSize, InvoiceTitleListModel.INVOICE_ALL, callback);
    }

    /** The titles of normal invoices. */
    public static void searchInvoiceTitles(Context context, int pageIndex, int pageSize, NetCallback callback) {
        searchTitles(context, pageIndex, pageSize, InvoiceTitleListModel.INVOICE_TYPE_NORMAL, callback);
    }

    /** The first saved title, which the booking screen offers as its default. */
    public static void searchInvoiceTitles(Context context, NetCallback callback) {
        searchTitles(context, 0, 1, InvoiceTitleListModel.INVOICE_ALL, callback);
    }

    /** The titles of special (VAT) invoices. */
    public static void searchSpecialInvoiceTitles(Context context, int pageIndex, int pageSize, NetCallback callback) {
        searchTitles(context, pageIndex, pageSize, InvoiceTitleListModel.INVOICE_TYPE_SPECIAL, callback);
    }

    /** The titles of special invoices, for the list of special-invoice companies. */
    public static void requestInvoiceTitles(Context context, int pageIndex, int pageSize, NetCallback callback) {
        searchSpecialInvoiceTitles(context, pageIndex, pageSize, callback);
    }

    private static void searchTitles(Context context, int pageIndex, int pageSize, int invoiceType, NetCallback callback) {
        SearchInvoiceTitleParams params = new SearchInvoiceTitleParams();
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = pageSize;
        params.parameter.invoiceType = invoiceType;
        Type type = new TypeToken<SearchInvoiceTitleResponse>() {
        }.getType();
        send(context, params.getEnumType(), params, type, callback);
    }

    /** Saves a new title (no id) or the changes to a saved one; the answer holds the title's id. */
    public static void saveInvoiceTitle(Context context, InvoiceTitleModel model, NetCallback callback) {
        SaveInvoiceTitleParams params = new SaveInvoiceTitleParams();
        params.parameter.entityType = model.getEntityType();
        params.parameter.invoiceType = model.getInvoiceType();
        params.parameter.title = model.getTitle();
        params.parameter.taxNo = model.getTaxNo();
        params.parameter.bank = model.getBank();
        params.parameter.bankAccount = model.getBankAccount();
        params.parameter.companyAdd = model.getCompanyAdd();
        params.parameter.companyPhone = model.getCompanyPhone();
        params.parameter.titleId = model.getTitleId();
        Type type = new TypeToken<SaveTitleResponse>() {
        }.getType();
        send(context, params.getEnumType(), params, type, callback);
    }

    /** Saves a delivery address; the answer is the address as the server keeps it. */
    public static void saveDeliveryAddress(Context context, DeliveryAddress address, NetCallback callback) {
        DeliveryAddressRequester.SaveParams params = new DeliveryAddressRequester.SaveParams();
        params.parameter = address;
        Type type = new TypeToken<DeliveryAddressRequester.SaveResponse>() {
        }.getType();
        send(context, params.getEnumType(), params, type, callback);
    }

    /** The user's saved delivery addresses (GetCustomerInvoicesContent). */
    public static void getCustomerInvoices(Context context, NetCallback callback) {
        GetCustomerInvoicesParams params = new GetCustomerInvoicesParams();
        Type type = new TypeToken<CustomerInvoicesResponse>() {
        }.getType();
        send(context, params.getEnumType(), params, type, callback);
    }

    public static void getDeliveryAddresses(Context context, NetCallback callback) {
        getCustomerInvoices(context, callback);
    }

    public static void queryDeliveryAddresses(Context context, NetCallback callback) {
        getCustomerInvoices(context, callback);
    }

    private static void send(Context context, EnumRequestType requestType, Object params, Type type, NetCallback callback) {
        new RequestConfig.Builder<>()
                .addHeader(common.RequestHeaders.getHeaders(context))
                .setParams(params)
                .setResponseType(type)
                .setTag(requestType)
                .setUrl(ApiHelper.getFunctionUrl(requestType))
                .create(context, callback);
    }
}
