/*
 * Fetches one status's orders page by page from the order search service and reports each result
 * to the attached view. loadOrderList starts at page 0 and loadMore moves forward. Every request
 * sent carries a rising sequence number as its tag; a reply whose tag is not the latest is
 * ignored, as is any reply after destroy. The page index decides whether a reply counts as a
 * refresh or as an appended page.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.order.model.SearchOrderNewResponseContent;
import com.syvero.hotel.common.net.request.SearchOrderNewRequestParams;
import com.syvero.hotel.common.net.response.SearchOrderNewResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.NewOrderModel;
import com.syvero.hotel.model.searchOrderCondition;

import java.util.List;

/**
 * Loads the order list screen's orders of a status, 10 a page, through the order search, and tells
 * the view: the first page (or none, or an error), then each further page.
 */
public class MayiOrderPresenter implements NetCallback {
    private static final int PAGE_SIZE = 10;

    /** The order list screen, as the presenter tells it what came. */
    public interface OrderListView {
        void onRefreshOrderList(List<NewOrderModel> list, int currentStatus, int togPosition);

        void onLoadMoreOrderList(List<NewOrderModel> list);

        void onRefreshNoService();

        void onRefreshNoData();

        void onRefreshNoNetwork();
    }

    private final Context context;
    private OrderListView view;
    private int orderType;
    private int currentStatusType;
    /**
     * Zero-based page of the latest request; loadOrderList resets it and loadMore raises it before
     * sending.
     */
    private int pageIndex;
    /**
     * Raised for each request actually sent and used as its tag, so only the reply to the newest
     * request is handled.
     */
    private int requestSeq;

    public MayiOrderPresenter(Context context) {
        this.context = context;
    }

    public void setView(OrderListView view) {
        this.view = view;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getCurrentStatusType() {
        return currentStatusType;
    }

    /** The first page of the status's orders. */
    public void loadOrderList(int statusType) {
        currentStatusType = statusType;
        pageIndex = 0;
        request();
    }

    public void loadMore() {
        pageIndex++;
        request();
    }

    public void destroy() {
        view = null;
    }

    private void request() {
        // With no connection nothing is sent and requestSeq stays unchanged; the view is told
        // there is no network.
        if (!NetworkUtils.isConnected(context)) {
            if (view != null) {
                view.onRefreshNoNetwork();
            }
            return;
        }
        requestSeq++;
        SearchOrderNewRequestParams params = new SearchOrderNewRequestParams();
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = PAGE_SIZE;
        params.parameter.searchOrderCondition = new searchOrderCondition();
        params.parameter.searchOrderCondition.enumCustomerOrderStatus = currentStatusType;
        params.parameter.searchOrderCondition.orderType = orderType;
        new RequestConfig.Builder<SearchOrderNewResponseContent>().addHeader(RequestHeaderBuilder.build(context))
                .setParams(params)
                .setResponseType(new TypeToken<SearchOrderNewResponse>() {
                }.getType())
                .setTag(requestSeq)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.searchordernew))
                .create(context, this);
    }

    @Override
    public void onNetSuccess(Object response, Object tag) {
        // a reply to an older request (another status picked since) is dropped
        if (view == null || (Integer) tag != requestSeq) {
            return;
        }
        List<NewOrderModel> orders = response == null ? null : ((SearchOrderNewResponseContent) response).orders;
        // A later page is passed on even when it is null or empty, leaving the view to detect the
        // end; only page 0 maps an empty result to onRefreshNoData. The toggle position passed
        // here is always 0.
        if (pageIndex > 0) {
            view.onLoadMoreOrderList(orders);
        } else if (CollectionUtils.isEmpty(orders)) {
            view.onRefreshNoData();
        } else {
            view.onRefreshOrderList(orders, currentStatusType, 0);
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        if (view == null || (Integer) tag != requestSeq) {
            return;
        }
        if (pageIndex > 0) {
            // The failed page is stepped back so the next loadMore asks for it again: if page 2
            // fails, pageIndex returns to 1 and loadMore retries 2. Passing null tells the view
            // the page brought nothing.
            pageIndex--;
            view.onLoadMoreOrderList(null);
        } else {
            view.onRefreshNoService();
        }
    }
}
