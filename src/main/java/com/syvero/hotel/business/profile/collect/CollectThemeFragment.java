/*
 * Shows the user's favorite themed articles in a pull-to-refresh RecyclerView, 10 per page.
 * initData fetches the favorite id lists, and this fragment is the callback for both that request
 * and the page request; onNetSuccess tells the two apart by result type. An id result resets
 * pageIndex, stores and caches the special ids, and loads the first slice. A detail result
 * replaces or appends adapter items and marks the end once every id is shown. The adapter's load
 * listener drives later pages, while pull-to-refresh, retry, visibility and bus events restart at
 * initData.
 */
package com.syvero.hotel.business.profile.collect;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.profile.model.FavoriteSpecialListVo;
import com.syvero.hotel.business.profile.model.response.CollectFavoriteResponse;
import com.syvero.hotel.business.profile.model.response.FavoriteSpecialData;
import com.syvero.hotel.common.net.response.SimpleResponse;
import com.syvero.hotel.common.widget.TjPullToRefresh.PullToRefreshFrameLayout;
import com.syvero.hotel.common.widget.TjPullToRefresh.TjPullToRefreshLayout;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.v.activity.FindSpecialArticleDetailActivity;
import com.syvero.project.network.NetAgentBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AdapterListeners;
import unnamed.BusHelper;
import unnamed.CacheStore;
import unnamed.EmptyStateConfig;
import unnamed.EmptyViewType;
import unnamed.FilterTracker;
import unnamed.ItemViewHolder;
import unnamed.PullHandler;
import unnamed.SimplePullHandler;
import unnamed.StringUtils2;
import com.syvero.hotel.business.profile.collect.ThemeAdapter;
import unnamed.ThemeEmptyHelper;

public class CollectThemeFragment extends BaseFragment implements NetCallback {

    static final long serialVersionUID = 3199461990939011512L;
    private View mRootLayout;
    private TjPullToRefreshLayout mPullToRefreshView;
    private RecyclerView mRecyclerView;
    private ThemeAdapter mAdapter;
    private ThemeEmptyHelper mEmptyView;
    /**
     * Zero-based page into mSpecialIds; it is reset only when a new id list arrives and advanced
     * by the adapter's load-more.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Starts empty and is replaced by the list from each id result.
     */
    private List<Long> mSpecialIds = new ArrayList<>();

    public static CollectThemeFragment newInstance() {
        return new CollectThemeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unregistering first keeps a recreated view from registering this fragment twice.
        BusHelper.unregister(this);
        BusHelper.register(this);
        // The inflated root is kept across view recreation, so views and listeners are set up
        // once, while the ids are re-fetched every time.
        if (mRootLayout == null) {
            mRootLayout = inflater.inflate(R.layout.fragment_collect_theme, container, false);
            initView();
        }
        initData();
        return mRootLayout;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            initData();
        }
    }

    private void initView() {
        mPullToRefreshView = (TjPullToRefreshLayout) mRootLayout.findViewById(R.id.refreshLayout);
        mPullToRefreshView.setHandler(pullToRefreshListener);
        mRecyclerView = (RecyclerView) mRootLayout.findViewById(R.id.rv_coll_theme);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ThemeAdapter(getContext(), null, true);
        mAdapter.setOnLoadListener(new AdapterListeners.OnLoadListener() {
            @Override
            public void onLoad(boolean isRefresh) {
                mEmptyView.showLoading();
                loadData(isRefresh);
            }
        });
        mAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener<FavoriteSpecialListVo>() {
            @Override
            public void onItemClick(ItemViewHolder viewHolder, FavoriteSpecialListVo data, int position) {
                // Opens the article detail for the clicked item and records its 1-based position.
                FindSpecialArticleDetailActivity.startMe(mContext, data.specialId);
                FilterTracker.trackItem(CollectThemeFragment.this, position + 1);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        View header = mRootLayout.findViewById(R.id.ll_head);
        // The empty-state helper is anchored at the header and uses the pull-to-refresh layout as
        // its content view.
        mEmptyView = new ThemeEmptyHelper(header);
        mEmptyView.getStateConfigs().setContentView(mPullToRefreshView);

        EmptyStateConfig emptyConfig = new EmptyStateConfig(mContext, "内容");
        mEmptyView.getStateConfigs().set(EmptyViewType.Empty, emptyConfig);

        mEmptyView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                initData();
            }
        });
        mEmptyView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Clicking the empty state records a tracking event and posts bus event 39.
                FilterTracker.track(CollectThemeFragment.this, 4);
                BusHelper.post(39);
            }
        });
        mEmptyView.showLoading();
    }

    public void initData() {
        HashMap<String, Object> param = new HashMap<>();
        Type type = new TypeToken<CollectFavoriteResponse>() {
        }.getType();
        // Same favorite-id endpoint the landlord list uses; the result comes back to this
        // fragment's onNetSuccess.
        NetAgentBuilder.init().setParams(param)
                .setFullApi(EnumRequestType.getfavorite.getUrl())
                .setResponseType(type)
                .setContext(mContext)
                .setTag(this.hashCode())
                .setCallBack(this)
                .sendW();

    }

    private void loadData(boolean isRefresh) {
        // With pageIndex 1, a load-more moves to page 2 before the request, while a refresh stays
        // on page 1.
        if (!isRefresh) {
            pageIndex++;
        }
        loadData();
    }

    private void loadData() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("specialIds", getSpecialIds(pageIndex, pageSize, mSpecialIds));
        Type type = new TypeToken<SimpleResponse<FavoriteSpecialData>>() {
        }.getType();

        NetAgentBuilder.init().setParams(param)
                .setFullApi(EnumRequestType.getfavoritespecialdata.getUrl())
                .setTag(hashCode())
                .setResponseType(type)
                .setCallBack(this).setContext(getContext())
                .sendW();
    }

    @Override
    public void onNetSuccess(Object result, Object requestParams) {

        // Ends the refresh animation for both kinds of response.
        mPullToRefreshView.finishRefresh();
        if (result instanceof FavoriteSpecialData) {
            FavoriteSpecialData data = (FavoriteSpecialData) result;
            List<FavoriteSpecialListVo> favoriteSpecialListVos = data.favoriteSpecialListVos;
            // Page 0 replaces the adapter items and later pages append.
            if (pageIndex == 0) {
                mAdapter.setItems(favoriteSpecialListVos);
            } else {
                mAdapter.appendItems(favoriteSpecialListVos);
            }
            // Content is shown only when the adapter holds items; otherwise the refresh layout is
            // hidden and the empty state shown.
            if (mAdapter.getDataCount() > 0) {
                mPullToRefreshView.setVisibility(View.VISIBLE);
                mEmptyView.showContent();
            } else {
                mPullToRefreshView.setVisibility(View.GONE);
                mEmptyView.showEmpty();
            }
            // With 25 ids, three pages give 10 + 10 + 5 = 25 items, matching mSpecialIds.size(),
            // so no more pages are offered.
            if (mAdapter.getDataCount() == mSpecialIds.size()) {
                mAdapter.setNoMoreData();
            }
        } else if (result instanceof CollectFavoriteResponse.CollectFavoriteContent) {
            // A new id list always restarts paging at page 0.
            pageIndex = 0;
            CollectFavoriteResponse.CollectFavoriteContent content = (CollectFavoriteResponse.CollectFavoriteContent) result;
            mSpecialIds = content.getSpecialIdList();
            CacheStore.saveSpecialIds(content.getSpecialIdList(), true);
            if (mSpecialIds.size() > 0) {
                loadData();
            } else {
                mPullToRefreshView.setVisibility(View.GONE);
                mEmptyView.showEmpty();
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object requestParams) {
        mPullToRefreshView.finishRefresh();
        // A failure of either request ends the refresh, shows the error view and toasts the server
        // message or the fixed timeout text.
        mEmptyView.showError();
        if (StringUtils2.isNotEmpty(error.getMessage())) {
            Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "请求超时，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns ids from index from up to (not including) to, stopping at the list's end. With 25
     * ids and pageSize 10, page 2 gives indices 20..24, and page 3 has from 30 > 25 so it returns
     * an empty list. A non-empty result is a view backed by ids.
     */
    private List<Long> getSpecialIds(int pageIndex, int pageSize, List<Long> ids) {
        int from = pageIndex * pageSize;
        int to = from + pageSize;
        if (ids == null || ids.size() < from) return new ArrayList<>();
        to = (to <= ids.size()) ? to : ids.size();
        return ids.subList(from, to);
    }

    /**
     * Pull-to-refresh re-fetches the id list, which resets paging.
     */
    private PullHandler pullToRefreshListener = new SimplePullHandler() {
        @Override public void onRefresh(PullToRefreshFrameLayout frame) {
            initData();
        }
    };

    /**
     * Bus event types 1 and 2 re-fetch the favorite id list.
     */
    public void onEvent(BusHelper.BusEvent event) {
        switch (event.getType()) {
            case 1:
                initData();
            case 2:
                initData();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base class tears down the view, pairing with the register call in
        // onCreateView.
        BusHelper.unregister(this);
        super.onDestroyView();
    }
}
