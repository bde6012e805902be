/*
 * Builds the discovery screen: a header with a message menu, a tab strip of theme group names, and
 * a ListView that flattens each group into a title row followed by one row per theme. On first
 * view creation a cached theme config is read as a task. If it holds groups, it is shown first,
 * and then getData asks the server for the ThemeNew config, sending the cached version. Each reply
 * is parsed into temp, the shared state between the two paths. setData then rebuilds the rows,
 * titles and title positions on the handler and attaches a new adapter. Scrolling moves the
 * selected tab to the group of the first visible row, and a tab click jumps the list to that
 * group's title row. Bus events refresh the unread dot in the header.
 */
package com.syvero.hotel.business.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.ThemeDetailActivity;
import com.syvero.hotel.business.profile.model.GetCustomerCardInfoMessage;
import com.syvero.hotel.business.profile.model.GetOrderSummaryInfoMessage;
import com.syvero.hotel.common.net.request.GetConfigInfoRequestParams;
import com.syvero.hotel.common.widget.SmartTabLayout.SmartTabLayout;
import com.syvero.hotel.common.widget.TjPullToRefresh.PullToRefreshFrameLayout;
import com.syvero.hotel.common.widget.TjPullToRefresh.TjPullToRefreshLayout;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.dal.getConfigContent;
import com.syvero.hotel.model.MyDefinedTheme;
import com.syvero.hotel.model.ThemeGroup;
import com.syvero.hotel.model.VersionItem;
import com.syvero.hotel.model.theme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.AppLog;
import unnamed.AsyncTaskRunner;
import unnamed.BusHelper;
import unnamed.ClickTracker;
import unnamed.CacheStore;
import unnamed.CollectionUtils;
import unnamed.ConfigInfoListener;
import unnamed.HeaderMenuListener;
import unnamed.JsonUtils;
import unnamed.NetworkError;
import unnamed.NetworkUtils;
import unnamed.PullRefreshHandler;
import unnamed.RefreshCallbacks;
import unnamed.RequestQueueManager;
import unnamed.ResponseCallbacks;
import unnamed.SmartTabItemListener;
import unnamed.ThemeAdapter;
import unnamed.ThemeItemListener;
import androidx.fragment.app.FragmentManager;

public class DiscoveryFragment extends BaseFragment implements ThemeItemListener, HeaderMenuListener, SmartTabItemListener, RefreshCallbacks.RefreshListener {

    static final long serialVersionUID = -7919238648482350803L;
    private long exitTime = 0;
    /**
     * Stays false until the list reports its first scroll-state change, so onScroll calls made
     * while the list is laid out do not move the tab strip; onDestroy resets it.
     */
    private boolean isScrollEnable;
    TJCommonHeaderWithMenu mHeader;
    View mView;
    /**
     * Flat rows for ThemeAdapter, each tagged with its group index; rebuilt by
     * initMyDefinedThemeList.
     */
    private List<MyDefinedTheme> mDTList = new ArrayList<MyDefinedTheme>();
    private RelativeLayout noresult;
    private TjPullToRefreshLayout themeGridview;
    private ListView themeList;
    private SmartTabLayout themeTabLayout;
    ThemeAdapter themadaAdapter;
    private View ListFooterView;
    /**
     * Group names in group order; index i is both tab i and the myDefinedThemeGroupId of group i's
     * rows.
     */
    private ArrayList<String> tittles = new ArrayList<String>();
    /**
     * Maps a group index to the row index of that group's title row in mDTList, for jumping the
     * list on a tab click.
     */
    private HashMap<Integer, Integer> tittlePosition = new HashMap<Integer, Integer>();
    private int oldFirstVisibleItem;
    private int oldTabPosition;
    /**
     * Set by a tab click and cleared at the next scroll-state change, so scroll callbacks caused
     * by the jump do not override the clicked tab.
     */
    private boolean isTabClicked;
    private String tag = DiscoveryFragment.class.getSimpleName();
    private View progress;

    public static DiscoveryFragment newInstance(Bundle bundle) {
        DiscoveryFragment fragment = new DiscoveryFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getChildFragmentManager();
        // Registered here and unregistered in onDestroy, so bus events arrive for the fragment's
        // whole lifetime, even while it has no view.
        BusHelper.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and loaded only once. A reused view is first detached from its old
        // parent, because Android will not add a view that already has a parent.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_discovery, container, false);
            init();
            initThemeList();
        } else if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }

        return mView;
    }

    private FragmentManager mFragmentManager;

    private getConfigContent<ThemeGroup> temp;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued setData runnable, so rows cannot be rebuilt or an adapter attached
        // after destroy.
        myHandler.removeCallbacksAndMessages(null);
        isScrollEnable = false;
        BusHelper.unregister(this);
    }

    private void setAdapter() {
        themadaAdapter = new ThemeAdapter(mContext, mDTList, themeList, this);
        // A new adapter is made on each data load; the footer count check keeps repeated loads
        // from stacking several footers.
        if (themeList.getFooterViewsCount() <= 0) {
            themeList.addFooterView(ListFooterView);
        }
        themeList.setAdapter(themadaAdapter);
        themeTabLayout.setTabTitles(tittles);
    }

    /**
     * Runs on the looper of the thread that created the fragment. setData builds the list there
     * and attaches the adapter through message 0.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // There is nothing to attach to before init has run, or once the activity is
                    // finishing.
                    if (themeList == null)
                        return;
                    if (isActivityFinished()) {
                        return;
                    }
                    setAdapter();
                default:
                    break;
            }
        }
    };

    @SuppressWarnings("deprecation")
    private void init() {
        mView.findViewById(R.id.datepicker).setVisibility(View.GONE);
        //ToolBar
        mHeader = (TJCommonHeaderWithMenu) mView.findViewById(R.id.header);
        mHeader.initHeader(0, null, getResources().getString(R.string.discovery));
        mHeader.setupMenu();
        mHeader.setMenuEnabled(true);
        /* 初始化header */

        if (themeList != null) {
            themeList.setAdapter(null);
            themeList = null;
        }
        themadaAdapter = null;
        // The footer must exist before setAdapter adds it.
        initListFooter();
        noresult = (RelativeLayout) mView.findViewById(R.id.no_result_layout);
        progress = mView.findViewById(R.id.discovery_progress);
        themeGridview = (TjPullToRefreshLayout) mView.findViewById(R.id.theme_scrollview);
        themeList = (ListView) mView.findViewById(R.id.theme_content);
        themeList.setOnScrollListener(new AbsListView.OnScrollListener() {
            MyDefinedTheme currentTheme;

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrollEnable = true;
                isTabClicked = false;
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Skips syncing until the user has scrolled, and while the adapter or the tab
                // strip is missing.
                if (!isScrollEnable || themadaAdapter == null || themeTabLayout == null)
                    return;
                currentTheme = (MyDefinedTheme) themadaAdapter.getItem(firstVisibleItem);
                if (currentTheme == null)
                    return;
                int item = currentTheme.myDefinedThemeGroupId;
                // Example: when row 3, the title of group 1, becomes the first visible row, tab 1
                // is selected, unless a tab click is in progress.
                if (oldFirstVisibleItem != firstVisibleItem) {
                    oldFirstVisibleItem = firstVisibleItem;
                    if (!isTabClicked) {
                        themeTabLayout.setTabPositionAnimated(item);
                        oldTabPosition = item;
                    }
                } else {
                    // When the first visible row is unchanged, the tab strip is pulled back to
                    // oldTabPosition if it has drifted.
                    if (themeTabLayout.getCurrentItemIndex() != oldTabPosition)
                        themeTabLayout.setTabPositionAnimated(oldTabPosition);
                }
            }
        });
        themeGridview.setHandler(new PullRefreshHandler() {

            @Override
            public void onRefresh(PullToRefreshFrameLayout chunkedPtrFrameLayout) {
                // Pull-to-refresh always takes the network path; getData ends the refresh
                // indicator itself.
                getData();
            }
        });
        noresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                TASMDispatcher.dispatchVirtualMethod(this, arg0,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Tapping the empty state retries the request, with the progress view shown.
                showProgress();
                getData();
            }
        });
        // Looked up last; until then the scroll listener's null check skips tab syncing.
        themeTabLayout = (SmartTabLayout) mView.findViewById(R.id.tabs);
        themeTabLayout.setOnSmartTabItemClickListener(this);
    }

    private void initListFooter() {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        ListFooterView = mInflater.inflate(R.layout.fragment_discovery_footer, null);
    }

    private void initThemeList() {

        // The progress view stays up until showResult or showNoResult replaces it.
        showProgress();
        AsyncTaskRunner.getInstance().execute(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                return getCache();

            }
        }, new AsyncTaskRunner.TaskCallback<Boolean>() {

            @Override
            public void onTaskSuccess(Boolean result, Bundle args, Object extra) {
                // True means the cache held a non-empty list, which is shown before a refresh is
                // requested with its version. With no cache and no network, the empty state shows.
                if (result) {
                    if (temp == null || CollectionUtils.isEmpty(temp.list)) {
                        showNoResult();
                    } else {
                        setData(temp.list);
                        showResult();
                        if (NetworkUtils.isNetworkConnected(mContext)) {
                            getData();
                        }
                    }
                } else {
                    if (!NetworkUtils.isNetworkConnected(mContext)) {
                        showNoResult();
                        return;
                    }
                    getData();
                }
            }

            @Override
            public void onTaskFailure(Throwable exception, Bundle args) {
                // Any failure of the cache task falls back to the network request.
                getData();
            }
        }, this);
    }

    private boolean getCache() {
        // Returns true only when the cached config parses to a non-empty group list. A parsed
        // config with an empty list is still kept in temp, so its version goes with the next
        // request.
        String json = CacheStore.load("MobileThemeFile");
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        temp = JsonUtils.fromJson(json, new TypeToken<getConfigContent<ThemeGroup>>() {
        }.getType());
        return temp != null && !CollectionUtils.isEmpty(temp.list);
    }

    private void getData() {
        // Without network, the empty state is shown only when no rows are on screen, so cached
        // content stays visible; the refresh indicator is ended either way.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            if (CollectionUtils.isEmpty(mDTList)) {
                showNoResult();
            }
            themeGridview.refreshComplete();
            return;
        }
        List<VersionItem> configItems = new ArrayList<VersionItem>();
        // Sends one ThemeNew item carrying the cached version, or an empty string when nothing is
        // cached.
        configItems.add(new VersionItem(VersionItem.EnumVersionType.ThemeNew.getValue(), temp != null ? temp.version : ""));
        GetConfigInfoRequestParams params = new GetConfigInfoRequestParams();
        params.parameter.list = configItems;
        RequestQueueManager.addRequest(DALManager.getConfigInfoRequest(params, getConfiginfoListener, errorListener), tag);
    }

    private ConfigInfoListener<VersionItem> getConfiginfoListener = new ConfigInfoListener<VersionItem>(true) {

        @Override
        public void onSuccessResponse(List<VersionItem> versionItems) {
            // Replies that arrive after the activity has started finishing are dropped.
            if (isActivityFinished()) {
                return;
            }
            if (CollectionUtils.isNotEmpty(versionItems)) {
                for (VersionItem item : versionItems) {
                    // Every returned item is written to the cache store, but only a ThemeNew item
                    // is parsed and shown.
                    CacheStore.save(item);
                    switch (VersionItem.EnumVersionType.valueOf(item.id)) {
                        case ThemeNew:
                            temp = JsonUtils.fromJson(item.con, new TypeToken<getConfigContent<ThemeGroup>>() {
                            }.getType());
                            if (temp != null && CollectionUtils.isNotEmpty(temp.list)) {
                                setData(temp.list);
                                themeGridview.refreshComplete();
                                showResult();
                            } else {
                                // A ThemeNew item without groups switches to the empty state.
                                showNoResult();
                            }
                    }

                }
            } else if (temp != null && CollectionUtils.isNotEmpty(temp.list)) {
                setData(temp.list);
                showResult();
            }
            // Ends the refresh indicator for every reply that reaches this point.
            themeGridview.refreshComplete();
        }

    };

    private ResponseCallbacks.ErrorListener errorListener = new ResponseCallbacks.ErrorListener() {

        @Override
        public void onErrorResponse(NetworkError error) {
            if (isActivityFinished()) {
                return;
            }
            // Shows a retry prompt. The empty state appears only if no rows are displayed, so
            // earlier content survives a failed refresh.
            showToast("获取数据失败，请重试");
            if (CollectionUtils.isEmpty(mDTList)) {
                showNoResult();
            }
            themeGridview.refreshComplete();
        }
    };

    private void setData(List<ThemeGroup> data) {
        List<ThemeGroup> groups = data;
        // A null or empty list leaves the current rows and tabs as they are.
        if (CollectionUtils.isNotEmpty(groups)) {
            // The flat list is built on the handler's thread, and message 0 is then handled at
            // once there to attach a fresh adapter.
            myHandler.post(new Runnable() {

                @Override
                public void run() {
                    // 初始化主题列表
                    initMyDefinedThemeList(groups);
                    myHandler.handleMessage(myHandler.obtainMessage(0));
                }
            });

        }
    }

    /**
     * Each of the three show methods makes exactly one of the progress view, the empty state and
     * the list visible.
     */
    private void showProgress() {
        progress.setVisibility(View.VISIBLE);
        noresult.setVisibility(View.GONE);
        themeGridview.setVisibility(View.GONE);
    }

    private void showResult() {
        progress.setVisibility(View.GONE);
        noresult.setVisibility(View.GONE);
        themeGridview.setVisibility(View.VISIBLE);
    }

    private void showNoResult() {
        progress.setVisibility(View.GONE);
        noresult.setVisibility(View.VISIBLE);
        themeGridview.setVisibility(View.GONE);
    }

    /**
     * 初始化主题数据
     */
    private void initMyDefinedThemeList(List<ThemeGroup> themes) {
        AppLog.debug("syvero", "initMyDefinedThemeList 开始");
        tittles.clear();
        tittlePosition.clear();
        mDTList.clear();
        // Clearing comes first, so a null list leaves no rows and no tabs.
        if (themes == null)
            return;
        int size = themes.size();
        // Example: group A with two themes and group B with one give rows [A title, A1, A2, B
        // title, B1], titles [A, B] and title positions {0→0, 1→3}.
        for (int i = 0; i < size; i++) {
            MyDefinedTheme definedTittle = new MyDefinedTheme();
            // Type 0 marks a title row; type 1 marks a row holding a single theme.
            definedTittle.setType(0);
            definedTittle.setTittle(themes.get(i).name);
            definedTittle.myDefinedThemeGroupId = i;
            tittles.add(themes.get(i).name);
            mDTList.add(definedTittle);
            tittlePosition.put(i, mDTList.size() - 1);
            if (themes.get(i).list != null && themes.get(i).list.size() > 0) {
                int itemSize = themes.get(i).list.size();
                for (int j = 0; j < itemSize; j++) {
                    MyDefinedTheme item = new MyDefinedTheme();
                    item.myDefinedThemeGroupId = i;
                    item.tittle = themes.get(i).name;
                    item.setType(1);
                    item.addTheme(themes.get(i).list.get(j));
                    mDTList.add(item);
                }

            }
        }
        AppLog.debug("syvero", "initMyDefinedThemeList 结束");
    }

    @Override
    public boolean onHeaderMenuClick() {
        ClickTracker.track(mContext, "homefindclick", "消息中心");
        return false;
    }

    private void refreshHeader() {
        if (mHeader != null) {
            // The menu's unread state drives both the dot on the header and the dot inside the
            // menu.
            boolean show = mHeader.getMenuPop().hasUnread();
            mHeader.showMenuDot(show);
            mHeader.getMenuPop().showUnreadDot(show);
        }
    }

    public void onEventMainThread(GetCustomerCardInfoMessage message) {
        refreshHeader();
    }

    public void onEventMainThread(GetOrderSummaryInfoMessage message) {
        refreshHeader();
    }

    public void onEvent(BusHelper.BusEvent message) {
        switch (message.getCode()) {
            // Bus code 19 refreshes the dot, as the two message types above do.
            case 19:
                refreshHeader();
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false, so key events are not consumed here.
        return false;
    }

    @Override
    public void onSmartTabItemClick(int position, View view) {
        if (themeList != null) {
            // Set before the jump, so the scroll callbacks that setSelection triggers leave the
            // clicked tab selected.
            isTabClicked = true;
            oldTabPosition = position;
            // The click is recorded only for a position inside the titles list.
            if (CollectionUtils.isNotEmpty(tittles) && tittles.size() > position) {
                ClickTracker.track(mContext, "homefindclick", "主题-" + tittles.get(position));
            }
            // position must be a key of tittlePosition, as each tab index from the current titles
            // is.
            themeList.setSelection(tittlePosition.get(position));
        }

    }

    @Override
    public void onThemeItemClick(String tittle, theme theme) {
        Intent intent = new Intent(mContext, ThemeDetailActivity.class);
        Bundle data = new Bundle();
        data.putInt("id", theme.id);
        // The "from" label joins a fixed prefix, the group title and the theme name with dashes.
        data.putString("from", "发现-" + tittle + "-" + theme.name);
        intent.putExtras(data);
        startActivity(intent);
    }
}
