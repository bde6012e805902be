/*
 * Shows the user's favourite articles as a two-column staggered feed, loaded in two stages.
 * initData first asks for the full list of favourite article ids; when that answer reaches
 * onNetSuccess the ids are kept in mArticleIds and saved to CacheStore, and loadData then requests
 * the articles for one page of ten ids at a time. Both requests use this fragment as callback and
 * mtag as tag, so onNetSuccess tells them apart by the result type. pageIndex and needClear are
 * the shared paging state: initData resets them, load-more advances the page, and the first
 * article page that arrives clears the adapter before adding.
 */
package com.syvero.hotel.business.profile.collect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.syvero.hotel.business.profile.model.response.CollectFavoriteResponse;
import com.syvero.hotel.common.widget.TjPullToRefresh.PullToRefreshFrameLayout;
import com.syvero.hotel.common.widget.TjPullToRefresh.TjPullToRefreshLayout;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.model.ArticleFeedVo;
import com.syvero.hotel.find.m.model.FavoriteArticleResponse;
import com.syvero.hotel.find.v.activity.FindArticleDetailActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BusHelper;
import unnamed.CacheStore;
import unnamed.CollectionUtils;
import unnamed.EmptyStateConfig;
import unnamed.EmptyViewType;
import unnamed.FeedAdapter;
import unnamed.BaseFeedAdapter;
import unnamed.EmptyView;
import unnamed.FilterTracker;
import unnamed.PullToRefreshAdapter;
import unnamed.PullToRefreshHandler;
import unnamed.ViewHolder;

public class CollectArticleFragment extends BaseFragment implements NetCallback
{
    static final long                       serialVersionUID          = -8014250038555760575L;
    /**
     * Number of article ids sent per page request; it also drives the noMoreData test in
     * onNetSuccess.
     */
    private static final int                PAGE_SIZE                 = 10;
    /**
     * Request code passed to the article detail screen so that onActivityResult can pick out its
     * result.
     */
    private static final int                REQUEST_ARTICLE_DETAIL_CODE = 2018;
    private View                            mRootLayout;
    private TjPullToRefreshLayout           mPullToRefreshView;
    private RecyclerView                    mRecyclerView;
    private FeedAdapter                     mAdapter;
    private EmptyView                       mEmptyView;
    /**
     * Zero-based page into mArticleIds; initData resets it and only loadData(false) advances it.
     */
    private int                             pageIndex                 = 0;
    /**
     * All favourite article ids, replaced on each id response; null until the first one arrives,
     * which loadData treats the same as empty.
     */
    private List<Long>                      mArticleIds;
    private List<ArticleFeedVo>             mFeeds                    = new ArrayList<ArticleFeedVo>();
    /**
     * Tag attached to both kinds of request made here, taken from this instance's hash code.
     */
    private int                             mtag                      = hashCode();
    /**
     * Stays true from initData until the first page of articles is applied, so a refresh replaces
     * the old feed instead of appending to it.
     */
    private boolean                         needClear                 = true;

    public static CollectArticleFragment getInstance()
    {
        CollectArticleFragment instance = new CollectArticleFragment();
        return instance;
    }

    public CollectArticleFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mRootLayout = inflater.inflate(R.layout.act_collect_article, container, false);
        // Unregistering first keeps a repeated onCreateView from registering this fragment on the
        // bus twice; onDestroyView unregisters it again.
        BusHelper.unregister(this);
        BusHelper.register(this);
        // initView has to run before initData, because the response callbacks use
        // mPullToRefreshView, mAdapter and mEmptyView.
        initView();
        initData();
        return mRootLayout;
    }

    private void initView()
    {
        mPullToRefreshView = (TjPullToRefreshLayout) mRootLayout.findViewById(R.id.pullToRefresh);
        mPullToRefreshView.setHandler(pullToRefreshListener);
        mRecyclerView = (RecyclerView) mRootLayout.findViewById(R.id.mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        // GAP_HANDLING_NONE stops the layout manager from moving items between the two columns to
        // fill gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new FeedAdapter(getContext(), mFeeds, true);
        mAdapter.setTrackInfo(this, "11-2");
        mAdapter.setOnLoadMoreListener(new BaseFeedAdapter.OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(boolean retry)
            {
                // retry true re-requests the current page after a failure; false moves on to the
                // next page.
                loadData(retry);
            }
        });
        mAdapter.setOnItemClickListener(new BaseFeedAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(ViewHolder holder, Object item, int position)
            {
                if (item != null && item instanceof ArticleFeedVo)
                {
                    ArticleFeedVo feed = (ArticleFeedVo) item;
                    // Only items with a positive article id open the detail screen; anything else
                    // falls through to the error toast.
                    if (feed.articleId > 0)
                    {
                        // Started with a request code so that like changes made on the detail
                        // screen come back through onActivityResult.
                        FindArticleDetailActivity.startMe(mContext, feed.articleId, REQUEST_ARTICLE_DETAIL_CODE);
                        // The position is reported one-based, so the first card reports 1.
                        FilterTracker.trackArticleClick(CollectArticleFragment.this, 1, position + 1, feed.articleId);
                        return;
                    }
                }

                Toast.makeText(mContext, "数据异常", Toast.LENGTH_SHORT).show();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        View loadLayout = mRootLayout.findViewById(R.id.layout_loading);
        mEmptyView = new EmptyView(loadLayout);
        mEmptyView.getHelper().bindContentView(mPullToRefreshView);
        EmptyStateConfig stateConfig = new EmptyStateConfig(mContext, "文章");
        mEmptyView.getHelper().setStateConfig(EmptyViewType.Empty, stateConfig);
        mEmptyView.setOnRetryClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Retry starts again from the id request, not from the page that failed.
                mEmptyView.showLoading();
                initData();
            }
        });
        mEmptyView.setOnEmptyButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                FilterTracker.trackEmptyClick(CollectArticleFragment.this, 3);
                BusHelper.post(39);
            }
        });
        // The view stays in the loading state until the first response chooses between content,
        // empty and error.
        mEmptyView.showLoading();
    }

    private PullToRefreshHandler pullToRefreshListener    = new PullToRefreshAdapter()
                                                          {
                                                              @Override
                                                              public void onRefresh(PullToRefreshFrameLayout frame)
                                                              {
                                                                  // Pull-to-refresh reloads everything, starting from
                                                                  // the id list.
                                                                  initData();
                                                              }
                                                          };

    public void initData()
    {
        // Resetting both fields makes the next article response replace the feed from page 0.
        pageIndex = 0;
        needClear = true;
        // The id request sends no parameters.
        Map<String, Object> params = new HashMap<String, Object>();
        Type type = new TypeToken<CollectFavoriteResponse>()
        {
        }.getType();
        NetAgentBuilder.init().setParams(params).setFullApi(EnumRequestType.getfavorite.getUrl()).setResponseType(type).setContext(mContext).setTag(mtag).setCallBack(this).sendW();
    }

    /**
     * The argument only decides whether pageIndex advances; it does not touch the needClear field.
     */
    private void loadData(boolean needClear)
    {
        if (!needClear)
        {
            pageIndex++;
        }
        loadData();
    }

    private void loadData()
    {
        // With no favourites, or before the ids have loaded, the empty state is shown and nothing
        // is sent.
        if (CollectionUtils.isEmpty(mArticleIds))
        {
            mEmptyView.showEmpty();
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        // Sends only this page's ids; with 25 ids, page 0 sends ids 0 to 9 and page 2 sends ids 20
        // to 24.
        params.put("articleIds", getArticleIds(pageIndex, PAGE_SIZE, mArticleIds));
        Type type = new TypeToken<SimpleResponse<FavoriteArticleResponse>>()
        {
        }.getType();
        NetAgentBuilder.init().setParams(params).setFullApi(EnumRequestType.getfavoritearticles.getUrl()).setTag(mtag).setResponseType(type).setCallBack(this).setContext(getContext()).sendW();
    }

    @Override
    public void onNetSuccess(Object resultObj, Object param)
    {
        // Ends any pull-to-refresh animation for either kind of response.
        mPullToRefreshView.refreshComplete();
        if (resultObj instanceof CollectFavoriteResponse.CollectFavoriteContent)
        {
            CollectFavoriteResponse.CollectFavoriteContent content = (CollectFavoriteResponse.CollectFavoriteContent) resultObj;
            mArticleIds = content.getArticleIdList();
            boolean favoriteTown = false;
            CacheStore.saveArticleIds(content.getArticleIdList(), favoriteTown);
            // loadData(true) leaves pageIndex where initData set it, so the first article request
            // is for page 0.
            loadData(true);
        }
        else if (resultObj instanceof FavoriteArticleResponse)
        {
            FavoriteArticleResponse response = (FavoriteArticleResponse) resultObj;
            // This is the last page when the next page would start at or past the end: with 25
            // ids, page 1 gives 20, which is below 25, so more remain; page 2 gives 30, so it is
            // the end.
            boolean noMoreData = (pageIndex + 1) * PAGE_SIZE < mArticleIds.size() ? false : true;
            // A page is applied if it has articles or if it is the last one, so an empty last page
            // still settles the content or empty state.
            if (response != null && !CollectionUtils.isEmpty(response.articles) || noMoreData)
            {
                // The adapter is cleared only once per initData, so refreshed results replace the
                // old feed and later pages append.
                if (needClear)
                {
                    mAdapter.clearData();
                    needClear = false;
                }
                mAdapter.addData(response.articles);
                // The choice uses the adapter's total count, so an empty page after earlier pages
                // keeps the content shown.
                if (mAdapter.getDataCount() > 0)
                {
                    mEmptyView.showContent();
                }
                else
                {
                    mEmptyView.showEmpty();
                }
            }
            else
            {
                // empty page while more ids remain: request the next page
                loadData(false);
                return;
            }
            // Tells the adapter whether further load-more calls may fire.
            if (noMoreData)
            {
                mAdapter.loadMoreEnd();
            }
            else
            {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object param)
    {
        // A failure on either request ends the refresh and marks load-more as failed; the full
        // error state shows only when nothing is on screen.
        mPullToRefreshView.refreshComplete();
        mAdapter.loadMoreFail();
        if (mAdapter.getDataCount() == 0)
        {
            mEmptyView.showError();
        }
    }

    /**
     * Returns one page's slice of sourceIds, clamped at the end: 25 ids, page 2 and size 10 give
     * start 20 and end 30, clamped to 25. A start past the size returns a new empty list, and a
     * start equal to the size gives an empty subList. Any subList result is a view backed by
     * sourceIds.
     */
    private List<Long> getArticleIds(int pageIndex, int pageSize, List<Long> sourceIds)
    {
        int startPosition = pageIndex * pageSize;
        int endPostion = startPosition + pageSize;
        if (sourceIds == null || sourceIds.size() < startPosition)
        {
            return new ArrayList<Long>();
        }
        int maxPosition = sourceIds.size();
        return sourceIds.subList(startPosition, endPostion > maxPosition ? maxPosition : endPostion);
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Reloads from the id list each time the fragment becomes visible again.
        if (!isHidden())
        {
            initData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ARTICLE_DETAIL_CODE)
        {
            FindArticleDetailActivity.ArticleStatus status = (FindArticleDetailActivity.ArticleStatus) data.getSerializableExtra("article_status");
            int articleId = data.getIntExtra("article_id", 0);
            // Results without a positive article id are ignored.
            if (articleId <= 0)
            {
                return;
            }
            switch (status)
            {
                case NONE:
                    // NONE is the only status acted on: the adapter's like count and liked flag
                    // for that article are updated in place, with -1 and false used when the
                    // extras are absent.
                    int likeCount = data.getIntExtra("article_like_count", -1);
                    boolean isLiked = data.getBooleanExtra("is_current_user_liked", false);
                    mAdapter.updateLikeStatus(likeCount, isLiked, articleId);
                    break;
                default:
                    break;
            }
        }
    }

    public void onEvent(BusHelper.BusEvent event)
    {
        // Event types 1 and 2 both scroll back to the top and reload from the id list, and other
        // types are ignored; a failing scroll is swallowed so that the reload still runs.
        switch (event.getType())
        {
            case 1:
                try
                {
                    mRecyclerView.scrollToPosition(0);
                }
                catch (Exception e)
                {
                }
                initData();
                break;
            case 2:
                try
                {
                    mRecyclerView.scrollToPosition(0);
                }
                catch (Exception e)
                {

                }
                initData();
                break;
        }
    }

    @Override
    public void onDestroyView()
    {
        // Pairs with the register in onCreateView, so the bus stops delivering events to a
        // fragment that has lost its views.
        BusHelper.unregister(this);
        super.onDestroyView();
    }
}
