/*
 * Searches orders by keyword and shows paged results in a pull-to-refresh list. The IME search
 * action hides the recent-records view, saves the term and calls onRefresh. onRefresh and
 * onLoadMore set pageIndex and call loadData, which sends the current keyword. onNetSuccess passes
 * the results to displayOrderList, and onNetError steps pageIndex back. pageIndex is shared
 * between sending a request and handling its response, so it must describe the page currently in
 * flight. The activity is registered on the event bus from onCreate to onDestroy.
 */
package com.syvero.order.merchantorder.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.EnumOrderRequestType;
import com.syvero.order.merchantorder.model.request.GetOrderListParams;
import com.syvero.order.merchantorder.model.response.MOrder;
import com.syvero.order.merchantorder.view.MOrderRecentRecordView;
import com.syvero.order.merchantorder.view.OrderSearchHeader;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.ListContent;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.PMSResponse;
import com.syvero.widget.PullableListView.XListView;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.ApiHostProvider;
import unnamed.EmptyLayoutHelper;
import unnamed.EventBusHelper;
import unnamed.MOrderListAdapter;

public class OrderSearchActivity extends BaseActivity implements NetCallback, XListView.XListViewListener {

    /**
     * A response holding at least this many orders is taken to mean more pages may exist.
     */
    private final int PAGE_SIZE = 10;
    private EmptyLayoutHelper mEmptyLayout;
    private XListView mOrderListView;
    private MOrderListAdapter mAdapter;
    private OrderSearchHeader mHeader;
    /**
     * Zero-based. Page 0 replaces the list, and higher pages append to it.
     */
    private int pageIndex = 0;
    private MOrderRecentRecordView mRecentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pms_order_search_activity);

        // This is paired with the unregister call in onDestroy, so the bus never holds a destroyed
        // activity.
        EventBusHelper.register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void initView() {
        mHeader = (OrderSearchHeader) findViewById(R.id.pms_order_search_header);
        mRecentView = (MOrderRecentRecordView) findViewById(R.id.pms_lly_recent_record_view);
        // Tapping the header reopens the recent-records list and reloads its contents.
        mHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecentView.setVisibility(View.VISIBLE);
                mRecentView.loadRecords();
            }
        });
        mHeader.getSearchInput().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action. Any other action returns false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏最近记录并记录搜索词，收起键盘后重新搜索
                    mRecentView.setVisibility(View.GONE);
                    mRecentView.addRecord(mHeader.getSearchInput().getText().toString());
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(mHeader
                                    .getWindowToken(), 0);
                    onRefresh();

                    return true;
                }

                return false;
            }
        });

        mOrderListView = (XListView) findViewById(R.id.pms_order_search_result);
        mEmptyLayout = new EmptyLayoutHelper(mOrderListView);

        // The adapter starts empty and is filled only by displayOrderList.
        mAdapter = new MOrderListAdapter(null, null, null);
        mOrderListView.setAdapter(mAdapter);
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        // Only responses tagged getorderlist are handled. The cast relies on loadData's response
        // type producing a ListContent of MOrder.
        if (tag.equals(EnumOrderRequestType.getorderlist)) {
            List<MOrder> orders = ((ListContent<MOrder>) result).getList();
            displayOrderList(orders);
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadData();
    }

    @Override
    public void onLoadMore() {
        pageIndex += 1;
        loadData();
    }

    private void loadData() {
        GetOrderListParams getOrderListParams = new GetOrderListParams();
        getOrderListParams.pageIndex = pageIndex;
        getOrderListParams.pageSize = PAGE_SIZE;
        // The keyword is trimmed, so "  abc " searches for "abc". An empty keyword is still sent.
        getOrderListParams.keyword = mHeader.getSearchInput().getText().toString().trim();

        // The anonymous TypeToken subclass keeps the generic PMSResponse<MOrder> type, which
        // erasure would otherwise lose, for parsing.
        Type responseType = new TypeToken<PMSResponse<MOrder>>() {
        }.getType();
        NetAgentBuilder.init().setParams(getOrderListParams).setHostName(ApiHostProvider.getHost("PMS"))
                .setApiEnum(EnumOrderRequestType.getorderlist).setResponseType(responseType).setCallBack(this)
                .setContext(this).sendW();
    }

    private void displayOrderList(List<MOrder> orders) {
        mEmptyLayout.setEmptyMessage(getString(R.string.order_list_empty_message));

        // Checked against pageIndex at response time, so a refresh clears the old results only
        // once the new page arrives.
        if (pageIndex == 0) {
            mAdapter.clear();
        }

        if (orders != null) {
            mAdapter.addAll(orders);
        }

        // Both indicators are stopped because the same handler serves refresh and load-more.
        mOrderListView.stopRefresh();
        mOrderListView.stopLoadMore();

        // Ten orders keep load-more enabled, while 7 or null disable it. A total that is an exact
        // multiple of 10 costs one extra, empty request.
        if (orders != null && orders.size() >= PAGE_SIZE) {
            mOrderListView.setPullLoadEnable(true);
        } else {
            mOrderListView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // A failed load more leaves the page index on the last page that loaded.
        if (pageIndex > 0) {
            pageIndex -= 1;
        }
        // Stopping both indicators ends whichever spinner started the failed request.
        mOrderListView.stopRefresh();
        mOrderListView.stopLoadMore();
    }
}
