/*
 * Shows the message center: a header whose 自动回复 action opens auto-reply management, plus two child
 * fragments, a notification conversation list and a recent-contacts list, under one
 * pull-to-refresh layout. onCreate registers the fragment with EnumRequestRouter so that onEvent
 * receives bus events, and onDestroy unregisters it. onCreateView reuses or adds the child
 * fragments and keeps references to them in fields. A pull gesture and a bus event of type 50 both
 * reach refreshChildFragments, which asks each child to reload; only the pull path also ends the
 * refresh indicator.
 */
package com.syvero.merchantcenter.main.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.messagemodule.business.ui.fragment.NotificationConversationListFragment;
import com.syvero.messagemodule.im.ui.fragment.RecentContactsFragment;
import com.syvero.project.BaseFragment;
import com.syvero.project.view.TJCommonHeader;
import com.syvero.hotel.common.widget.TjPullToRefresh.PullToRefreshFrameLayout;
import com.syvero.hotel.common.widget.TjPullToRefresh.TjPullToRefreshLayout;

import unnamed.EnumRequestRouter;
import unnamed.NetworkUtil;
import unnamed.Navigator;
import unnamed.PmsResources;
import unnamed.PullRefreshHandler;
import unnamed.Router;

/**
 * 消息中心
 */
public class MessageCenterFragment extends BaseFragment {
    /**
     * Also read by the delayed runnable in refresh and by the offline branch of the pull handler,
     * both of which end the indicator.
     */
    private TjPullToRefreshLayout pullToRefreshLayout;
    private NotificationConversationListFragment notificationFragment;
    private RecentContactsFragment recentContactsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering as early as onCreate means onEvent can arrive before onCreateView has set
        // the child fields; refreshChildFragments null-checks them for that case.
        EnumRequestRouter.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(PmsResources.layout.pms_center_message_center, container, false);
        // Child fragments already held by the child fragment manager are reused; they are created
        // only when absent, so these fields always point to the live instances.
        notificationFragment = (NotificationConversationListFragment) getChildFragmentManager()
                .findFragmentById(PmsResources.id.notification);
        recentContactsFragment = (RecentContactsFragment) getChildFragmentManager()
                .findFragmentById(PmsResources.id.recentContacts);
        // The early return needs both children to be found; if only one is found, two new
        // instances are still created and added.
        if (notificationFragment != null && recentContactsFragment != null) {
            return parentView;
        }
        notificationFragment = new NotificationConversationListFragment();
        recentContactsFragment = new RecentContactsFragment();
        //设置商户端界面
        Bundle arg = new Bundle();
        arg.putBoolean("is_customer_side", false);
        recentContactsFragment.setArguments(arg);
        // commit() schedules the additions instead of running them at once, but the fields already
        // hold the new instances.
        getChildFragmentManager().beginTransaction()
                .add(PmsResources.id.notification, notificationFragment)
                .add(PmsResources.id.recentContacts, recentContactsFragment)
                .commit();
        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TJCommonHeader headerBar = (TJCommonHeader) view.findViewById(PmsResources.id.headerBar);
        headerBar.initHeader(0, null, "自动回复", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The click opens the auto-reply management route on its auto page and then
                // records a tracking stat for this fragment.
                Router.open(context, Uri.parse("syvero://imAutoReplyManage?page=auto"));
                Navigator.Stats.trackAutoReply(MessageCenterFragment.this);
            }
        }, "消息中心");
        pullToRefreshLayout = (TjPullToRefreshLayout) view.findViewById(PmsResources.id.pullToRefresh);
        pullToRefreshLayout.setHandler(new PullRefreshHandler() {

            @Override
            public void onRefreshBegin(PullToRefreshFrameLayout ptrFrame) {
                // Offline pulls end the indicator here, because refresh, the only other place that
                // ends it, is never reached on this path.
                if (!NetworkUtil.isConnected(context)) {
                    showToast("网络错误, 请稍后再试!");
                    pullToRefreshLayout.refreshComplete();
                    return;
                }
                refresh();
            }
        });
    }

    private void refresh() {
        refreshChildFragments();
        // The indicator is ended after a fixed 1000 ms, however long the children take to load;
        // new Handler() binds to the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshLayout.refreshComplete();
            }
        }, 1000);
    }

    private void refreshChildFragments() {
        if (notificationFragment != null) {
            notificationFragment.refreshNotifications();
        }
        if (recentContactsFragment != null) {
            recentContactsFragment.refreshContacts();
        }
    }

    /**
     * Called by the event bus for each posted BusEvent; only type 50 triggers a reload, and that
     * path leaves the pull indicator alone.
     */
    public void onEvent(EnumRequestRouter.BusEvent event) {
        if (event.getType() == 50) {
            refreshChildFragments();
        }
    }

    @Override
    public void onDestroy() {
        EnumRequestRouter.unregister(this);
        super.onDestroy();
    }
}
