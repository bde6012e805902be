/*
 * Shows one order tab's merchant orders with paging, pull-to-refresh, a secondary status filter on
 * the all-orders tab and a comment-rate header, and handles the action buttons on each order card.
 * onCreateView reads the tab model and status from the arguments, initView builds the list, state
 * views and header, and initAction then wires the listeners. onRefresh resets the page index and
 * service-date cursor before loadData sends the list request. onNetSuccess routes each response by
 * its tag to the filter bar, showData and the comment header, while load-more only advances
 * mPageIndex and reuses the cursor. Accept and check-in/out requests trigger another onRefresh on
 * success, and button actions that open a URL can set mNeedRefesh so that onResume reloads once.
 */
package com.syvero.order.merchantorder.neworder.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.EnumOrderRequestType;
import com.syvero.order.merchantorder.model.response.ConfirmOrderResult;
import com.syvero.order.merchantorder.model.response.ContactPhoneResult;
import com.syvero.order.merchantorder.neworder.model.EnumOrderButtonType;
import com.syvero.order.merchantorder.neworder.model.EnumOrderSecondTabType;
import com.syvero.order.merchantorder.neworder.model.EnumOrderTabType;
import com.syvero.order.merchantorder.neworder.model.request.GetMCOrderListParams;
import com.syvero.order.merchantorder.neworder.model.response.ButtonsModel;
import com.syvero.order.merchantorder.neworder.model.response.ClassificationMenuModel;
import com.syvero.order.merchantorder.neworder.model.response.MCOrderEntryModel;
import com.syvero.order.merchantorder.neworder.model.response.MCorderListModel;
import com.syvero.order.merchantorder.neworder.model.response.OrderMenuTabModel;
import com.syvero.order.merchantorder.neworder.view.MCOrderAllFilterBarView;
import com.syvero.order.merchantorder.neworder.view.MCOrderOperateButtonsView;
import com.syvero.project.BaseFragment;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.NetworkUtils;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.widget.IconFontTextView;
import com.syvero.widget.emptyview.view.LoadingView;
import com.syvero.hotel.common.widget.TjPullToRefresh.PullToRefreshFrameLayout;
import com.syvero.hotel.common.widget.TjPullToRefresh.TjPullToRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdapterCallbacks;
import unnamed.AppLogger;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.EmptyState;
import unnamed.EmptyStateManager;
import unnamed.EmptyStateView;
import unnamed.EmptyViewConfig;
import unnamed.ErrorReporter;
import unnamed.ErrorStateView;
import unnamed.EventBusHelper;
import unnamed.ApiHostProvider;
import unnamed.ListUtils;
import unnamed.MCOrderListAdapter;
import unnamed.NetErrorStateView;
import unnamed.OrderButtonHelper;
import unnamed.OrderNavigator;
import unnamed.PhoneUtils;
import unnamed.PullToRefreshHandler;
import unnamed.Router;
import unnamed.RouteUrl;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.TooltipHelper;
import unnamed.WebViewLauncher;

/**
 * Serves as the network callback for each request it sends and tells them apart by the tag each
 * request was built with: the fragment itself for the list, the confirm-order enum for accepting,
 * and the path string for check-in/out.
 */
public class MCOrderListFragment extends BaseFragment
        implements NetCallback, MCOrderOperateButtonsView.OnOperateButtonClickListener {

    /**
     * A non-empty page with fewer than 10 entries is treated as short in showData. For example, 7
     * entries on a tab other than wait-handle turn on the refresh hint and the bottom footer.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Codes passed to showViewByType: 1 picks a network or generic error state, 2 the empty state
     * and 4 the list content.
     */
    private static int TYPE_NO_NET = 1;
    private static int TYPE_NO_DATA = 2;
    private static int TYPE_NORMAL = 4;
    /**
     * 全部页面使用到的过滤器
     */
    private MCOrderAllFilterBarView mcOrderAllFilterBarView;
    private View mRootLayout;
    private RelativeLayout rlListPulltoRefreshContent;
    private TjPullToRefreshLayout orderListPulltoRefresh;
    private ListView mcOrderLvOrderList;
    private LinearLayout llEmpty;
    private LoadingView mLoadingView;
    private EmptyStateManager mEmptyView;

    /**
     * Zero-based page requested next. Page 0 clears the adapter, asks the server for counts and is
     * the only page whose failure or emptiness replaces the list with a full state view.
     */
    private int mPageIndex;
    private OrderMenuTabModel mOrderMenuTabModel;
    /**
     * Top tab code taken from the tab model in onCreateView; it stays -1 when the arguments carry
     * no tab model.
     */
    private int mOrderType = -1;
    /**
     * Sent as orderStatus on every list request and changed by the filter bar, setOrderStatus or
     * the arguments.
     */
    private int mOrderStatus = 0;//当前二级TAB 的code
    private int mIndexInMenus = 0;//当前所在Tab的顺序
    /**
     * Only its menus are read, to decide whether skipAllOrder posts its tab-switch event.
     */
    private MCorderListModel parentOrderListModel;//主页面的数据源
    /**
     * Replaced on every successful list response, so the comment header and its click handlers
     * read the latest page's data.
     */
    private MCorderListModel mCorderListModel;//最近一次请求返回的数据源
    private MCOrderListAdapter mOrderListAdapter;
    // 分页加载时最后一条数据的服务时间
    private String mServiceData;

    //评论率入口布局
    private LinearLayout llCommentRootContainer, llCommentLayoutContainer;
    private RelativeLayout rlCommentRateContainer;
    private IconFontTextView tvCommentRateContent;
    private TextView tvCommentRateContentPercent, tvCommentRateTitle;
    private RelativeLayout rlCompareContainer;
    private TextView tvCompareContent, tvCompareContentPercent, tvCompareTitle, tvMoreContainer;
    private ImageView ivRateIndicator, ivCompareIndicator;

    // 创建视图时是否自动获取数据
    private boolean autoLoad = false;
    /**
     * Set by URL button actions in initIsFromH5 and by event code 41 while visible. onResume
     * consumes it by refreshing once and clearing it.
     */
    public boolean mNeedRefesh;
    private String mTabName;

    /**
     * 评论入口视图
     */
    private View commentRateView;

    /**
     * Packs the tab model, parent list model, selected second-level code and tab position into
     * arguments, which onCreateView reads back under the same keys.
     */
    public static MCOrderListFragment newInstance(OrderMenuTabModel menuTabModel, MCorderListModel orderListModel,
                                                  int allTabSecondSelectTabCode, int indexInMenus) {
        MCOrderListFragment fragment = new MCOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("menuTabModel", menuTabModel);
        bundle.putSerializable("orderListModel", orderListModel);
        bundle.putInt("allTabSecondSelectTabCode", allTabSecondSelectTabCode);
        bundle.putInt("indexInMenus", indexInMenus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unregistering first keeps a re-created view from registering the same instance twice;
        // onDestroy does the final unregister.
        EventBusHelper.unregister(this);
        EventBusHelper.register(this);
        mRootLayout = inflater.inflate(R.layout.mc_order_list_fragment, container, false);
        if (getArguments() != null) {
            mOrderMenuTabModel = (OrderMenuTabModel) getArguments().getSerializable("menuTabModel");
            parentOrderListModel = (MCorderListModel) getArguments().getSerializable("orderListModel");
            mOrderStatus = getArguments().getInt("allTabSecondSelectTabCode", 0);
            mIndexInMenus = getArguments().getInt("indexInMenus", 0);
            if (mOrderMenuTabModel != null) {
                // Tab code and title must be set before initView, because the empty-state action
                // text, the list padding and the adapter all read them there.
                mOrderType = mOrderMenuTabModel.code;
                mTabName = mOrderMenuTabModel.title;
            }
        }
        //初始化布局
        initView();

        // A refresh requested through autoLoad before the view existed runs here, after initView
        // has created the views and adapter that loading needs. The flag is cleared so the refresh
        // runs only once.
        if (autoLoad) {
            onRefresh();
            autoLoad = false;
        }
        //初始化事件
        initAction();
        return mRootLayout;
    }

    /**
     * 初始化事件
     */
    private void initAction() {

        // 下拉刷新
        PullToRefreshHandler onPullToRefreshListener = new PullToRefreshHandler() {
            @Override
            public void onRefreshBegin(PullToRefreshFrameLayout pulltoRefreshLayout) {
                // Runs a full page-0 refresh. The spinner is completed right away, and showData or
                // onNetError complete it again when the response arrives.
                MCOrderListFragment.this.onRefresh();
                orderListPulltoRefresh.refreshComplete();
            }
        };
        orderListPulltoRefresh.setHandler(onPullToRefreshListener);

        //全部订单过滤事件
        MCOrderAllFilterBarView.OnFilterSelectedListener onFilterSelectedListener =
                index -> {
                    // The chosen menu's code becomes the status filter and the list reloads from
                    // page 0. A null entry at that index is ignored.
                    if (mcOrderAllFilterBarView.getDataList().get(index) != null) {
                        mOrderStatus = mcOrderAllFilterBarView.getDataList().get(index).code;
                        //刷新数据
                        onRefresh();
                    }
                };
        mcOrderAllFilterBarView.setListener(onFilterSelectedListener);

        // 监听滚动，仅在列表处于顶部时允许下拉刷新
        mcOrderLvOrderList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only when position 0 (the comment header, since
                // headers come first) sits exactly at the list's top padding, or when no child is
                // laid out yet. Any scroll past that point disables it, so the gesture scrolls the
                // list instead.
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = mcOrderLvOrderList.getChildAt(0);
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == mcOrderLvOrderList.getPaddingTop()) {
                        orderListPulltoRefresh.setEnabled(true);
                    } else if (firstVisibleItemView == null) {
                        orderListPulltoRefresh.setEnabled(true);
                    } else {
                        orderListPulltoRefresh.setEnabled(false);
                    }
                } else {
                    orderListPulltoRefresh.setEnabled(false);
                }

            }
        });
        //订单列表点击
        mOrderListAdapter.setOnItemCardClickListener(onItemCardClick);

        //评论率
        rlCommentRateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap shows a tooltip and logs a click only when the latest response carries a
                // non-empty prompt; otherwise it does nothing.
                if (mCorderListModel != null) {
                    if (mCorderListModel.commentRateInfo != null
                            && !TextUtils.isEmpty(mCorderListModel.commentRateInfo.hotelCommentRatePrompt)) {
                        TooltipHelper.with(mContext)
                                .anchor(ivRateIndicator)
                                .text(mCorderListModel.commentRateInfo.hotelCommentRatePrompt)
                                .show();
                        // The hotel comment rate is logged as the click value.
                        // clickCommentRateTrace drops the value when it is empty.
                        clickCommentRateTrace(rlCommentRateContainer, 100, mCorderListModel.commentRateInfo.hotelCommentRate);
                    }
                }
            }
        });
        rlCompareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCorderListModel != null) {
                    if (mCorderListModel.commentRateInfo != null
                            && !TextUtils.isEmpty(mCorderListModel.commentRateInfo.comparePeerLandlordPrompt)) {
                        TooltipHelper.with(mContext)
                                .anchor(ivCompareIndicator)
                                .text(mCorderListModel.commentRateInfo.comparePeerLandlordPrompt)
                                .show();
                        clickCommentRateTrace(rlCompareContainer, 101, mCorderListModel.commentRateInfo.comparePeerLandlord);
                    }
                }
            }
        });

        tvMoreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCorderListModel != null) {
                    if (mCorderListModel.commentRateInfo != null
                            && !TextUtils.isEmpty(mCorderListModel.commentRateInfo.commentRatePageLink)) {
                        // Opens the rate page in a web view and logs source 102 with an empty
                        // value, so the logged event has no value field.
                        WebViewLauncher.from(mContext).open(mCorderListModel.commentRateInfo.commentRatePageLink);
                        clickCommentRateTrace(tvMoreContainer, 102, "");
                    }
                }
            }
        });

    }

    /**
     * Defers the first load to onCreateView. If this is called after the view is built, nothing
     * loads until the view is created again.
     */
    public void autoLoad() {
        autoLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once after returning from a screen that may have changed orders, then clears the
        // flag.
        if (mNeedRefesh) {
            onRefresh();
            mNeedRefesh = false;
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        //加载动画
        mLoadingView = mRootLayout.findViewById(R.id.mc_loading_view);
        //全部tab的 过滤器
        mcOrderAllFilterBarView = mRootLayout.findViewById(R.id.ll_all_filter);
        //下拉刷新控件
        orderListPulltoRefresh = mRootLayout.findViewById(R.id.order_list_pulltoRefresh);
        //listview外层下拉刷新容器
        rlListPulltoRefreshContent = mRootLayout.findViewById(R.id.rl_list_pulltoRefresh_content);
        llEmpty = mRootLayout.findViewById(R.id.ll_empty);
        //订单列表listView对象
        mcOrderLvOrderList = mRootLayout.findViewById(R.id.mc_order_lvOrderList);
        // Empty, error and network-error views are registered per EmptyState key; showViewByType
        // later picks among them through the manager's show methods.
        View emptyViewHolder = mRootLayout.findViewById(R.id.empty_view_holder);
        mEmptyView = new EmptyStateManager(emptyViewHolder);
        mEmptyView.getStateViews().bindTo(mcOrderLvOrderList);

        EmptyViewConfig emptyConfig = new EmptyViewConfig();
        emptyConfig.iconRes = R.mipmap.tj_ic_empty_order;
        emptyConfig.message = "暂无订单";
        // The all-orders tab gets an empty action text, while other tabs get text to view all
        // orders. Tapping the action calls skipAllOrder.
        emptyConfig.actionText = mOrderType == EnumOrderTabType.ALL.getValue() ? "" : "查看全部订单";

        EmptyStateView emptyStateView = new EmptyStateView(mContext, emptyConfig);
        ErrorStateView errorStateView = new ErrorStateView(mContext);
        NetErrorStateView netErrorStateView = new NetErrorStateView(mContext);
        mEmptyView.getStateViews().setStateView(EmptyState.Empty, emptyStateView);
        mEmptyView.getStateViews().setStateView(EmptyState.Error, errorStateView);
        mEmptyView.getStateViews().setStateView(EmptyState.NetError, netErrorStateView);
        // Retry reloads from page 0 with the loading view shown.
        mEmptyView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        mEmptyView.setEmptyActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipAllOrder();
            }
        });
        //评论率头部视图
        commentRateView =
                LayoutInflater.from(mContext).inflate(R.layout.mc_order_list_comment_rate_manager_item, null);
        llCommentRootContainer = commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_ll_root_container);
        llCommentLayoutContainer = commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_ll_layout_container);
        //评论率
        rlCommentRateContainer = commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_rl_rate_container);
        tvCommentRateContent = commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_tv_rate_content);
        tvCommentRateContentPercent = commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_tv_rate_content_percent);
        tvCommentRateTitle = commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_tv_rate_title);
        ivRateIndicator = commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_iv_rate_indicator);
        // 同行（精品）
        rlCompareContainer = commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_rl_compare_container);
        tvCompareContent = commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_tv_compare_content);
        tvCompareContentPercent = commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_tv_compare_content_percent);
        tvCompareTitle = commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_tv_compare_title);
        ivCompareIndicator = commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_iv_compare_indicator);
        // 查看更多
        tvMoreContainer = commentRateView.findViewById(R.id.mv_order_list_comment_rate_manager_item_tv_more_data_container);
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        mcOrderLvOrderList.addHeaderView(commentRateView);
        initOrderListViewPadding();
        // The adapter is created here, so initAction, which sets its card listener, must run after
        // initView.
        mOrderListAdapter = new MCOrderListAdapter(this, mOrderType, mIndexInMenus, mTabName);
        mcOrderLvOrderList.setAdapter(mOrderListAdapter);
        mOrderListAdapter.setOnLoadMoreListener(mOnLoadMoreListener);

    }

    /**
     * 初始化顶部间隔
     */
    private void initOrderListViewPadding() {
        // Top padding is 53dp on the all-orders tab, 30dp on the wait-service tab and 25dp
        // elsewhere. The scroll listener compares the first child's top against this padding.
        if (mOrderType == EnumOrderTabType.ALL.getValue()) {
            mcOrderLvOrderList.setPadding(0, DensityUtils.dp2px(53.0F), 0, 0);
        } else if (mOrderType == EnumOrderTabType.WaitService.getValue()) {
            mcOrderLvOrderList.setPadding(0, DensityUtils.dp2px(30.0F), 0, 0);
        } else {
            mcOrderLvOrderList.setPadding(0, DensityUtils.dp2px(25.0F), 0, 0);
        }
    }

    /**
     * 处理全部Tab中过滤
     *
     * @param orderEntry 订单列表
     */
    private void initFilterBarView(List<MCOrderEntryModel> orderEntry) {
        // 只在加载第一页时处理
        if (mPageIndex != 0) {
            return;
        }
        // The bar applies only to the all-orders tab when it has menus. It is hidden when status
        // None returned no entries, but shown for any other status even with an empty result, so
        // the user can still change the filter.
        if (mOrderMenuTabModel != null
                && mOrderType == EnumOrderTabType.ALL.getValue()
                && ListUtils.isNotEmpty(mOrderMenuTabModel.menus)) {
            if (mOrderStatus == EnumOrderSecondTabType.None.getValue()
                    && ListUtils.isEmpty(orderEntry)) {
                hideAllFilterBarView();
            } else {
                showAllFilterBarView();
            }
        } else {
            hideAllFilterBarView();
        }
    }

    private void showAllFilterBarView() {
        mcOrderAllFilterBarView.setVisibility(View.VISIBLE);
        // Marks only the menu whose code equals mOrderStatus as selected and scrolls to it. With
        // no match, every menu is unselected and position 0 is used. For example, menus with codes
        // 0, 3 and 5 and status 5 select index 2.
        int checkPosition = 0;
        // mOrderMenuTabModel and its menus are non-null here because initFilterBarView checked
        // them before calling.
        if (mOrderStatus > -1 && CollectionUtils.isNotEmpty(mOrderMenuTabModel.menus)) {
            int size = mOrderMenuTabModel.menus.size();
            ClassificationMenuModel classificationMenuModel;
            for (int i = 0; i < size; i++) {
                classificationMenuModel = mOrderMenuTabModel.menus.get(i);
                if (classificationMenuModel.code == mOrderStatus) {
                    classificationMenuModel.selected = true;//默认设置为选中
                    checkPosition = i;
                } else {
                    classificationMenuModel.selected = false;
                }
            }
        }
        mcOrderAllFilterBarView.setDataList(mOrderMenuTabModel.menus);
        mcOrderAllFilterBarView.setFilterRlvScrollPosition(checkPosition);
    }

    private void hideAllFilterBarView() {
        mcOrderAllFilterBarView.setVisibility(View.GONE);
    }

    /**
     * Refreshes only while attached; any exception thrown during the refresh is logged and not
     * rethrown.
     */
    public void onForceRefresh() {
        try {
            if (isAdded()) {
                onRefresh();
            }
        } catch (Exception e) {
            AppLogger.warn("MCOrderListFragment", "fragment is not able,can not be refresh");
        }

    }

    /**
     * 刷新页面，重置标记值
     */
    public void onRefresh() {
        // Clearing the page index and cursor makes loadData fetch the first page and makes
        // showData clear the adapter before adding entries.
        mPageIndex = 0;
        mServiceData = "";
        showLoadingView();
        loadData();
    }

    //请求列表数据
    private void loadData() {
        GetMCOrderListParams params = new GetMCOrderListParams();
        params.orderType = mOrderType;
        params.orderStatus = mOrderStatus;
        // Counts are requested only for page 0. Later pages send the service date of the last
        // loaded entry as the cursor, together with the page index.
        params.showCount = mPageIndex == 0;
        params.stage = true;
        params.serviceDate = mServiceData;
        params.pageIndex = mPageIndex;
        Type type = new TypeToken<SimpleResponse<MCorderListModel>>() {
        }.getType();
        // Tagged with the fragment itself, so onNetSuccess and onNetError recognise list responses
        // by tag.equals(this).
        NetAgentBuilder.init()
                .setParams(params)
                .setHostName(ApiHostProvider.getHost("PMS"))
                .setControlerName("")
                .setApiEnum("/bingo/b/app/order/list")
                .setResponseType(type)
                .setTag(this)
                .setCallBack(this)
                .setContext(getContext())
                .sendW();
    }

    private void showData(List<MCOrderEntryModel> orderEntries) {
        // Guards against a response arriving before initView or after the views are gone.
        if (mOrderListAdapter == null || orderListPulltoRefresh == null) {
            return;
        }
        //待评论tab在无订单时仍显示评论率头部
        boolean hasHeader =
                mOrderType == EnumOrderTabType.WaitComment.getValue()
                        && mCorderListModel != null
                        && mCorderListModel.commentRateInfo != null
                        && ListUtils.isEmpty(orderEntries);
        // 结束下拉刷新
        orderListPulltoRefresh.refreshComplete();
        // Page 0 replaces the list content; later pages append to it.
        if (mPageIndex == 0) {
            mOrderListAdapter.clearData();
        }
        if (CollectionUtils.isNotEmpty(orderEntries)) {
            // The last entry's serviceDate becomes the cursor for the next load-more request.
            mServiceData = orderEntries.get(orderEntries.size() - 1).serviceDate;
            // On tabs other than wait-handle, a short page shows the refresh hint and bottom, and
            // only wait-service also gets the service footer and hasMore. A full page turns the
            // hint and hasMore off. Wait-handle always shows the hint with no bottom and no
            // hasMore. For example, 10 entries on wait-comment leave both hint and hasMore false.
            if (mOrderType != EnumOrderTabType.WaitHandle.getValue()) {
                if (orderEntries.size() < PAGE_SIZE) {
                    mOrderListAdapter.setShowRefreshHint(true);
                    mOrderListAdapter.setShowBottom(true);
                    if (mOrderType == EnumOrderTabType.WaitService.getValue()) {
                        //只有待服务页面显示该Footer
                        mOrderListAdapter.setShowServiceFooter(true);
                        mOrderListAdapter.setHasMore(true);
                    } else {
                        mOrderListAdapter.setShowServiceFooter(false);
                        mOrderListAdapter.setHasMore(false);
                    }
                } else {
                    mOrderListAdapter.setShowRefreshHint(false);
                    mOrderListAdapter.setHasMore(false);
                }
            } else {
                mOrderListAdapter.setShowRefreshHint(true);
                mOrderListAdapter.setShowBottom(false);
                mOrderListAdapter.setHasMore(false);
            }
            mOrderListAdapter.addData(orderEntries);
            if (mPageIndex == 0) {
                // 滚动到首部
                mcOrderLvOrderList.setSelection(0);
            }
            showViewByType(TYPE_NORMAL);
        } else {
            // An empty first page shows the empty state unless the wait-comment header must stay
            // visible. An empty later page keeps the list and only updates the footer flags.
            if (mPageIndex == 0) {
                if (hasHeader) {
                    showViewByType(TYPE_NORMAL);
                } else {
                    showViewByType(TYPE_NO_DATA);
                }
            } else {
                showViewByType(TYPE_NORMAL);
                //处理列表无数据
                handlerEmptyListData();
            }
        }
        //设置评论率头部数据
        setCommentData();
        // Runs after the branches above, so when only the header is shown the bottom footer is
        // switched off even if an earlier branch turned it on.
        if (hasHeader) {
            mOrderListAdapter.setShowBottom(false);
        }
        mOrderListAdapter.setHeaderVisible(hasHeader);

    }

    private void setCommentData() {
        // Fills both rate cells from the latest response and logs an exposure each time, which is
        // once per successful list response that carries rate info.
        if (mCorderListModel != null && mCorderListModel.commentRateInfo != null) {
            llCommentLayoutContainer.setVisibility(View.VISIBLE);
            llCommentRootContainer.setBackgroundResource(R.color.white);
            tvCommentRateTitle.setText(mCorderListModel.commentRateInfo.hotelCommentRateTitle);
            tvCommentRateContent.setCode(mCorderListModel.commentRateInfo.hotelCommentRate);
            // The percent sign is shown only when OrderButtonHelper accepts the rate string as
            // valid.
            tvCommentRateContentPercent.setVisibility(
                    OrderButtonHelper.isRateValid(mCorderListModel.commentRateInfo.hotelCommentRate)
                            ? View.VISIBLE
                            : View.GONE);

            tvCompareTitle.setText(mCorderListModel.commentRateInfo.comparePeerLandlordTitle);
            tvCompareContent.setText(mCorderListModel.commentRateInfo.comparePeerLandlord);
            tvCompareContentPercent.setVisibility(
                    OrderButtonHelper.isRateValid(mCorderListModel.commentRateInfo.comparePeerLandlord)
                            ? View.VISIBLE
                            : View.GONE);

            // A value equal to "无数据" is drawn in #666666 and any other value in #333333. Calling
            // equalsIgnoreCase on the literal also handles a null rate without throwing.
            if ("无数据".equalsIgnoreCase(mCorderListModel.commentRateInfo.hotelCommentRate)) {
                tvCommentRateContent.setTextColor(Color.parseColor("#666666"));
            } else {
                tvCommentRateContent.setTextColor(Color.parseColor("#333333"));
            }
            if ("无数据".equalsIgnoreCase(mCorderListModel.commentRateInfo.comparePeerLandlord)) {
                tvCompareContent.setTextColor(Color.parseColor("#666666"));
            } else {
                tvCompareContent.setTextColor(Color.parseColor("#333333"));
            }
            exposureCommentRate(llCommentLayoutContainer);
        } else {
            llCommentLayoutContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 判断列表没有数据的处理
     */
    private void handlerEmptyListData() {
        // Applies the same footer flags as a short page in showData, for the case where a later
        // page comes back empty.
        if (mOrderType != EnumOrderTabType.WaitHandle.getValue()) {
            //设置listview尾部提示
            mOrderListAdapter.setShowRefreshHint(true);
            //设置底部样式显示
            mOrderListAdapter.setShowBottom(true);
            if (mOrderType == EnumOrderTabType.WaitService.getValue()) {
                mOrderListAdapter.setShowServiceFooter(true);
                mOrderListAdapter.setHasMore(true);
            } else {
                mOrderListAdapter.setShowServiceFooter(false);
                mOrderListAdapter.setHasMore(false);
            }
        } else {
            mOrderListAdapter.setShowRefreshHint(true);
            mOrderListAdapter.setShowBottom(false);
            mOrderListAdapter.setHasMore(false);
        }
    }

    /**
     * 处理"接单"按钮点击逻辑
     */
    private void confirmOrder(String orderNo) {
        // isAccept true marks this as an accept request. The map is sent unchanged through
        // requestConfirmOrder.
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("isAccept", true);
        map.put("orderNo", orderNo);

        requestConfirmOrder(map);
    }

    /**
     * 发接/退单请求
     *
     * @param map 请求参数
     */
    private void requestConfirmOrder(HashMap<String, Object> map) {
        Type type = new TypeToken<SimpleResponse<ConfirmOrderResult>>() {
        }.getType();
        // The request enum doubles as the tag, so onNetSuccess can route a ConfirmOrderResult to a
        // refresh and an optional toast.
        NetAgentBuilder.init()
                .setParams(map)
                .setHostName(ApiHostProvider.getHost("PMS"))
                .setApiEnum(EnumOrderRequestType.confirmorder)
                .setResponseType(type)
                .setTag(EnumOrderRequestType.confirmorder)
                .setCallBack(this)
                .setContext(getContext())
                .sendW();
    }

    /**
     * 处理入住离店
     *
     * @param orderNo     订单编码
     * @param orderStatus 状态ID
     */
    private void checkInorCheckOut(String orderNo, int orderStatus) {
        // The path is used both as the endpoint and as the tag. onNetSuccess compares the tag
        // against the same literal, so the two must change together.
        final String action = "/bingo/b/app/order/checkinorcheckout";
        Type type = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("orderNo", orderNo);
        // orderStatus is 1 when called from the check-in button and 2 from the check-out button in
        // onButtonClick.
        map.put("orderStatus", orderStatus);
        NetAgentBuilder.init()
                .setParams(map)
                .setHostName(ApiHostProvider.getHost("PMS"))
                .setControlerName("")
                .setApiEnum(action)
                .setResponseType(type)
                .setCallBack(this)
                .setTag(action)
                .setContext(getContext())
                .sendW();
        // The loading view shown here is hidden by onNetSuccess or onNetError, and a success then
        // refreshes the list.
        showLoadingView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // The adapter is released only if initView created it.
        if (mOrderListAdapter != null) {
            mOrderListAdapter.release();
        }
    }

    @Override
    public void onNetSuccess(Object data, Object tag) {
        // Loading and the content state are reset before routing, whatever the tag.
        dismissLoadingView();
        showViewByType(TYPE_NORMAL);
        // Each branch matches the tag the request was built with; tag.equals assumes the tag is
        // non-null.
        if (tag.equals(this)) {
            if (data instanceof MCorderListModel) {
                //真正的处理数据
                mCorderListModel = (MCorderListModel) data;
                //1 显示过滤器 (一次性)
                initFilterBarView(mCorderListModel.orderEntry);
                //2 显示数据
                showData(mCorderListModel.orderEntry);
                //3 更新其他的tab 气泡
                Bundle bundle = new Bundle();
                bundle.putSerializable("update_tab_bubbles", mCorderListModel);
                // Posts the whole response under event code 57 with key update_tab_bubbles, so the
                // receiver can update other tabs from this tab's data.
                EventBusHelper.post(57, bundle);
            }

        } else if (tag.equals(EnumOrderRequestType.confirmorder)) {
            if (data instanceof ConfirmOrderResult) {
                ConfirmOrderResult confirmOrderResult = (ConfirmOrderResult) data;
                //接单成功后，刷新订单页面
                onRefresh();
                //提示
                if (StringUtils.isNotEmpty(confirmOrderResult.confirmMessage)) {
                    ToastHelper.makeText(getContext(), confirmOrderResult.confirmMessage, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (tag.equals("/bingo/b/app/order/checkinorcheckout")) {
            onRefresh();
        } else if ("/bingo/b/app/order/contact/phone".equals(tag)) {
            // A contact-phone result with a number opens a dialog whose confirm button dials it;
            // cancel passes no listener.
            final ContactPhoneResult result = (ContactPhoneResult) data;
            if (StringUtils.isNotEmpty(result.linkMobile)) {
                ConfirmDialog
                        .newInstance(result.linkMobile, "", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PhoneUtils.call(mContext, result.linkMobile);
                            }
                        }, "取消", null).show(getActivity().getSupportFragmentManager());
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // Ends pull-to-refresh and loading for any failing request. Only a failed first-page list
        // request shows the full error state; all other failures keep the list visible.
        orderListPulltoRefresh.refreshComplete();
        dismissLoadingView();
        if (mPageIndex == 0 && tag.equals(this)) {
            showViewByType(TYPE_NO_NET);
        } else {
            showViewByType(TYPE_NORMAL);
        }
        if (tag.equals(this)) {
            if (mOrderListAdapter == null) {
                return;
            }
            // Error code 65100 on a list request clears the loaded orders. The refresh hint is
            // turned on for every list failure.
            if (error.errorCode == 65100) {
                mOrderListAdapter.clearData();
            }
            mOrderListAdapter.setShowRefreshHint(true);
        }
        // The server message, when present, is toasted for any failing request, and the error code
        // is reported as a string.
        if (StringUtils.isNotEmpty(error.errorMessage)) {
            ToastHelper.makeText(getActivity(), error.errorMessage, Toast.LENGTH_SHORT).show();
        }
        ErrorReporter.report(mContext, error.errorCode + "");
    }

    /**
     * Card taps open order details through the parent fragment, cast to BaseFragment, passing the
     * order number and this tab's type.
     */
    private MCOrderListAdapter.OnItemCardClickListener onItemCardClick = new MCOrderListAdapter.OnItemCardClickListener() {
        @Override
        public void onCardClick(MCOrderEntryModel orderEntryModel, int position) {
            if (orderEntryModel != null) {
                //打开订单详情
                OrderNavigator.navigateToDetail(
                        (BaseFragment) getParentFragment(), "", orderEntryModel.orderNo, mOrderType);
            }
        }

        @Override
        public void onSkipAllClick() {
            skipAllOrder();
        }
    };

    /**
     * Dispatches on the button type. Accept sends its request directly, check-in and check-out ask
     * for confirmation first, contact goes to chat or a dialog, and pay goes to the helper. Any
     * other type with a URL opens it. In every branch, a non-null param is then logged as a click
     * with key c_bb_order_app.
     */
    @Override
    public void onButtonClick(ButtonsModel buttonModel, String orderNo, View view, JSONObject param) {
        if (buttonModel.type == EnumOrderButtonType.ConfirmOrderAgree.getValue()) {
            confirmOrder(orderNo);
        } else if (buttonModel.type == EnumOrderButtonType.HandleCheckIn.getValue()) {
            ConfirmDialog.newInstance(getString(R.string.pms_order_comnfrim_check_in), "", "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkInorCheckOut(orderNo, 1);
                        }
                    }, "取消", null).show(getActivity().getSupportFragmentManager());
        } else if (buttonModel.type == EnumOrderButtonType.HandleCheckOut.getValue()) {
            ConfirmDialog.newInstance(getString(R.string.pms_order_comnfrim_check_out), "", "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkInorCheckOut(orderNo, 2);
                        }
                    }, "取消", null).show(getActivity().getSupportFragmentManager());
        } else if (buttonModel.type == EnumOrderButtonType.ContactCustomer.getValue()) {
            ContactTheTenant(buttonModel, orderNo);
        } else if (buttonModel.type == EnumOrderButtonType.RushToPay.getValue()) {
            OrderButtonHelper.handleAction(getContext(), buttonModel);
        } else if (StringUtils.isNotEmpty(buttonModel.url)) {
            if (buttonModel.type == EnumOrderButtonType.ConfirmOrderRefuse.getValue()) {
                WebViewLauncher.from(mContext).open(buttonModel.url);
            } else {
                Router.open(getContext(), buttonModel.url);
            }

            // mNeedRefesh is set or cleared only on this URL path, after the URL is opened.
            initIsFromH5(buttonModel);
        }
        if (param != null) {
            try {
                param.put("key", "c_bb_order_app");
                TAVOpenApi.manualStatistics(view, "click", param);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    private void initIsFromH5(ButtonsModel buttonModel) {
        // The listed types set the flag so that onResume reloads once; any other type clears a
        // flag left by an earlier action.
        if (buttonModel.type == EnumOrderButtonType.ConfirmOrderRefuse.getValue()
                || buttonModel.type == EnumOrderButtonType.HandleApply.getValue()
                || buttonModel.type == EnumOrderButtonType.HandleCheckIn.getValue()
                || buttonModel.type == EnumOrderButtonType.HandleCheckOut.getValue()
                || buttonModel.type == EnumOrderButtonType.WaitOwnerSubmit.getValue()
                || buttonModel.type == EnumOrderButtonType.CommentDetailArrow.getValue()
                || buttonModel.type == EnumOrderButtonType.CommentDetail.getValue()
                || buttonModel.type == EnumOrderButtonType.ReplySubmit.getValue()) {
            mNeedRefesh = true;
        } else {
            mNeedRefesh = false;
        }
    }

    private void ContactTheTenant(ButtonsModel buttonModel, String orderNo) {
        // Reads mobileVo without a null check. When chat is allowed the helper handles the button.
        // Otherwise a dialog shows the server's description or a default text, and confirming it
        // calls getMobile.
        if (buttonModel.mobileVo.chatByIm) {
            OrderButtonHelper.handleAction(getContext(), buttonModel);
        } else {
            OrderContactRoomerDialogFragment fragment =
                    OrderContactRoomerDialogFragment.newInstance(
                            StringUtils.isNotEmpty(buttonModel.mobileVo.callNumberDesc)
                                    ? buttonModel.mobileVo.callNumberDesc
                                    : "该房客无法发送聊天信息，您可以拨打电话联系该房客",
                            "取消",
                            "联系客服");
            fragment.show(getChildFragmentManager());
            fragment.setContactListener(new OrderContactRoomerDialogFragment.ContactListener() {
                @Override
                public void onContactSubmit(String data) {

                    getMobile(orderNo);
                }
            });
        }
    }

    private void getMobile(String mOrderNo) {
        // Builds a route with path KNotifyOrderMakePhone and the order number as orderNumber, then
        // passes the parsed URI to the router.
        RouteUrl routeUrl =
                new RouteUrl.RouteUrlBuilder()
                        .path("KNotifyOrderMakePhone")
                        .param("orderNumber", mOrderNo)
                        .build();
        Router.openUri(getContext(), Uri.parse(routeUrl.toString()));


    }

    private AdapterCallbacks.LoadMoreListener mOnLoadMoreListener = new AdapterCallbacks.LoadMoreListener() {
        @Override
        public void onLoadMore() {

            // Load-more advances the page and requests with the cursor kept from the last entry.
            // It neither shows the loading view nor resets the cursor.
            mPageIndex++;
            loadData();
        }

        @Override
        public void onSkipAllClick() {
            skipAllOrder();
        }
    };

    public void onEvent(EventBusHelper.EventMessage event) {
        // Events are ignored while this tab is not visible to the user. Code 41 only marks the
        // list, so the next onResume reloads.
        if (!getUserVisibleHint()) {
            return;
        }
        if (event.getCode() == 41) {
            mNeedRefesh = true;
        }
    }

    /**
     * 跳转到全部订单Tab
     */
    private void skipAllOrder() {
        // Posts event code 56 with wait_select_tab_index set to the all-orders value, but only
        // when the parent model has menus.
        if (parentOrderListModel != null
                && CollectionUtils.isNotEmpty(parentOrderListModel.menus)) {
            Bundle bundle = new Bundle();
            bundle.putInt("wait_select_tab_index", EnumOrderTabType.ALL.getValue());
            EventBusHelper.post(56, bundle);
        }
    }

    /**
     * 按类型显示数据
     */
    private void showViewByType(int type) {
        // The no-net type shows the network error view when there is no connection and the generic
        // error view otherwise.
        if (type == TYPE_NO_NET) {
            if (NetworkUtils.getNetworkState(mContext) == NetworkUtils.NetworkState.None) {
                mEmptyView.showNetError();
            } else {
                mEmptyView.showError();
            }
        } else if (type == TYPE_NO_DATA) {
            mEmptyView.showEmpty();
        } else if (type == TYPE_NORMAL) {
            mEmptyView.showContent();
        }
    }

    /**
     * Changes only the status used by the next request; it does not reload.
     */
    public void setOrderStatus(int orderStatus) {
        mOrderStatus = orderStatus;
    }

    public int getOrderType() {
        return mOrderType;
    }

    private void showLoadingView() {
        // Null-checked because loading can be shown or hidden before initView has found the view.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private void dismissLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 评论率曝光点
     *
     * @param view 曝光的控件
     */
    private void exposureCommentRate(View view) {
        try {
            JSONObject param = new JSONObject();
            param.put("key", "o_bb_order_module_app");
            // tab_id is the 1-based tab position; for example, index 0 gives T1.
            param.put("tab_id", "T" + (mIndexInMenus + 1));
            param.put("tab_name", mTabName);
            param.put("module_id", "O1");
            param.put("module_name", "点评率");
            TAVOpenApi.manualStatistics(view, "exposure", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论率相关点击传参数
     *
     * @param targetView 点击的控件
     * @param source     类型 100：评论率  101：同行对比  102：查看更多
     * @param value      对应评分
     */
    private void clickCommentRateTrace(View targetView, int source, String value) {
        // Builds the same module fields as the exposure log plus source, and adds value only when
        // it is non-empty. Any exception is printed and no click is logged.
        try {
            JSONObject param = new JSONObject();
            param.put("key", "c_bb_order_app");
            param.put("tab_id", "T" + (mIndexInMenus + 1));
            param.put("tab_name", mTabName);
            param.put("module_id", "O1");
            param.put("module_name", "点评率");
            param.put("source", source);
            if (!TextUtils.isEmpty(value)) {
                param.put("value", value);
            }
            TAVOpenApi.manualStatistics(targetView, "click", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
