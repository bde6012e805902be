/*
 * Shows the user's notices in a pull-to-refresh list that loads in pages and opens a notice's
 * detail URL in a WebViewActivity when its row is tapped. createRequest sends a paged request, and
 * on success parseResponseData fills the shared noticeList, the adapter is refreshed and
 * updateView toggles the empty layout and load-more footer. The request field doubles as an
 * in-flight guard: onRefresh and onLoadMore do nothing while it is set. It is cleared in
 * updateView after a success and in onFailure.
 */
package com.raltalia.android.shortrent.pages.mynotice.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.mynotice.adapter.NoticeListAdapter;
import com.raltalia.android.shortrent.pages.mynotice.data.NoticeListItem;
import com.raltalia.android.shortrent.pages.mynotice.data.ShortrentNoticeListResponse;
import com.raltalia.common.activitys.SBaseFragment;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("NewApi")
@NBSInstrumented
public class NoticeListFragment extends SBaseFragment implements RefreshListView.IRefreshListViewListener, AdapterView.OnItemClickListener {

    private RelativeLayout noticeEmptyLayout;
    /**
     * Shared with the adapter. A refresh clears it first, while load-more appends to it.
     */
    private ArrayList<NoticeListItem> noticeList;
    private RefreshListView listView;
    private NoticeListAdapter adapter;
    /**
     * Total count reported by the server, compared with noticeList's size to decide whether more
     * pages remain.
     */
    private int totalNum;
    private int pageSize = 10;
    /**
     * Starts at 1 and moves by pageSize on each load-more, giving 1, 11, 21, and so on. A refresh
     * resets it to 1.
     */
    private int pageOffset = 1;
    private ProgressUtils progressUtils;
    /**
     * Non-null while a request is outstanding, which blocks a second refresh or load-more.
     */
    private HttpRequest request;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setResource(R.layout.notice_list_page);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (noticeList == null) {
            noticeList = new ArrayList<NoticeListItem>();
        }

        // The progress dialog shown here is closed by either the success or the failure handler.
        progressUtils = new ProgressUtils(getActivity());
        if (progressUtils != null) {
            progressUtils.showProgress(getString(R.string.main_fragment_loading));
        }

        //消息未读数清零
        MayiApplication.getInstance().resetUnreadNoticeCount();
        // Unread notice counts are reset before the first page is requested, since the user is now
        // viewing the list.
        MayiApplication.getInstance().getCouponManager().onAddCouponPush();
        createRequest(true);
    }

    /**
     * isRefresh is captured by the handler: true replaces the list and false appends to it, and on
     * failure it decides whether the offset is rolled back.
     */
    private void createRequest(final boolean isRefresh) {
        String token = MayiApplication.getInstance().token;
        request = MayiRequestFactory.createUserNoticeRequest(pageOffset, pageSize, token);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                // A null response leaves request set, so later refresh and load-more calls are
                // ignored.
                if (content != null) {
                    parseResponseData(isRefresh, content.toString());
                    adapter.refreshAdapter(getActivity(), noticeList);
                    if (progressUtils != null) {
                        progressUtils.closeProgress();
                    }

                    updateView();
                    //消息未读数清零
                    MayiApplication.getInstance().getUnreadNum().setUnReadMyNotification(0);
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // Clearing request lets the user retry. A failed load-more gives back the offset
                // that onLoadMore added, so the retry asks for the same page.
                request = null;
                if (!isRefresh) {
                    pageOffset -= pageSize;
                }
                listView.stopRefresh();
                listView.stopLoadMore();
                if (progressUtils != null) {
                    progressUtils.closeProgress();
                }

                if (getActivity() != null) {
                    ToastUtils.showToast(getActivity(), "加载失败,请稍候再试");
                }
            }
        });

        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    protected void parseResponseData(boolean isRefresh, String content) {
        // Parses the JSON with Gson through the NetworkBench instrumentation wrapper.
        ShortrentNoticeListResponse response = NBSGsonInstrumentation.fromJson(new Gson(), content.toString(), ShortrentNoticeListResponse.class);
        totalNum = response.getTotal();
        if (isRefresh)
            noticeList.clear();
        // A missing notice array leaves the list as it was, apart from the clear on refresh.
        if (response.getNoticeArray() != null)
            noticeList.addAll(Arrays.asList(response.getNoticeArray()));
    }

    @Override
    protected void initView(View view) {
        noticeEmptyLayout = (RelativeLayout) view.findViewById(R.id.notice_empty_layout);
        listView = (RefreshListView) view.findViewById(R.id.listview);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        listView.setOnItemClickListener(this);
        // Load-more starts disabled; updateView turns it on once the server reports more items
        // than are shown.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setRefreshListViewListener(this);
    }

    @Override
    protected void configView(View view) {
        if (adapter == null) {
            adapter = new NoticeListAdapter(getActivity(), noticeList);
        } else {
            adapter.refreshAdapter(getActivity(), noticeList);
        }

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void updateView() {
        // Clearing request here lets the next pull trigger a new load.
        request = null;

        if (noticeList != null && noticeList.size() > 0) {
            hideEmptyLayout();
        } else {
            showEmptyLayout();
        }

        // For example, with totalNum 25, after the first page 10 < 25, so the footer and load-more
        // are on. After three pages, 25 is not < 25, so they are turned off.
        if (totalNum > 0 && noticeList.size() < totalNum) {
            listView.setShowFootTip(true);
            listView.showFootTips();
            listView.setPullLoadEnable(true);
        } else {
            listView.setShowFootTip(false);
            listView.hideFootTips();
            listView.setPullLoadEnable(false);
        }

        // Both indicators are stopped because the same handler serves refresh and load-more.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void showEmptyLayout() {
        listView.setVisibility(View.GONE);
        noticeEmptyLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmptyLayout() {
        listView.setVisibility(View.VISIBLE);
        noticeEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every return path calls onItemClickExit to pair with this enter call for the trace
        // engine.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        if (adapter == null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // the list header occupies position 0
        NoticeListItem itemInfo = adapter.getItem(position - 1);
        if (itemInfo == null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        // Rows without a detail URL do nothing on tap.
        if (!TextUtils.isEmpty(itemInfo.getNoticeDetailURL())) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("extra_url", itemInfo.getNoticeDetailURL());
            intent.putExtra("isNoticeDetail", true);
            getActivity().startActivity(intent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Only redraws the current data and does not fetch from the server.
     */
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a load is in flight, so pulls cannot overlap.
        if (request == null) {
            pageOffset = 1;
            createRequest(true);
        }
    }

    @Override
    public void onLoadMore() {
        if (request == null) {
            // Advances the offset before the request; onFailure subtracts it again so a retry asks
            // for the same page.
            pageOffset += pageSize;
            createRequest(false);
        }
    }
}
