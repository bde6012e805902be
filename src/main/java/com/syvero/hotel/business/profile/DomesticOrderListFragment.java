/*
 * Lists the customer's orders for one status filter, fetching 20 per page and appending pages as
 * the list scrolls. Each response carries either new-style orders (tnsSkin true) or old-style
 * orders, and the first response with content decides which of the two adapters the ListView
 * keeps. Pull-to-refresh and reloadData restart from page 0, and a failed load-more rolls the page
 * back. refreshView switches between the loading, list and error panels from requestOnce and
 * errorInfo. Event-bus notices about submitted comments update rows in the wait-comment list.
 */
package com.syvero.hotel.business.profile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.order.model.SearchOrderNewResponseContent;
import com.syvero.hotel.common.net.request.SearchOrderNewRequestParams;
import com.syvero.hotel.common.net.response.SearchOrderNewResponse;
import com.syvero.hotel.common.view.PullToRefreshView;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.EnumCustomerOrderStatus;
import com.syvero.hotel.model.EnumOrderOperationFlag;
import com.syvero.hotel.model.NewOrderModel;
import com.syvero.hotel.model.Order;
import com.syvero.hotel.model.searchOrderCondition;

import ctrip.android.devtools.R;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.LoadMoreListHelper;
import unnamed.OrderListAdapter;
import unnamed.NewOrderListAdapter;
import unnamed.DialogUtil;
import unnamed.CommentOrderCache;
import unnamed.BusHelper;
import unnamed.CollectionUtils;
import unnamed.RequestHeaderBuilder;
import unnamed.JsonUtils;

public class DomesticOrderListFragment extends BaseFragment implements View.OnClickListener, LoadMoreListHelper.OnLoadMoreListener, NetCallback {

    static final long serialVersionUID = 8924849716179124236l;
    private Activity context;

    private View listContainer;

    private PullToRefreshView ptrContainer;
    private ListView listView;

    private View loadingView;

    private PullToRefreshView errorPanel;
    private TextView errorMessage;

    private OrderListAdapter mOldAdapter;
    private NewOrderListAdapter adapter;

    private String errorInfo;

    /**
     * The adapters receive these exact list instances in onCreate, so the lists are cleared and
     * refilled in place and never reassigned.
     */
    private List<NewOrderModel> orderList = new ArrayList<>();
    private List<Order> orders = new ArrayList<>();

    /**
     * True from a header pull until its response arrives; it makes onNetSuccess clear both lists
     * and makes onLoadMore ignore scroll requests.
     */
    private boolean pullToRefresh;
    /**
     * Zero-based page. onLoadMore increments it, a pull or reloadData resets it to 0, and a failed
     * load-more decrements it.
     */
    private int pageIndex;

    private static final int PAGE_SIZE = 20;
    /**
     * False until the first response or error arrives; while false, refreshView shows only the
     * loading panel, and onCreateView starts a fetch.
     */
    private boolean requestOnce;
    /**
     * Integer value of EnumCustomerOrderStatus; it is also the request tag that onNetSuccess reads
     * back.
     */
    private int status;

    private String TAG = "";
    private TextView tip;
    /**
     * Comment reward amounts from the latest response; the tip is shown only when both are
     * non-zero.
     */
    private int maxCommentIntegration, maxCommentTasteVoucher;
    private boolean isShowWriteComment = false;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment; refreshView retries use it.
     */
    private final Handler handler = new Handler();

    /**
     * Fired when a wait-comment response contains at least one order.
     */
    public interface OnShowWriteCommentListener {

        public void showWriteComment();
    }

    private OnShowWriteCommentListener iOnShowWriteCommentDlg;

    /**
     * The enum's integer value is stored under "status", the key onCreate reads.
     */
    public static DomesticOrderListFragment newInstance(EnumCustomerOrderStatus orderStatus) {
        DomesticOrderListFragment fragment = new DomesticOrderListFragment();
        Bundle data = new Bundle();
        data.putInt("status", orderStatus.GetValue());
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        status = getArguments().getInt("status");
        TAG = context.getClass().getName();
        // Maps the status to the adapter mode: None gives 1, NotPay 2, WaitComment 3, WaitCheckIn
        // 4, and any other status also gives 1.
        int statusFrom = 1;
        if (status != EnumCustomerOrderStatus.None.GetValue()) {
            if (status == EnumCustomerOrderStatus.NotPay.GetValue()) {
                statusFrom = 2;
            } else if (status == EnumCustomerOrderStatus.WaitComment.GetValue()) {
                statusFrom = 3;
            } else if (status == EnumCustomerOrderStatus.WaitCheckIn.GetValue()) {
                statusFrom = 4;
            }
        }
        adapter = new NewOrderListAdapter(this, statusFrom, orderList);
        mOldAdapter = new OrderListAdapter(this, statusFrom, orders);
        pageIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded so that a fragment already on the bus is not registered twice.
        if (!BusHelper.getInstance().isRegistered(this))
            BusHelper.getInstance().register(this);
        View root = inflater.inflate(2131493431, container, false);
        listContainer = root.findViewById(2131299023);
        tip = (TextView) root.findViewById(R.id.tip);
        tip.setOnClickListener(this);
        // Runs after tip is found, since refreshTip writes to it.
        refreshTip();
        ptrContainer = (PullToRefreshView) root.findViewById(2131300753);
        ptrContainer.setOnHeaderRefreshListener(pullToRefreshListener);
        listView = (ListView) root.findViewById(2131299028);
        loadingView = root.findViewById(2131299258);

        errorPanel = (PullToRefreshView) root.findViewById(2131297440);
        errorPanel.setOnHeaderRefreshListener(pullToRefreshListener);
        errorMessage = (TextView) root.findViewById(2131297439);

        // Before the first response a fetch starts. Otherwise the view is redrawn from the lists
        // already held.
        if (!requestOnce) {
            requestData();
        } else {
            // On a recreated view the new-style adapter is preferred when its list has rows; with
            // both lists empty, no adapter is set here.
            if (!orderList.isEmpty()) {
                listView.setAdapter(adapter);
            } else if (!orders.isEmpty()) {
                listView.setAdapter(mOldAdapter);
            }
            refreshTip();
            refreshView();
        }

        return root;
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v.getId() == R.id.tip) {
            showTip();
        }
    }

    private void showTip() {
        // The title is a fixed string and the body comes from a string resource.
        DialogUtil.showDialog(mContext, "发点评送福利规则", getString(2131691856));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusHelper.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    private void requestData() {
        SearchOrderNewRequestParams requestParameter = new SearchOrderNewRequestParams();
        // Page index and the fixed size of 20 go in the body, and the status filter goes in the
        // search condition.
        requestParameter.parameter.pageIndex = pageIndex;
        requestParameter.parameter.pageSize = PAGE_SIZE;
        requestParameter.parameter.searchOrderCondition = new searchOrderCondition();
        requestParameter.parameter.searchOrderCondition.enumCustomerOrderStatus = status;
        Type type = new TypeToken<SearchOrderNewResponse>() {
        }.getType();

        // The fragment itself is passed as the callback, so the result arrives in onNetSuccess or
        // onNetError; the status tag lets onNetSuccess tell the list type.
        new RequestConfig.Builder<SearchOrderNewResponseContent>().addHeader(RequestHeaderBuilder.build(context))
            .setParams(requestParameter)
            .setResponseType(type)
            .setTag(status)
            .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.searchordernew))
            .create(context, this);
    }

    private void requestOrderCountInfo() {
        // Asks the service to refresh the order summary counts; only a header pull triggers this.
        SyveRoService.startAction(getActivity(), SyveRoService.ServiceAction.GetOrderSummaryInfo.getValue());
    }

    @Override
    public void onNetSuccess(Object response, Object tag) {
        SearchOrderNewResponseContent content = (SearchOrderNewResponseContent) response;
        // The tag is always the Integer status set in requestData.
        int statusFlag = (Integer) tag;
        // For the wait-comment list, the first returned order is cached in CommentOrderCache and
        // the listener, if set, is told to show the write-comment prompt.
        if (statusFlag == EnumCustomerOrderStatus.WaitComment.GetValue() && null != content && null != content.orders
            && content.orders.size() > 0) {
            CommentOrderCache.order = content.orders.get(0);
            if (null != iOnShowWriteCommentDlg)
                iOnShowWriteCommentDlg.showWriteComment();
        }

        if (content != null) {
            maxCommentIntegration = content.CommentIntegrationAmount;
            maxCommentTasteVoucher = content.CommentTasteAmount;
        }

        requestOnce = true;
        // On a pull, both lists are emptied so the fresh first page replaces rather than extends
        // them.
        if (pullToRefresh) {
            orderList.clear();
            orders.clear();
        }

        // An adapter is attached only if none is set yet, so the first non-null response fixes
        // which adapter and list the ListView shows.
        if (null != content && content.tnsSkin) {
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            }
            if (CollectionUtils.isNotEmpty(content.orders)) {
                errorInfo = null;

                List<NewOrderModel> newOrders = content.orders;

                // The first page replaces any rows still held.
                if (pageIndex == 0) {
                    orderList.clear();
                }
                if (CollectionUtils.isNotEmpty(newOrders)) {
                    orderList.addAll(newOrders);
                    adapter.setHasMore(newOrders.size() >= PAGE_SIZE ? false : true);
                } else {
                    if (pageIndex == 0) {
                        errorInfo = getNoDataErrorMessage();
                    }
                    adapter.setHasMore(true);
                }
                refreshTip();
                adapter.notifyDataSetChanged();
                refreshView();
            } else {
                // An empty later page keeps the rows already shown; an empty first page puts the
                // no-data message in errorInfo.
                if (pageIndex > 0) {
                    adapter.setHasMore(true);
                    refreshTip();
                    adapter.notifyDataSetChanged();
                } else {
                    errorInfo = getNoDataErrorMessage();
                }
                refreshView();
            }
        } else if (null != content) {
            if (listView.getAdapter() == null) {
                listView.setAdapter(mOldAdapter);
            }
            if (CollectionUtils.isNotEmpty(content.list)) {
                errorInfo = null;

                List<Order> oldOrders = content.list;
                if (pageIndex == 0) {
                    orders.clear();
                }

                if (CollectionUtils.isNotEmpty(oldOrders)) {
                    orders.addAll(oldOrders);
                    mOldAdapter.setHasMore(oldOrders.size() >= PAGE_SIZE ? false : true);
                } else {
                    if (pageIndex == 0) {
                        errorInfo = getNoDataErrorMessage();
                    }
                    mOldAdapter.setHasMore(true);
                }
                refreshTip();
                mOldAdapter.notifyDataSetChanged();
                refreshView();
            } else {
                if (pageIndex > 0) {
                    mOldAdapter.setHasMore(true);
                    refreshTip();
                    mOldAdapter.notifyDataSetChanged();
                } else {
                    errorInfo = getNoDataErrorMessage();
                }
                refreshView();
            }
        } else {
            // With no content, the list type is unknown, so both adapters are updated.
            if (pageIndex > 0) {
                mOldAdapter.setHasMore(true);
                adapter.setHasMore(true);
                refreshTip();
                mOldAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            } else {
                errorInfo = getNoDataErrorMessage();
            }
            refreshView();
        }

        // Both refresh headers are ended because the pull could have come from the list container
        // or the error panel.
        pullToRefresh = false;
        ptrContainer.onHeaderRefreshComplete();
        errorPanel.onHeaderRefreshComplete();
    }

    @Override
    public void onNetError(TJError tjError, Object tag) {
        requestOnce = true;

        // With no new-style rows, the full error panel shows the error message; otherwise rows
        // stay visible and both adapters show their inline load error.
        if (orderList.size() == 0) {
            errorInfo = tjError.getMessage();
            refreshView();
        } else {
            adapter.showLoadError();
            mOldAdapter.showLoadError();
        }

        // A failed load-more steps back one page so the next onLoadMore asks for the same page:
        // page 2 fails, the index drops to 1, and the next scroll requests 2 again.
        if (!pullToRefresh && pageIndex > 0) {
            pageIndex--;
        }
        pullToRefresh = false;
        ptrContainer.finishRefresh(false);
        errorPanel.finishRefresh(false);
    }

    /**
     * Clearing requestOnce makes refreshView show the loading panel until the new first page
     * arrives.
     */
    public void reloadData() {
        errorInfo = null;
        requestOnce = false;
        pullToRefresh = false;
        pageIndex = 0;

        orderList.clear();
        orders.clear();

        requestData();
        refreshView();
    }

    /**
     * Linear scan of the new-style list only; the old-style orders are not searched.
     */
    public boolean containerOrder(long orderID) {
        if (CollectionUtils.isEmpty(orderList)) {
            return false;
        }

        for (NewOrderModel order : orderList) {
            if (order.getOrderId() == orderID) {
                return true;
            }
        }

        return false;
    }

    /**
     * Retries every 1000 ms until the view exists, and stops once the fragment is detached.
     */
    private void refreshView() {
        // A detached fragment is not updated and no retry is scheduled.
        if (!isAdded())
            return;
        // retry until the fragment's view exists
        if (getView() == null) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    refreshView();
                }
            }, 1000);
            return;
        }
        // After a response, a non-empty errorInfo shows only the error panel; otherwise the list
        // is shown.
        if (requestOnce) {
            if (JsonUtils.isNotEmpty(errorInfo)) {
                listContainer.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                errorMessage.setText(errorInfo);
                errorPanel.setVisibility(View.VISIBLE);
            } else {
                listContainer.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                errorPanel.setVisibility(View.GONE);
            }
        } else {
            loadingView.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
            errorPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the list container and the error panel, so pulling either restarts from page 0.
     */
    private PullToRefreshView.OnHeaderRefreshListener pullToRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            pullToRefresh = true;
            pageIndex = 0;
            requestData();
            requestOrderCountInfo();
        }
    };

    /**
     * getString needs an attached fragment, so a detached one gets an empty message.
     */
    private String getNoDataErrorMessage() {
        if (getActivity() == null) {
            return "";
        }

        switch (EnumCustomerOrderStatus.valueOf(status)) {
            case NotPay:
                return getString(2131690735);
            case WaitCheckIn:
                return getString(2131690736);
            case WaitComment:
                return getString(2131690737);
            case None:
                return getString(2131690762);
            default:
                return "";
        }
    }

    public void onEvent(BusHelper.BusEvent state) {
        // marks a commented order as "see comment" in the wait-comment list
        if (status == EnumCustomerOrderStatus.WaitComment.GetValue() && state.getType() == 7) {
            long orderID = state.getBundle().getLong("orderid");
            // Only the first order with a matching ID is changed, then the loop stops.
            List<NewOrderModel> list = adapter.getList();
            for (int i = 0; i < list.size(); i++) {
                NewOrderModel order = list.get(i);
                if (order.getOrderId() == orderID) {
                    order.setOperationFlag(EnumOrderOperationFlag.SeeComment.getValue());
                    break;
                }
            }
            refreshTip();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        // Ignored while a pull is in flight, so a load-more cannot interleave with a page-0
        // refresh.
        if (!pullToRefresh) {
            pageIndex++;
            requestData();
        }
    }

    private void refreshTip() {
        if (!isAdded())
            return;

        // The tip shows only in the wait-comment list with at least one order and both amounts
        // non-zero. MessageFormat formats the ints as numbers, so 1500 appears as "1,500" under an
        // English locale.
        if (status == EnumCustomerOrderStatus.WaitComment.GetValue() && orderList.size() > 0) {
            if (maxCommentIntegration != 0 && maxCommentTasteVoucher != 0) {
                tip.setVisibility(View.VISIBLE);
                tip.setText(MessageFormat.format(getString(2131689917),
                    maxCommentIntegration,
                    maxCommentTasteVoucher));
            } else {
                tip.setVisibility(View.GONE);
            }
        } else {
            tip.setVisibility(View.GONE);
        }
    }

    public void setIOnShowWriteCommentDlg(OnShowWriteCommentListener iOnShowWriteCommentDlg) {
        this.iOnShowWriteCommentDlg = iOnShowWriteCommentDlg;
    }
}
