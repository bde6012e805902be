/*
 * Shows a landlord's smart locks in a pull-to-refresh list backed by SmartLockListModel, with a
 * header row giving the installed count. When the list is empty it shows an empty view that hosts
 * a WebView for the apply-to-install page. Pulling down calls loadData on the model.
 * onModelDidFinishLoad copies the model's URL, total count and lock list into fields that the
 * inner adapter reads, and tells the activity's listener when the count is positive. Script in
 * that page calls back through SJavaScriptInterface to open native screens.
 */
package com.raltalia.landlord.pages.setting.smartlock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.setting.MayiCommissionerActivity;
import com.raltalia.landlord.pages.setting.cleanService.activity.CleanServiceBuySelectRoomListActivity;
import com.raltalia.landlord.pages.setting.smartlock.bean.SmartLockListResponse;
import com.raltalia.landlord.pages.setting.smartlock.data.SmartLockListModel;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Model fragment over LockInfo that also acts as the list's item-click and refresh listener, so
 * list gestures come straight back into this class.
 */
@NBSInstrumented
public class SmartLockListFragment extends ModelFragment<SmartLockListResponse.LockInfo> implements RefreshListView.OnItemClickListener, RefreshListView.IRefreshListViewListener {

    /**
     * Root inflated in onCreateView; all state views are looked up from it.
     */
    protected ViewGroup containerView;
    private FrameLayout fl_list;
    private View loading_view;
    private View empty_view;
    private View error_view;
    private RefreshListView listView;
    private LockInfoAdapter lockInfoAdapter;
    /**
     * Lock list last taken from the model; the adapter reads this field directly and shifts
     * indexes by one because row 0 is the header.
     */
    private ArrayList<SmartLockListResponse.LockInfo> locks;
    private WebView wv_apply_install;
    /**
     * Set only in onModelDidFinishLoad and loaded into the empty view's WebView by
     * configEmptyView, which is why a finished load re-runs configEmptyView while the empty state
     * is showing.
     */
    private String applyInstallUrl;
    /**
     * Count shown in the header row; it comes from the model, not from locks.size().
     */
    private int totalCount;
    private SmartLockListActivity.LockListHasDataListenerImpl lockListHasDataListener;
    /**
     * Last state passed to showViewOfState, so onModelDidFinishLoad can tell whether the empty
     * view is on screen.
     */
    private FragmentViewState fragmentState;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned root is handed back as the fragment's view.
        containerView = (ViewGroup) inflater.inflate(R.layout.smart_lock_list_fragment, null, false);
        loading_view = containerView.findViewById(R.id.loading_view);
        empty_view = containerView.findViewById(com.raltalia.pushlib.R.id.empty_view);
        error_view = containerView.findViewById(R.id.error_view);
        listView = (RefreshListView) containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        listView.setRefreshBackgroundGreen();//设置下拉刷新背景为绿色
        listView.setPullRefreshEnable(true);
        // Only pull-down refresh is switched on; pull-up loading is off for this list.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setRefreshListViewListener(this);
        //设置item滚动不加载图片
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        return containerView;
    }

    @Override
    protected void createModel() {
        super.createModel();
        this.setModel(new SmartLockListModel());
    }

    @Override
    public void onRefresh() {
        if (this.getModel() != null) {
            this.getModel().loadData();
        }
    }

    @Override
    public void onLoadMore() {
        if (this.getModel() != null) {
            this.getModel().loadMoreData();
        }
    }

    /**
     * Stored listener is notified from onModelDidFinishLoad when the model reports at least one
     * lock.
     */
    public void setHasDataListener(SmartLockListActivity.LockListHasDataListenerImpl lockListHasDataListener) {
        this.lockListHasDataListener = lockListHasDataListener;
    }

    @Override
    protected View showViewOfState(FragmentViewState state) {
        if (state == FragmentViewState.MODEL) {
            listView.setVisibility(View.VISIBLE);
        } else if (state == FragmentViewState.EMPTY) {
            empty_view.setVisibility(View.VISIBLE);
        } else if (state == FragmentViewState.LOADING) {
            loading_view.setVisibility(View.VISIBLE);
        } else if (state == FragmentViewState.ERROR) {
            error_view.setVisibility(View.VISIBLE);
        }

        fragmentState = state;
        return super.showViewOfState(state);
    }

    @Override
    protected void hideViewOfState(FragmentViewState state) {
        super.hideViewOfState(state);
        if (state == FragmentViewState.MODEL) {
            listView.setVisibility(View.GONE);
        } else if (state == FragmentViewState.EMPTY) {
            empty_view.setVisibility(View.GONE);
        } else if (state == FragmentViewState.LOADING) {
            loading_view.setVisibility(View.GONE);
        } else if (state == FragmentViewState.ERROR) {
            error_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        List<Activity> installSmartLockActiivityList = MayiApplication.getInstance().getInstallSmartLockActiivityList();
        if (installSmartLockActiivityList != null && installSmartLockActiivityList.size() > 0) {
            Iterator<Activity> iterator = installSmartLockActiivityList.iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    Activity activity = iterator.next();
                    if (activity instanceof SmartLockListActivity) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    protected void configErrorView(View v) {
        super.configErrorView(v);
        error_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                reload();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void configEmptyView(View v) {
        super.configEmptyView(v);
        if (getActivity() != null) {
            // Replaces the application's list with one holding only the host activity, which
            // onDestroy later removes again.
            ArrayList<Activity> activities = new ArrayList<>();
            activities.add(getActivity());
            MayiApplication.getInstance().setInstallSmartLockActiivityList(activities);
        }
        wv_apply_install = (WebView) empty_view.findViewById(R.id.wv_apply_install);
        // Registered under the name "share", so page script reaches these methods as
        // share.openNewWebPage and so on.
        wv_apply_install.addJavascriptInterface(new SJavaScriptInterface(wv_apply_install), "share");
        // Both overrides defer to the default client; because a client is set, links the page
        // follows load inside this WebView instead of leaving the app.
        wv_apply_install.setWebViewClient(new WebViewClient() {
            @Override
            @Deprecated
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        WebSettings webSettings = wv_apply_install.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //开启数据库的API支持
        webSettings.setDatabaseEnabled(true);
        // Path of the app-private "database" directory, which getDir creates if missing; it is
        // used as the geolocation database path below.
        String dir = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        //开启gps定位功能
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);
        //启动HTML5 DOM的存储API
        webSettings.setDomStorageEnabled(true);
        // Loads whatever URL the latest finished model load supplied.
        wv_apply_install.loadUrl(applyInstallUrl);

    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        listView.stopRefresh();
        if (model != null && model instanceof SmartLockListModel) {
            SmartLockListModel lockListModelModel = (SmartLockListModel) model;
            if (lockListModelModel != null) {
                applyInstallUrl = lockListModelModel.getApplyInstallUrl();
                totalCount = lockListModelModel.getTotalCount();
                // Only a positive count is reported, always as true; a count of zero sends nothing
                // to the listener.
                if (lockListModelModel.getTotalCount() > 0 && lockListHasDataListener != null) {
                    lockListHasDataListener.hasData(true, applyInstallUrl);
                }
                // Swapping the field is enough for notifyDataSetChanged, because the adapter reads
                // locks on every call.
                locks = lockListModelModel.getListSmartLock();
                // The adapter is created and attached on the first load and only refreshed
                // afterwards.
                if (lockInfoAdapter == null) {
                    lockInfoAdapter = new LockInfoAdapter();
                    listView.setAdapter(lockInfoAdapter);
                } else {
                    lockInfoAdapter.notifyDataSetChanged();
                }
                // When the empty state is the last one shown, the empty view is configured again
                // so its WebView loads the URL just received.
                if (fragmentState == FragmentViewState.EMPTY) {
                    configEmptyView(empty_view);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        if (position == 0) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        SmartLockListResponse.LockInfo lockInfo = lockInfoAdapter.getItem(position);
        if (lockInfo != null) {
            Intent intent = new Intent(getActivity(), SmartLockDetailActivity.class);
            intent.putExtra("lockInfo", lockInfo);
            startActivity(intent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Row 0 is a header with the total count and rows 1..n are locks. For example 4 locks give a
     * count of 5; before the first load locks is null and the list has no rows at all.
     */
    public class LockInfoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (locks != null) {
                return locks.size() + 1;
            }
            return 0;
        }

        @Override
        public SmartLockListResponse.LockInfo getItem(int position) {
            // Header row has no lock; position 3 maps to locks.get(2).
            if (position == 0) {
                return null;
            }
            return locks.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Header and lock rows share one layout and one holder; the header part or the lock
            // part is hidden per row. Because rows are recycled, most fields are cleared to empty
            // text rather than left alone when a value is missing.
            SmartLockListResponse.LockInfo lockInfo = getItem(position);
            ListViewHolder listViewHolder;
            if (convertView == null) {
                listViewHolder = new ListViewHolder();
                convertView = View.inflate(getActivity(), R.layout.smart_lock_list_item, null);
                listViewHolder.ll_top = convertView.findViewById(R.id.ll_top);
                listViewHolder.tv_lock_total_count = (TextView) convertView.findViewById(R.id.tv_lock_total_count);
                listViewHolder.lock_item_root = convertView.findViewById(R.id.lock_item_root);
                listViewHolder.tv_lock_no = (TextView) convertView.findViewById(R.id.tv_lock_no);
                listViewHolder.tv_lock_state = (TextView) convertView.findViewById(R.id.tv_lock_state);
                listViewHolder.tv_room_title = (TextView) convertView.findViewById(R.id.tv_room_title);
                listViewHolder.tv_battery = (TextView) convertView.findViewById(R.id.tv_battery);
                listViewHolder.tv_faze = (TextView) convertView.findViewById(R.id.tv_faze);
                convertView.setTag(listViewHolder);
            } else {
                listViewHolder = (ListViewHolder) convertView.getTag();
            }
            if (position == 0) {
                listViewHolder.ll_top.setVisibility(View.VISIBLE);
                listViewHolder.lock_item_root.setVisibility(View.GONE);
                // Reads "Installed N smart lock devices"; totalCount 3 gives "已安装3个智能锁设备".
                listViewHolder.tv_lock_total_count.setText("已安装" + totalCount + "个智能锁设备");
            } else {
                listViewHolder.ll_top.setVisibility(View.GONE);
                listViewHolder.lock_item_root.setVisibility(View.VISIBLE);
                if (lockInfo != null) {
                    String lockId = lockInfo.getLockId();
                    int lockState = lockInfo.getState();
                    String roomTitle = lockInfo.getTitle();
                    String battery = lockInfo.getBattery();
                    int batteryColor = lockInfo.getBatteryColor();
                    int fazeState = lockInfo.getFazeState();
                    String fazeDesc = lockInfo.getFazeDesc();

                    if (!TextUtils.isEmpty(lockId)) {
                        listViewHolder.tv_lock_no.setText("门锁编号:" + lockId);
                    } else {
                        listViewHolder.tv_lock_no.setText("");
                    }
                    // State 1 shows green online, 2 shows grey offline, and any other value clears
                    // the text.
                    if (lockState == 1) {
                        listViewHolder.tv_lock_state.setText("● 在线");
                        listViewHolder.tv_lock_state.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.new_green));
                    } else if (lockState == 2) {
                        listViewHolder.tv_lock_state.setText("● 离线");
                        listViewHolder.tv_lock_state.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_mid_grey));
                    } else {
                        listViewHolder.tv_lock_state.setText("");
                    }
                    if (!TextUtils.isEmpty(roomTitle)) {
                        listViewHolder.tv_room_title.setText(roomTitle);
                        // Room title turns grey when battery colour code is 1 and black for any
                        // other code.
                        if (batteryColor == 1) {
                            listViewHolder.tv_room_title.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_mid_grey));
                        } else {
                            listViewHolder.tv_room_title.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_black));
                        }
                    } else {
                        listViewHolder.tv_room_title.setText("");
                    }
                    if (!TextUtils.isEmpty(battery)) {
                        listViewHolder.tv_battery.setText(battery);
                    } else {
                        listViewHolder.tv_battery.setText("");
                    }
                    // Battery colour codes: 1 grey, 2 green, 3 red.
                    if (batteryColor == 1) {
                        listViewHolder.tv_battery.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_mid_grey));
                    } else if (batteryColor == 2) {
                        listViewHolder.tv_battery.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.new_green));
                    } else if (batteryColor == 3) {
                        listViewHolder.tv_battery.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_red));
                    }
                    // Row is hidden when there is no description; state 0 is grey and 1 is black.
                    if (!TextUtils.isEmpty(fazeDesc)) {
                        listViewHolder.tv_faze.setVisibility(View.VISIBLE);
                        listViewHolder.tv_faze.setText(fazeDesc);
                        if (fazeState == 0) {
                            listViewHolder.tv_faze.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_mid_grey));
                        } else if (fazeState == 1) {
                            listViewHolder.tv_faze.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_black));
                        }
                    } else {
                        listViewHolder.tv_faze.setVisibility(View.GONE);
                        listViewHolder.tv_faze.setText("");
                    }
                }
            }
            return convertView;
        }

        /**
         * Caches the row's view lookups and is stored as the row's tag so recycled rows skip
         * findViewById.
         */
        class ListViewHolder {
            View ll_top;
            TextView tv_lock_total_count;
            View lock_item_root;
            TextView tv_lock_no;
            TextView tv_lock_state;
            TextView tv_room_title;
            TextView tv_battery;
            TextView tv_faze;
        }

    }

    public class SJavaScriptInterface {
        WebView view = null;

        SJavaScriptInterface(WebView view) {
            this.view = view;
        }

        @JavascriptInterface
        public void openNewWebPage(String titleStr, String linkUrl) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("extra_title", titleStr);
            intent.putExtra("extra_url", linkUrl);
            startActivity(intent);
        }

        @JavascriptInterface
        public void jumpToMayiCommissionerPage() {
            Intent intent = new Intent(getActivity(), MayiCommissionerActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void jumpToApplicationPage(int type) {
            if(!SAppUtils.isFastDoubleClick()) {
                if (type == 1) {
                    Intent intent = new Intent(getActivity(), CleanServiceBuySelectRoomListActivity.class);
                    startActivity(intent);
                } else if (type == 2) {
                    Intent intent = new Intent(getActivity(), InstallSmartLockSelectRoomActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

}
