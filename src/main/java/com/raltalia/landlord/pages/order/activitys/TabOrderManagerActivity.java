/*
 * Hosts the landlord's order management screen: a ViewPager with eight order-state tabs, a top
 * notice badge, a settlement-records link and a carousel strip. The pager adapter creates each
 * tab's fragment on demand and hands every one the same UpdateOrderTitleImpl. Fragments call back
 * through that listener to set the shared title, toggle "new" icons on two tabs, show the notice
 * dot and fill the carousel. Title updates take effect only when the caller's position equals
 * currentIndex. A broadcast receiver registered in onCreate and unregistered in onDestroy also
 * toggles the notice dot. Leaving the screen by back needs two presses within 2500 ms.
 */
package com.raltalia.landlord.pages.order.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.android.shortrent.utils.TimeUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.fragment.ListViewOrderFragment;
import com.raltalia.landlord.mextra.JDAdverView;
import com.raltalia.landlord.mextra.JDAdverViewBean;
import com.raltalia.landlord.mextra.JDViewAdapter;
import com.raltalia.landlord.pages.home.TabHostActivity;
import com.raltalia.landlord.pages.order.data.OrderBaseModel;
import com.raltalia.landlord.pages.order.fragment.OrderCheckInFragment;
import com.raltalia.landlord.pages.order.fragment.OrderInvalidFragment;
import com.raltalia.landlord.pages.order.fragment.OrderLandlordMicroStoreFragment;
import com.raltalia.landlord.pages.order.fragment.OrderLeavingFragment;
import com.raltalia.landlord.pages.order.fragment.OrderToDoCommentFragment;
import com.raltalia.landlord.pages.order.fragment.OrderToDoConfirmFragment;
import com.raltalia.landlord.pages.order.fragment.OrderToDoLeaveFragment;
import com.raltalia.landlord.pages.order.fragment.OrderToDoPayFragment;
import com.raltalia.landlord.pages.setting.landlordnotice.LandlordNoticeListActivity;
import com.raltalia.landlord.pages.settlement.SettlementListActvity;
import com.raltalia.landlord.widget.viewpageindicator.IconPagerAdapter;
import com.raltalia.landlord.widget.viewpageindicator.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/***
 * 订单管理界面
 * 
 */
public class TabOrderManagerActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Tab order is fixed by this array: getCount returns its length (8), getPageTitle reads it,
     * and both getItem and onPageSelected map positions 0 to 7 to fragments in this same order.
     */
    private static final String[] TITLE = new String[] { "微店订单", "待确认", "待付款", "待入住", "入住中",
            "入住完成", "待评价", "失效" };
    /**
     * One icon resource per tab. Entries start at 0, and only index 1 (the to-confirm tab) and
     * index 6 (the to-comment tab) are ever rewritten, to R.drawable.btn_new or back to 0. Being
     * static, the array keeps its values across instances of this activity.
     */
    private static final int[] ICONS = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * Index of the selected tab. It starts at 1 so the screen opens on the to-confirm tab, is
     * updated in onPageSelected, and is compared with the position each fragment passes to the
     * title callbacks.
     */
    public int currentIndex = 1;
    private TabPageIndicator indicator;
    private TextView tvTitle;

    private TextView tvSettlementRecords;
    private ImageView imgNewNotice;
    private ImageView imgNotice;

    /**
     * Last values passed to showToDoConfirmOrderNewFlag and showToDoCommentOrderNewFlag; each is
     * written and then read within that same call.
     */
    private boolean showToDoConfirm = false;
    private boolean showToDoComment = false;

    private ImageView iv_under_line, iv_jiantou, ivToDoConfirm, ivToDoComment,
            iv_state_pic;
    private ImageView ivToDoPay;

    private JDAdverView jdadver;
    private TextView tv_top_room_list, tv_top_room_list_reason;
    private LinearLayout ll_jdadver;
    private LinearLayout layout_top_room_list;

    private View top_view;

    private OrderToDoConfirmFragment toDoConfirmFragment;
    private OrderToDoCommentFragment toDoCommentFragment;
    private OrderToDoPayFragment toDoPayFragment;
    private OrderToDoLeaveFragment toDoLeaveFragment;
    private OrderLeavingFragment leavingFragment;
    private OrderCheckInFragment checkInFragment;
    private OrderInvalidFragment invalidFragment;
    private OrderLandlordMicroStoreFragment orderLandlordMicroStoreFragment;

    private NoticeUpdateReceiver noticeUpdateReceiver;

    /**
     * A single listener instance is given to all eight fragments, so every callback reaches the
     * same title view, badge views and carousel.
     */
    private UpdateOrderTitleImpl updateOrderTitleImpl = new UpdateOrderTitleImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs' fragments get their model and title listener only from the adapter's getItem,
        // so saved ones are not restored: the adapter builds every tab again.
        super.onCreate(null);

        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.order_tab_manager_fragment_zs);

        Log.i("0401", "onCreate");

        // 记录activity栈
        MayiApplication.pushStack(this);

        // 初始化Adapter
        TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());

        // 初始化 ViewPager
        ViewPager pager = (ViewPager) this.findViewById(R.id.pager);
        // The adapter is attached before the indicator is bound, so the indicator sees all eight
        // tabs when setViewPager runs.
        pager.setAdapter(adapter);
        indicator = (TabPageIndicator) this.findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // Selects tab 1 at start; with currentIndex already 1, the to-confirm fragment's title
        // callbacks pass the position check.
        indicator.setCurrentItem(currentIndex);

        tvSettlementRecords = (TextView) this.findViewById(R.id.settlement_record);
        tvSettlementRecords.setVisibility(View.VISIBLE);

        // Title view from the common resource package. Its text stays on the placeholder until a
        // fragment at the current position calls initOrderTitle or updateOrderTitle.
        tvTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
        tvTitle.setText("订单管理");

        imgNewNotice = (ImageView) findViewById(R.id.new_notice_img);
        // The notice dot stays hidden until the badge broadcast arrives or a fragment reports a
        // nonzero notice count through updataNewNotice.
        imgNewNotice.setVisibility(View.GONE);

        tvSettlementRecords.setOnClickListener(this);

        top_view = this.findViewById(com.raltalia.pushlib.R.id.top_view);
        layout_top_room_list = (LinearLayout) this.findViewById(R.id.layout_top_room_list);
        tv_top_room_list = (TextView) this.findViewById(R.id.tv_top_room_list);
        iv_state_pic = (ImageView) this.findViewById(R.id.iv_state_pic);

        tv_top_room_list_reason = (TextView) this.findViewById(R.id.tv_top_room_list_reason);

        ll_jdadver = (LinearLayout) this.findViewById(R.id.ll_jdadver);
        jdadver = (JDAdverView) this.findViewById(R.id.jdadver);
        iv_jiantou = (ImageView) this.findViewById(R.id.iv_jiantou);

        top_view.setOnClickListener(this);

        iv_under_line = (ImageView) this.findViewById(R.id.iv_under_line);
        iv_under_line.setVisibility(View.GONE);
        ivToDoConfirm = (ImageView) this.findViewById(R.id.iv_todoComfirm);
        ivToDoComment = (ImageView) this.findViewById(R.id.iv_todoComment);
        ivToDoPay = (ImageView) this.findViewById(R.id.iv_todoPay);

        ivToDoConfirm.setVisibility(View.INVISIBLE);
        ivToDoComment.setVisibility(View.INVISIBLE);
        ivToDoPay.setVisibility(View.INVISIBLE);

        // On each selection the chosen tab's fragment is asked to push its title, notice state,
        // insurance tips and top-view tips back through the shared listener.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // currentIndex must be set before the fragment calls below. Otherwise
                // updateOrderTitle would compare against the old tab and drop the new title.
                currentIndex = position;
                switch (currentIndex) {
                    // Each fragment field is null until the adapter's getItem has built that tab,
                    // so a tab not yet created is skipped here.
                    case 0:
                        if (orderLandlordMicroStoreFragment != null) {
                            orderLandlordMicroStoreFragment.updateSelecedTitle();
                            orderLandlordMicroStoreFragment.updataSelecedNewNotice();
                            orderLandlordMicroStoreFragment.updateSelectInsuranceTips();
                            orderLandlordMicroStoreFragment.updateSelectTopViewTips();
                        }
                        break;
                    case 1:
                        if (toDoConfirmFragment != null) {
                            toDoConfirmFragment.updateSelecedTitle();
                            toDoConfirmFragment.updataSelecedNewNotice();
                            toDoConfirmFragment.updateSelectInsuranceTips();
                            toDoConfirmFragment.updateSelectTopViewTips();
                        }
                        break;
                    case 2:
                        if (toDoPayFragment != null) {
                            toDoPayFragment.updateSelecedTitle();
                            toDoPayFragment.updataSelecedNewNotice();
                            toDoPayFragment.updateSelectInsuranceTips();
                            toDoPayFragment.updateSelectTopViewTips();
                        }
                        break;
                    case 3:
                        if (toDoLeaveFragment != null) {
                            toDoLeaveFragment.updateSelecedTitle();
                            toDoLeaveFragment.updataSelecedNewNotice();
                            toDoLeaveFragment.updateSelectInsuranceTips();
                            toDoLeaveFragment.updateSelectTopViewTips();
                        }
                        break;
                    case 4:
                        if (leavingFragment != null) {
                            leavingFragment.updateSelecedTitle();
                            leavingFragment.updataSelecedNewNotice();
                            leavingFragment.updateSelectInsuranceTips();
                            leavingFragment.updateSelectTopViewTips();
                        }
                        break;
                    case 5:
                        if (checkInFragment != null) {
                            checkInFragment.updateSelecedTitle();
                            checkInFragment.updataSelecedNewNotice();
                            checkInFragment.updateSelectInsuranceTips();
                            checkInFragment.updateSelectTopViewTips();
                        }
                        break;
                    case 6:
                        if (toDoCommentFragment != null) {
                            toDoCommentFragment.updateSelecedTitle();
                            toDoCommentFragment.updataSelecedNewNotice();
                            toDoCommentFragment.updateSelectInsuranceTips();
                            toDoCommentFragment.updateSelectTopViewTips();
                        }
                        break;
                    case 7:
                        if (invalidFragment != null) {
                            invalidFragment.updateSelecedTitle();
                            invalidFragment.updataSelecedNewNotice();
                            invalidFragment.updateSelectInsuranceTips();
                            invalidFragment.updateSelectTopViewTips();
                        }
                        break;
                }

            }

            // Scroll progress and scroll-state changes need no handling; only the final selection
            // matters.
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        imgNotice = (ImageView) this.findViewById(R.id.img_notice);
        imgNotice.setOnClickListener(this);

        // 新消息监听器
        noticeUpdateReceiver = new NoticeUpdateReceiver();

        // Two actions are registered: one shows the notice dot and the other hides it and sends a
        // report. See NoticeUpdateReceiver.
        IntentFilter noticeFilter = new IntentFilter();
        noticeFilter.addAction("com.raltalia.landlord.LANDLORD_NOTICE_BADGE_ACTION");
        noticeFilter.addAction("com.raltalia.landlord.LANDLORD_NOTICE_BADGE_GONE_ACTION");
        registerReceiver(noticeUpdateReceiver, noticeFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 出栈
        MayiApplication.popStack(this);

        // The receiver is created in onCreate, so the check only matters if onCreate did not
        // finish. Unregistering here balances the registerReceiver call made there.
        if (noticeUpdateReceiver != null) {
            unregisterReceiver(noticeUpdateReceiver);
        }

    }

    /** 监听系统返回键 */
    boolean exit = false;

    @Override
    public void onBackPressed() {
        // Second press inside the window: runs the default back handling, resets the order
        // manager's total to 0, clears the activity stack pushed in onCreate, and finishes.
        if (exit) {
            super.onBackPressed();
            MayiApplication.getInstance().getOrderManager2().resetTotalOrder(0);
            MayiApplication.clearStack();
            finish();
        } else {
            confirmExit();
        }
    }

    /**
     * The back key is handled here and consumed (flag stays true), using the same two-press rule
     * as onBackPressed but without calling super. Every other key goes to the default handling,
     * and its result is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exit) {
                MayiApplication.getInstance().getOrderManager2().resetTotalOrder(0);
                MayiApplication.clearStack();
                finish();
            } else {
                confirmExit();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /** 确认退出动作 */
    public void confirmExit() {
        // Example: a press at 0 s shows the toast and sets exit; a press at 2.0 s leaves; a press
        // at 3.0 s instead finds exit reset and shows the toast again.
        Utils.showToast(this, R.string.msg_exit_message);
        exit = true;
        // The Handler is created on the calling thread (the UI thread for key and back events), so
        // the reset runs on that thread after 2500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exit = false;
            }
        }, 2500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page start and resume here are paired with page end and pause in onPause.
        MobclickAgent.onEvent(this, "order_management");
        MobclickAgent.onPageStart("TabOrderManagerActivity");
        MobclickAgent.onResume(this);

        Log.i("0401", "onResume");

        // Static flags on TabHostActivity are one-shot requests from other screens. Each is acted
        // on and then cleared, so it applies to only one resume.
        if (TabHostActivity.isFromToast) {// 处理Toast到待确认的逻辑

            // 后台拉取最新待确认订单列表
            if (toDoConfirmFragment != null) {
                // The reload only runs when no load is in progress: any pending load is cancelled
                // and the to-confirm list fetched again. If a load is already running it is left
                // alone, but the flag is still cleared.
                if (!toDoConfirmFragment.getModel().isLoadingData()) {
                    toDoConfirmFragment.getModel().cancelLoad();
                    toDoConfirmFragment.reload();
                }
            }
            TabHostActivity.isFromToast = false;
        }

        // A chat request opens the to-confirm tab (1). If the to-comment flag is also set, the
        // check below runs after it, so tab 6 ends up selected.
        if (TabHostActivity.isFromChat) {
            indicator.setCurrentItem(1);
            TabHostActivity.isFromChat = false;
        }

        if (TabHostActivity.isToDoCommentOrderList) {
            indicator.setCurrentItem(6);
            TabHostActivity.isToDoCommentOrderList = false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("0401", "onPause");
        MobclickAgent.onPageEnd("TabOrderManagerActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("0401", "onNewIntent");

    }

    /**
     * Lets other screens move this activity to a tab by position. The index must be within 0 to 7
     * for the adapter to have a page.
     */
    public void setCurrentTab(int tabIndex) {
        indicator.setCurrentItem(tabIndex);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view identity. The settlement link and the notice icon each log
        // an analytics event and open their list screen, and a tap on the top view does nothing.
        if (v == tvSettlementRecords) {
            MobclickAgent.onEvent(this, "OrderList_IdCheck");
            Intent intent = new Intent(this, SettlementListActvity.class);
            startActivity(intent);
        } else if (v == imgNotice) {
            MobclickAgent.onEvent(this, "ZS_Order_Notice");
            Intent intent = new Intent(this, LandlordNoticeListActivity.class);
            startActivity(intent);
        } else if (v == top_view) {
        }
    }

    /**
     * Builds the eight order fragments and supplies titles and icons to the indicator. Each
     * fragment is also kept in an activity field so onPageSelected and onResume can reach it.
     */
    class TabPageIndicatorAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null only for a position outside 0 to 7, which getCount keeps the pager from
            // requesting.
            ListViewOrderFragment f = null;
            switch (position) {
            // 微店
                case 0:
                    // Every tab passes its own integer code to OrderBaseModel (10, 1, 7, 2, 3, 8,
                    // 4, 9 in tab order), and each code is different. getItem overwrites the field
                    // each time it runs for that position, so the field holds the most recently
                    // created fragment.
                    orderLandlordMicroStoreFragment = new OrderLandlordMicroStoreFragment(
                            new OrderBaseModel(10));
                    // 设置更新入口
                    orderLandlordMicroStoreFragment
                            .setUpdateOrderTitleListener(updateOrderTitleImpl);
                    f = orderLandlordMicroStoreFragment;
                    break;
                // 待确认
                case 1:
                    toDoConfirmFragment = new OrderToDoConfirmFragment(new OrderBaseModel(1));
                    // 设置更新入口
                    toDoConfirmFragment.setUpdateOrderTitleListener(updateOrderTitleImpl);
                    f = toDoConfirmFragment;
                    break;
                // 待付款
                case 2:
                    toDoPayFragment = new OrderToDoPayFragment(new OrderBaseModel(7));
                    // 设置更新入口
                    toDoPayFragment.setUpdateOrderTitleListener(updateOrderTitleImpl);
                    f = toDoPayFragment;
                    break;
                // 待入住
                case 3:
                    toDoLeaveFragment = new OrderToDoLeaveFragment(new OrderBaseModel(2));
                    // 设置更新入口
                    toDoLeaveFragment.setUpdateOrderTitleListener(updateOrderTitleImpl);
                    f = toDoLeaveFragment;
                    break;
                // 入住中
                case 4:
                    leavingFragment = new OrderLeavingFragment(new OrderBaseModel(3));
                    // 设置更新的title入口
                    leavingFragment.setUpdateOrderTitleListener(updateOrderTitleImpl);
                    f = leavingFragment;
                    break;
                // 入住完成
                case 5:
                    checkInFragment = new OrderCheckInFragment(new OrderBaseModel(8));
                    // 设置更新的title入口
                    checkInFragment.setUpdateOrderTitleListener(updateOrderTitleImpl);
                    f = checkInFragment;
                    break;
                // 待评价
                case 6:
                    toDoCommentFragment = new OrderToDoCommentFragment(new OrderBaseModel(4));
                    // 设置更新入口
                    toDoCommentFragment.setUpdateOrderTitleListener(updateOrderTitleImpl);
                    f = toDoCommentFragment;
                    break;
                // 失效
                case 7:
                    invalidFragment = new OrderInvalidFragment(new OrderBaseModel(9));
                    // 设置更新的title入口
                    invalidFragment.setUpdateOrderTitleListener(updateOrderTitleImpl);
                    f = invalidFragment;
                    break;
            }
            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position inside the array. For the pager's positions 0 to 7 it
            // returns TITLE[position] unchanged.
            return TITLE[position % TITLE.length];
        }

        // 不销毁页面，保留已创建的Fragment
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public int getCount() {
            return TITLE.length;
        }

        @Override
        public int getIconResId(int index) {
            // Reads the entry at call time, so an icon written by the listener is picked up the
            // next time the indicator asks after notifyDataSetChanged.
            return ICONS[index];
        }

    }

    /**
     * 
     * 有新消息通知时的广播器
     * 
     */
    public class NoticeUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The show and hide badge actions are registered in onCreate, so intents delivered
            // through that registration carry one of them.
            if (intent.getAction().equals("com.raltalia.landlord.LANDLORD_NOTICE_BADGE_ACTION")) {
                // Showing the dot sends no report.
                imgNewNotice.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equals("com.raltalia.landlord.LANDLORD_NOTICE_BADGE_GONE_ACTION")) {
                // Hiding the dot also sends one report to ReportUtils for the order tab page, with
                // position "1", event "0" and the click-disappear reason.
                imgNewNotice.setVisibility(View.GONE);

                String pageName = ReportUtils.getInstance().orderLandlordTab;
                String position = "1";
                String event = "0";
                String reason = ReportUtils.getInstance().reseanClickDisappear;

                ReportUtils.getInstance().organizeObj(pageName, position, event, reason);
            }
        }
    }

    /**
     * 对父界面各种数据的刷新
     * 
     */
    private class UpdateOrderTitleImpl implements UpdateOrderTitleListener {

        /**
         * Fragments call this with their own tab position; the title changes only for the selected
         * tab. Example: with currentIndex 2, a call with position 1 is ignored, while a call with
         * position 2 sets the text.
         */
        @Override
        public void updateOrderTitle(int Position, String title) {
            if (currentIndex == Position) {
                tvTitle.setText(title);
            }
        }

        @Override
        public void initOrderTitle(int Position, String title) {
            // Same position check as updateOrderTitle: a fragment that finishes initializing
            // off-screen does not overwrite the visible title.
            if (currentIndex == Position) {
                tvTitle.setText(title);
            }
        }

        @Override
        public void showToDoConfirmOrderNewFlag(boolean isToDoConfirmShow) {
            // The flag is stored on every call. The icon change happens only when
            // TimeUtil.isFastDoubleClick() returns false; otherwise the icon keeps its current
            // state.
            showToDoConfirm = isToDoConfirmShow;

            if (showToDoConfirm) {
                if (!TimeUtil.isFastDoubleClick()) {
                    // The array write and the indicator refresh are posted to this thread's
                    // Handler, so they run in a later message rather than inside the fragment's
                    // call.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Index 1 is the to-confirm tab in TITLE and ICONS; btn_new marks it,
                            // and 0 in the else branch clears it.
                            ICONS[1] = R.drawable.btn_new;
                            indicator.notifyDataSetChanged();
                        }
                    });
                }
            } else {
                if (!TimeUtil.isFastDoubleClick()) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            ICONS[1] = 0;
                            indicator.notifyDataSetChanged();
                        }
                    });
                }
            }
        }

        @Override
        public void showToDoCommentOrderNewFlag(boolean isToDoCommentShow) {
            showToDoComment = isToDoCommentShow;

            // Same pattern as the to-confirm flag, applied to index 6, the to-comment tab.
            if (showToDoComment) {
                if (!TimeUtil.isFastDoubleClick()) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Index 6 in TITLE is the to-comment tab; the change shows once
                            // notifyDataSetChanged makes the indicator read getIconResId again.
                            ICONS[6] = R.drawable.btn_new;
                            indicator.notifyDataSetChanged();
                        }
                    });

                }
            } else {
                if (!TimeUtil.isFastDoubleClick()) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            ICONS[6] = 0;
                            indicator.notifyDataSetChanged();
                        }
                    });
                }

            }
        }

        @Override
        public void switchToIndex(int Position) {
            // Lets a fragment move the pager itself, for example from one order list to another
            // state's tab.
            indicator.setCurrentItem(Position);
        }

        @Override
        public void updataNewNotice(int orderNotice) {

            // One report is sent on every call, whichever branch runs. A nonzero count shows the
            // dot with event "y" and an empty reason; zero hides it with event "n" and the
            // click-disappear reason.
            String pageName = ReportUtils.getInstance().orderLandlordTab;
            String position = ReportUtils.getInstance().noticeLandlord;
            String event = "";
            String reason = "";

            // 有未读公告时显示红点
            if (orderNotice != 0) {
                imgNewNotice.setVisibility(View.VISIBLE);
                event = "y";
                reason = "";
            } else {
                imgNewNotice.setVisibility(View.GONE);

                event = "n";
                reason = ReportUtils.getInstance().reseanClickDisappear;
            }

            ReportUtils.getInstance().organizeObj(pageName, position, event, reason);

        }

        @Override
        public void updateInsuranceTips(String insuranceTips) {
        }

        // This screen has no scan-face entrance, so the url is not shown.
        @Override
        public void updateScanFaceUrl(String faceIdentifyUrl, boolean isScanFaceEntrance) {
        }

        // JDADVERT 轮播图
        @Override
        public void updateTopViewTips(List<JDAdverViewBean> listData) {

            // A non-empty list shows the top view in carousel mode and hides the state picture,
            // arrow and room-list text. A null or empty list hides the whole top view and leaves
            // the inner views as they were.
            if (listData != null && listData.size() > 0) {
                iv_state_pic.setVisibility(View.GONE);
                iv_jiantou.setVisibility(View.GONE);
                top_view.setVisibility(View.VISIBLE);
                ll_jdadver.setVisibility(View.VISIBLE);
                tv_top_room_list.setVisibility(View.GONE);
                // A new adapter is built on every non-empty update, so the carousel always shows
                // the latest list rather than adding to an earlier one.
                JDViewAdapter mJDViewAdapter = new JDViewAdapter(TabOrderManagerActivity.this,
                        listData,
                        100);

                jdadver.setAdapter(mJDViewAdapter);
                // stop runs before start on every update, including when the carousel is already
                // running from an earlier list, so it runs again with the new adapter.
                jdadver.stop();
                jdadver.start();

            } else {
                // Hiding top_view also hides its children, including the carousel and room-list
                // views set visible by an earlier call.
                top_view.setVisibility(View.GONE);
            }

        }

    }

    /***
     * 订单管理界面与Title有关的监听器
     * 
     */
    public interface UpdateOrderTitleListener {

        /***
         * 利用Position来判断是否要刷新页面
         * 
         * @param position
         *            需要刷新的页面
         * @param status
         *            需要刷新的数据
         */
        public void updateOrderTitle(int position, String status);

        /***
         * 表示当前的Fragment页面已经初始化完毕，需要针对其定列表位置
         * 
         * @param position
         * @param status
         */
        public void initOrderTitle(int position, String status);

        /***
         * 待确认订单是否显示new
         * 
         * @param isToDoConfirmShow
         */
        public void showToDoConfirmOrderNewFlag(boolean isToDoConfirmShow);

        /***
         * 待评价订单是否显示new
         * 
         * @param isToDoCommentShow
         */
        public void showToDoCommentOrderNewFlag(boolean isToDoCommentShow);

        /***
         * 根据Position切换tab
         * 
         * @param Position
         *            tab的位置
         */
        public void switchToIndex(int Position);

        /** 接收到运营公告最新消息的广播 */
        public void updataNewNotice(int orderNotice);

        // 投保提示
        public void updateInsuranceTips(String insuranceTips);

        // topView情况
        public void updateTopViewTips(List<JDAdverViewBean> listData);

        // 刷脸入住入口
        public void updateScanFaceUrl(String faceIdentifyUrl, boolean isScanFaceEntrance);
    }

}
