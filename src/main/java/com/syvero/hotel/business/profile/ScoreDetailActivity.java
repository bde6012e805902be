/*
 * Lists the user's point records page by page from a remote service, showing a message instead
 * when there is nothing to show or the request fails. For a logged-in user, onCreate binds the
 * views and starts the first request; RefreshForLogin does the same again after a login. Each
 * request goes through getDataFromRemote with tag 48. onNetSuccess stores the page in
 * mIntegrationContent and calls initContentControl, which registers the pull handler again and
 * lets setListView either rebuild the adapter or append to it. The flags pullToRefresh and
 * mIsLoadMoreData are set before a request and tell setListView which of the two to do.
 */
package com.syvero.hotel.business.profile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.profile.model.request.ScoreDetailReq;
import com.syvero.hotel.business.profile.model.response.ScoreDetailResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.common.widget.TjPullToRefresh.PullToRefreshFrameLayout;
import com.syvero.hotel.common.widget.TjPullToRefresh.TjPullToRefreshLayout;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.IntegrationRecord;
import com.syvero.hotel.model.user;
import com.syvero.project.network.NetAgent;
import com.syvero.tav.R;

import java.util.List;

import unnamed.ActivityTracker;
import unnamed.BaseListAdapter;
import unnamed.EventTracker;
import unnamed.PullRefreshHandler;

public class ScoreDetailActivity extends BaseLoginRequiredActivity implements NetCallback {
    public static final String CACHE_KEY_DATA = "scoreDetail_result";
    static final long serialVersionUID = 1304723173110331110L;
    /**
     * Event name passed to EventTracker when the screen is created.
     */
    private final String mStatsId = "scoredetail";
    private ListView mScoreListView;
    private TextView errorMessage;
    private RecordAdapter mRecordAdapter;
    private ScoreDetailResponse.ScoreDetailContent mIntegrationContent;
    private ScoreDetailActivity mContext;
    private TjPullToRefreshLayout mRefreshView;
    private TJCommonHeader mTopHeader;
    private View listPanel;
    private View mProgressView;
    private user mUser;
    private Dialog mScoreRuleDialog;
    /**
     * Set to true before every first-page request (the initial load or a pull). setListView clears
     * it once it has reset the paging state.
     */
    private boolean pullToRefresh;
    /**
     * Set to true by the load-more listener and cleared only when a first-page response is
     * processed, so every page after the first load-more is appended.
     */
    private boolean mIsLoadMoreData = false;
    /**
     * mPageIndex counts from zero and is advanced by the load-more listener. mPageSize is sent
     * with each request and also used to detect the last page.
     */
    private int mPageIndex = 0, mPageSize = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131494298);
        initFields();
        EventTracker.trackEvent(mContext, mStatsId, "onCreate");
        // The list panel stays hidden until the first successful response makes it visible.
        setContentVisible(false);
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            getDataAndSetControl();
        } else {
            // Without a logged-in user there is nothing to request, so the screen closes at once.
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCallbackFromThread(String result, int type) {
    }

    @Override
    public void onCancelFromThread(String result, int type) {
        super.onCancelFromThread(result, type);

    }

    @Override
    public void RefreshForLogin() {
        super.RefreshForLogin();
        // initFields reads the current user again, so the next request carries the newly logged-in
        // user.
        initFields();
        getDataAndSetControl();
    }

    private void setContentVisible(boolean visible) {
        int visibleInt = visible ? View.VISIBLE : View.GONE;
        listPanel.setVisibility(visibleInt);
    }

    private void getDataAndSetControl() {
        pullToRefresh = true;
        this.initTopHeader();
        this.getDataFromRemote(0);
    }

    private void initContentControl() {
        this.registerHandleEvent();
        this.setListView();
    }

    private void setListView() {
        // No records to show; the error message was already displayed
        if (mIntegrationContent == null || mIntegrationContent.list == null) {
            return;
        }
        boolean isShowBottom = false;
        // A first-page response discards the old adapter, so the list starts over from this page
        // instead of adding to earlier results.
        if (pullToRefresh) {
            mRecordAdapter = null;
            mPageIndex = 0;
            mIsLoadMoreData = false;
            pullToRefresh = false;
        }
        if (mRecordAdapter == null) {
            // The adapter keeps this response's list object itself, so later appendRecords calls
            // make that same list grow.
            mRecordAdapter = new RecordAdapter(mContext, mIntegrationContent.list);
            mScoreListView.setAdapter(mRecordAdapter);
        }

        // A page shorter than mPageSize counts as the last one. With 20 requested, a page of 7
        // sets the no-more-data state; a full page of 20 keeps load-more available, and the next
        // page may then come back empty.
        if (mIntegrationContent.list.size() < mPageSize) {
            isShowBottom = true;
        }
        if (mIsLoadMoreData) {
            // Only load-more pages are appended. A first page is already in the adapter through
            // its constructor.
            mRecordAdapter.appendRecords(mIntegrationContent.list);
        }
        mRecordAdapter.setNoMoreData(isShowBottom);
        mRecordAdapter.notifyDataSetChanged();

        // The listener is attached only while a first page is handled; pages fetched by load-more
        // keep using it.
        if (!mIsLoadMoreData) {
            mRecordAdapter.setLoadMoreListener(new BaseListAdapter.LoadMoreListener() {

                @Override
                public void onLoadMore() {
                    mIsLoadMoreData = true;
                    // The pre-increment requests the next page: after page 0, the first load-more
                    // asks for index 1.
                    getDataFromRemote(++mPageIndex);
                }
            });
        }
    }

    private void getDataFromRemote(int pageIndex) {

        ScoreDetailReq req = new ScoreDetailReq();
        req.user = mUser;
        req.parameter.pageIndex = pageIndex;
        req.parameter.pageSize = mPageSize;
        String url = ApiHelper.getFunctionUrl(req.getEnumType());
        // onNetSuccess and onNetError switch on tag 48. The TypeToken passes ScoreDetailResponse
        // as the expected response type.
        NetAgent.post(this, 48, url, req, new TypeToken<ScoreDetailResponse>() {
        }.getType(), this);

    }

    private void setProgressVisible(boolean visible) {
        int setValue = View.VISIBLE;
        if (!visible) {
            setValue = View.GONE;
        }
        mProgressView.setVisibility(setValue);
    }

    /**
     * The content is stored even when empty. A non-empty list, or an empty page appended by
     * load-more, skips the empty-state message; otherwise null or empty shows it and hides the list.
     */
    private void setDataFromResponseModel(ScoreDetailResponse.ScoreDetailContent customerCard) {
        mIntegrationContent = customerCard;
        // For example, a pull that returns an empty list still has pullToRefresh set, so the
        // message is shown. An empty load-more page has mIsLoadMoreData set and pullToRefresh
        // cleared, so the method returns without showing it.
        if (customerCard != null && (customerCard.list != null
                && (customerCard.list.size() != 0 || (mIsLoadMoreData && !pullToRefresh)))) {
            return;
        }
        errorMessage.setText(2131690758);
        errorMessage.setVisibility(View.VISIBLE);
        listPanel.setVisibility(View.GONE);
    }

    private void initTopHeader() {
        this.mTopHeader.setHeader(2131230840, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The header back action goes through onBackPressed.
                mContext.onBackPressed();
            }
        }, 0, null, "积分明细");
    }

    private void initFields() {
        this.initValueFields();
        this.initControlFields();
    }

    private void initValueFields() {
        mContext = this;
        mUser = SyveRoApplication.getInstance().getCurrentUser();
    }

    private void initControlFields() {
        this.mTopHeader = (TJCommonHeader) this.findViewById(2131302086);
        this.listPanel = this.findViewById(2131299055);
        this.mRefreshView = (TjPullToRefreshLayout) findViewById(2131301159);
        mRefreshView.setEnabled(false);
        this.mScoreListView = (ListView) this.findViewById(2131301449);
        this.mProgressView = this.findViewById(2131299286);
        this.errorMessage = (TextView) findViewById(2131297441);

    }

    private void registerHandleEvent() {
        mRefreshView.setHandler(new PullRefreshHandler() {
            @Override
            public void onRefreshBegin(PullToRefreshFrameLayout frame) {
                // A pull restarts paging: pullToRefresh makes setListView rebuild the adapter from
                // page 0, and hiding the message clears any earlier empty or error text.
                pullToRefresh = true;
                errorMessage.setVisibility(View.GONE);
                getDataFromRemote(0);
            }
        });
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        // Only tag 48 is handled; results for any other tag are ignored.
        switch ((Integer) tag) {
            case 48:
                // Success and error both first call refreshComplete and hide the progress view, so
                // neither stays on screen after a response.
                mRefreshView.refreshComplete();
                setProgressVisible(false);
                // The page is stored before initContentControl runs, so setListView reads this
                // response.
                setDataFromResponseModel((ScoreDetailResponse.ScoreDetailContent) result);
                setContentVisible(true);
                initContentControl();
                break;
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        switch ((Integer) tag) {
            case 48:
                mRefreshView.refreshComplete();
                setProgressVisible(false);
                // An error with no message text changes nothing apart from hiding the progress
                // view. On the first load, the list panel then stays hidden.
                if (!TextUtils.isEmpty(error.errorMessage)) {
                    errorMessage.setText(error.errorMessage);
                    errorMessage.setVisibility(View.VISIBLE);
                    listPanel.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the NetAgent.post calls, which pass this activity as the first argument.
        NetAgent.unregist(this);
    }

    /**
     * Backs the list with one record list that grows through appendRecords as further pages
     * arrive.
     */
    class RecordAdapter extends BaseListAdapter {

        private List<IntegrationRecord> records;

        public RecordAdapter(Context mContext, List<IntegrationRecord> records) {
            super(mContext);
            this.records = records;
        }

        public void appendRecords(List<IntegrationRecord> list) {
            records.addAll(list);
        }

        @Override
        public int getDataCount() {
            // A null list counts as zero rows.
            return records == null ? 0 : records.size();
        }

        @Override
        public Object getItem(int i) {
            // Positions past the end return null instead of throwing.
            if (getDataCount() > i) {
                return records.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View createView(int i, View view, ViewGroup viewGroup) {
            ViewHolder h;
            // Each row is inflated once and its child views are kept in a ViewHolder stored as the
            // tag. Recycled rows reuse the holder, so each visibility and text below is set on
            // every call to avoid showing values from another position.
            if (view == null) {
                h = new ViewHolder();
                view = inflater.inflate(2131494299, viewGroup, false);
                h.indicatorTop = view.findViewById(2131302089);
                h.indicatorDivider = view.findViewById(2131297349);
                h.reasonView = (TextView) view.findViewById(2131301094);
                h.scoreView = (TextView) view.findViewById(2131301442);
                h.timeView = (TextView) view.findViewById(R.id.time);
                // The number typeface is applied only when a row is inflated, and only if one is
                // available.
                Typeface tf = ActivityTracker.getNumberTypeface(context);
                if (tf != null) {
                    h.scoreView.setTypeface(tf);
                }
                view.setTag(h);
            } else {
                h = (ViewHolder) view.getTag();
            }
            // The first row shows the top indicator and hides the divider; every later row shows
            // the divider instead.
            if (i == 0) {
                h.indicatorDivider.setVisibility(View.GONE);
                h.indicatorTop.setVisibility(View.VISIBLE);

            } else {
                h.indicatorDivider.setVisibility(View.VISIBLE);
                h.indicatorTop.setVisibility(View.GONE);
            }

            IntegrationRecord record = records.get(i);
            h.reasonView.setText(record.reason);
            // recordType 1 is shown as a gain and any other type as a deduction, so a score of 50
            // reads "+50" or "-50".
            if (record.recordType == 1) {
                h.scoreView.setText("+" + record.score);
            } else {
                h.scoreView.setText("-" + record.score);
            }

            h.timeView.setText(record.createTime);

            return view;
        }

        class ViewHolder {
            public View indicatorTop;
            public View indicatorDivider;
            public TextView reasonView;
            public TextView scoreView;
            public TextView timeView;
        }


    }

}
