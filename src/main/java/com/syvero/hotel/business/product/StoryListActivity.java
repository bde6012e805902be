/*
 * Shows a paged list of story cards of one type, taking the type and header title from the intent
 * that startMe builds. Page 0 is requested on start, on pull to refresh and on a tap of the
 * no-result view, while reaching the loading footer requests the next page. One network callback
 * handles every page: pageIndex 0 replaces the adapter data, later pages append, and a page
 * shorter than pageSize marks the footer as ended. On error, a later page's index steps back and
 * the footer shows the network-error state.
 */
package com.syvero.hotel.business.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.DiscoveryCardInfo;
import com.syvero.hotel.business.product.model.DiscoveryStoryContent;
import com.syvero.hotel.business.product.model.EnumStoryType;
import com.syvero.hotel.common.net.request.StoryConfigParam;
import com.syvero.hotel.common.net.response.SimpleResponse;
import com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.common.widget.TjPullToRefresh.PullToRefreshFrameLayout;
import com.syvero.hotel.common.widget.TjPullToRefresh.TjPullToRefreshLayout;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.network.NetAgent;
import com.syvero.project.network.NetAgentBuilder;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.StoryAdapter;
import unnamed.LoadingFooterUtils;
import unnamed.LoadMoreWrapperAdapter;
import unnamed.OnLoadMoreListener;
import unnamed.PullRefreshHandler;
import unnamed.HostConfig2;

public class StoryListActivity extends BaseActivity implements NetCallback {

    public final String Tag = getClass().getName();
    static final long serialVersionUID = 3797455299874804916L;

    private Context mContext;

    /**
     * Sent as storyType in every request, defaulting to 1 when the intent has no "type" extra.
     */
    private int mListType;
    private String mTitle;

    private RecyclerView listView;
    private TjPullToRefreshLayout pulltorefreshView;

    private LinearLayout noresult, progress;

    private TJCommonHeader merchantHeader;

    private StoryAdapter mAdapter;

    /**
     * Sent with every request and compared with each page's card count to detect the last page.
     */
    private int pageSize = 10;
    /**
     * Index of the page last requested: 0 after refreshData, incremented by onLoadMore, and
     * stepped back when a later page fails. onNetSuccess reads it to choose between replacing and
     * appending.
     */
    private int pageIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.activity_story_list);

        // initView must run before initData, because initData ends in refreshData, which uses
        // listView, and the response needs mAdapter to exist.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mListType = intent.getIntExtra("type", 1);
        mTitle = intent.getStringExtra("title");
        // The header is set up here rather than in initView because its title comes from the
        // intent.
        merchantHeader = (TJCommonHeader) findViewById(R.id.header);
        merchantHeader.setupHeader(R.drawable.back_button_1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();

            }
        }, 0, null, mTitle);
        refreshData();

    }

    /**
     * Marks the footer as loading, then sends the paged request with this activity as callback and
     * SimpleResponse<DiscoveryStoryContent> as the response type. onNetSuccess handles only a
     * result that is a DiscoveryStoryContent.
     */
    private void getStory(int pageIndex, int pageSize, int tyPe) {
        LoadingFooterUtils.setState(listView, RecyclerViewLoadingFooterView.State.Loading);
        StoryConfigParam param = new StoryConfigParam();
        param.parameter.pageIndex = pageIndex;
        param.parameter.pageSize = pageSize;
        param.parameter.storyType = tyPe;
        Type type = new TypeToken<SimpleResponse<DiscoveryStoryContent>>() {
        }.getType();
        NetAgentBuilder.init()
                .setContext(this)
                .setEnableDefaultLoading(false)
                .setParams(param)
                .setResponseType(type)
                .setHostName(HostConfig2.getHost("APPW"))
                .setControlerName("AppDiscoveryChannel")
                .setApiName(EnumRequestType.GetDiscoveryChannelStories.toString())
                .setCallBack(this)
                .setTag(EnumRequestType.GetDiscoveryChannelStories)
                .send();
    }

    private void initView() {
        pulltorefreshView = findViewById(R.id.pulltorefreshView);
        pulltorefreshView.setHandler(new PullRefreshHandler() {
            @Override
            public void onRefresh(PullToRefreshFrameLayout refrigeratorScrollView) {

                refreshData();
            }
        });
        progress = findViewById(R.id.progress);
        noresult = findViewById(R.id.nodata_info_layout);
        noresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Retry shows the progress view, hides the no-result view and reloads page 0.
                progress.setVisibility(View.VISIBLE);
                noresult.setVisibility(View.GONE);
                refreshData();
            }
        });
        listView = (RecyclerView) findViewById(R.id.refreshListView);
        mAdapter = new StoryAdapter(mContext);
        listView.setItemViewCacheSize(0);
        // The story adapter is wrapped, and the list is given the wrapper rather than mAdapter.
        // Load-more events come from the wrapper's listener.
        autoLoadAdapter = new LoadMoreWrapperAdapter(mContext, listView, mAdapter, true);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setAdapter(autoLoadAdapter);

        autoLoadAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMoreData(RecyclerView recyclerView, RecyclerViewLoadingFooterView.State currentStatus) {
                // Skips the request while a page is loading or after the last page, so no page is
                // requested twice and nothing is requested past the end. Any other state,
                // including Normal and NetWorkError, loads the next page.
                if (currentStatus == RecyclerViewLoadingFooterView.State.Loading
                        || currentStatus == RecyclerViewLoadingFooterView.State.End) {
                    return;
                }
                StoryListActivity.this.onLoadMore();
            }
        });

    }

    /**
     * The wrapper set on the list; it is declared here but assigned in initView.
     */
    LoadMoreWrapperAdapter autoLoadAdapter;

    /**
     * Example: after page 0, pageIndex becomes 1 and page 1 is requested. If that request fails,
     * onNetError sets the index back to 0, so the next trigger asks for page 1 again.
     */
    public void onLoadMore() {
        LoadingFooterUtils.setState(listView, RecyclerViewLoadingFooterView.State.Loading);
        pageIndex = pageIndex + 1;
        getStory(pageIndex, pageSize, mListType);
    }

    /**
     * Resets to page 0 so the response replaces the adapter data instead of appending to it.
     */
    private void refreshData() {
        pageIndex = 0;
        getStory(pageIndex, pageSize, mListType);
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        // Progress, pull refresh and footer are reset first on every success, whether or not the
        // result can be used.
        progress.setVisibility(View.GONE);
        pulltorefreshView.refreshComplete();
        LoadingFooterUtils.setState(listView, RecyclerViewLoadingFooterView.State.Normal);

        if (result instanceof DiscoveryStoryContent) {
            List<DiscoveryCardInfo> mInfoList = ((DiscoveryStoryContent) result).cards;
            // A null card list leaves the adapter and the no-result view as they were.
            if (mInfoList == null)
                return;
            if (pageIndex == 0) {
                mAdapter.setData(mInfoList);
            } else {
                mAdapter.addData(mInfoList);
            }
            // The no-result view and the pull-refresh view swap depending on whether the adapter
            // holds any items after this page.
            noresult.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            pulltorefreshView.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
            // Example: with pageSize 10, a page of 7 cards sets the footer to End. A page of
            // exactly 10 leaves it Normal, so another page is tried, and if that page returns 0
            // cards the footer ends then.
            if (mInfoList.size() < pageSize) {
                LoadingFooterUtils.setState(listView, RecyclerViewLoadingFooterView.State.End);
            }
        }

    }

    /**
     * Puts the enum's value and name into the "type" and "title" extras that initData reads.
     */
    public static void startMe(Context context, EnumStoryType type) {
        Intent intent = new Intent(context, StoryListActivity.class);
        intent.putExtra("type", type.value);
        intent.putExtra("title", type.name);

        context.startActivity(intent);
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        progress.setVisibility(View.GONE);
        pulltorefreshView.refreshComplete();
        // Visibility follows the adapter's current items, so a failed later page keeps the list
        // that is already shown.
        noresult.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        pulltorefreshView.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        // The load-more listener does not skip NetWorkError, so the next load-more trigger
        // requests the failed page again.
        if (pageIndex > 0) {
            pageIndex = pageIndex - 1;
        }
        LoadingFooterUtils.setState(listView, RecyclerViewLoadingFooterView.State.NetWorkError);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetAgent.unregist(this);
    }
}
