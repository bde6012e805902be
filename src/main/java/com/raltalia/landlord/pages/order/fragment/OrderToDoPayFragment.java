/*
 * Shows the landlord's orders awaiting payment in a pull-to-refresh list, filled from a shared
 * OrderBaseModel that the constructor registers this fragment with. When the model finishes
 * loading, the fragment pushes a "待付款(current/total)" title, unread notices, insurance tips, the
 * face-scan entry and top tips to an UpdateOrderTitleListener that the host sets. Scrolling
 * updates selectedIndex and rewrites the title, and becoming visible reloads the list and jumps
 * back to the first row. Each item view gets a handler that opens a price-change screen, whose OK
 * result reloads the list, or opens a chat with the order's submitter.
 */
package com.raltalia.landlord.pages.order.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.ui.NewChatActivity;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.android.shortrent.utils.StartSoftwareUtils;
import com.raltalia.common.adapter.BaseOrderListAdapter;
import com.raltalia.common.fragment.ListViewOrderFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.beans.OrderDetail;
import com.raltalia.landlord.beans.RawSessionData;
import com.raltalia.landlord.pages.order.activitys.ModifyOrderTotalPriceActivity;
import com.raltalia.landlord.pages.order.activitys.ModifySingleOrderTotalPriceActivity;
import com.raltalia.landlord.pages.order.activitys.TabOrderManagerActivity;
import com.raltalia.landlord.pages.order.adapter.OrderListAdapter;
import com.raltalia.landlord.pages.order.data.OrderBaseModel;
import com.raltalia.landlord.pages.order.views.OrderManageItemView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * The lint suppression covers the constructor that takes a model; a fragment built through the
 * empty constructor keeps orderModel null, which most methods below check before use.
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class OrderToDoPayFragment extends ListViewOrderFragment<OrderDetail> implements
        RefreshListView.OnItemClickListener {

    /**
     * Request code for the single-room price screen; onActivityResult accepts it together with
     * REQUEST_CODE.
     */
    private static int REQUEST_CODE_SINGLE = 1; 

    /**
     * Request code for the screen that changes the price of an order with more than one room.
     */
    private static int REQUEST_CODE = 2; 

    private OrderListAdapter orderListAdapter;

    private TabOrderManagerActivity.UpdateOrderTitleListener updateOrderTitleListener;

    /**
     * Read from the host activity's intent; when it is non-null, every item's contact button is
     * hidden.
     */
    private String init_focus_user_id;

    /**
     * One-based position shown before the slash in the title; it is set back to 1 at the top of
     * the list and whenever the fragment becomes visible.
     */
    private int selectedIndex = 1;
    
    /**
     * Shared order data; it is null when the empty constructor was used.
     */
    private OrderBaseModel orderModel;
    
    
    public OrderToDoPayFragment() {
    }

    @SuppressLint("ValidFragment")
    public OrderToDoPayFragment(OrderBaseModel model) {
        orderModel = model;
        // Registering here makes the model call onModelDidFinishLoad on this fragment; a null
        // model would throw at this line.
        orderModel.addListener(this);
    }
    

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Global page tag, set on creation and set again each time the fragment becomes visible.
        MayiApplication.pageType = "LO-04";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The adapter must exist before getAdapter() is used below, since getAdapter() only
        // returns this field.
        orderListAdapter = new OrderListAdapter(getActivity().getParent(), 1);
        containerView = (ViewGroup) inflater.inflate(R.layout.order_list_fragment_zs, null, false);
        listView = (RefreshListView) containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);

        // Only pull-to-refresh is enabled; there is no load-more, so the adapter holds whatever
        // the model has loaded.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(getAdapter());
        listView.setRefreshListViewListener(this);
        getAdapter().setAdapterListener(this);
        // initData runs before initListener, so the item-view callback can read
        // init_focus_user_id.
        initData();
        initListener();
        return containerView;
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        if (orderModel != null) {
            // Keeps the app-wide order manager's total in step with the model's count.
            MayiApplication.getInstance().getOrderManager2().resetTotalOrder(orderModel.getTotalRoomNum());
            // For example, a total of 5 with selectedIndex 3 gives "待付款(3/5)"; a total of 0 gives
            // "待付款(0/0)" through getTitleNum.
            getUpdateOrderTitleListener().initOrderTitle(2,
                    "待付款" + "(" + getTitleNum(selectedIndex) + "/" + orderModel.getTotalRoomNum() + ")");

            getUpdateOrderTitleListener().updataNewNotice(orderModel.getNoticeUnreadNumber());
            getUpdateOrderTitleListener().updateInsuranceTips(orderModel.getInsuranceInfoPrompt());
            getUpdateOrderTitleListener().updateScanFaceUrl(orderModel.getFaceIdentifyUrl(),
                    orderModel.isScanFaceEntrance());
            getUpdateOrderTitleListener().updateTopViewTips(orderModel.getTipsArray());

            // The footer tip is shown once every order is in the adapter: a total of 5 with 5 rows
            // shows it, while a total of 8 with 5 rows hides it.
            if (orderModel.getTotalRoomNum() <= (orderListAdapter.getCount())) {
                listView.setShowFootTip(true);
                listView.showFootTips();
            } else {
                listView.setShowFootTip(false);
                listView.hideFootTips();
            }
        }
    }

    private void initData() {
        // getStringExtra returns null when the extra is absent, and that leaves the contact
        // buttons visible.
        init_focus_user_id = getActivity().getIntent().getStringExtra("focus_user_id");
    }
    
    
    @Override
    protected void createModel()
    {
        super.createModel();
        // The shared model replaces the one the base class set up, so loads go through the model
        // passed to the constructor.
        setModel(orderModel);
    }
    
    @Override
    public BaseOrderListAdapter getAdapter() {
        return orderListAdapter;
    }

    @Override
    protected void configEmptyView(View v) {
        super.configEmptyView(v);
        final ImageView icon = (ImageView) v.findViewById(com.raltalia.pushlib.R.id.iv_model_fragment_empty_icon);
        final TextView title = (TextView) v.findViewById(com.raltalia.pushlib.R.id.tv_model_fragment_empty_title);
        icon.setBackgroundResource(R.drawable.order_is_null);
        title.setText("不好意思,暂时没有订单,点击重新刷新");
    }

    

    public TabOrderManagerActivity.UpdateOrderTitleListener getUpdateOrderTitleListener() {
        return updateOrderTitleListener;
    }

    public void setUpdateOrderTitleListener(
            TabOrderManagerActivity.UpdateOrderTitleListener updateOrderTitleListener) {
        this.updateOrderTitleListener = updateOrderTitleListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks only go through the tracing hooks; an item tap opens nothing.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }	
	
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
         if (isVisibleToUser) {
            MayiApplication.pageType = "LO-04";
            PageStatisticsUtils.onPageEvent(getActivity(), "LO-04");
            // listView is null until onCreateView has run, so a visibility change before that does
            // not reload or touch the title.
            if (listView != null) {
                reload();
                listView.setSelection(0);
                selectedIndex = 1;
                updateSelecedTitle();
            }
        }
    }

    private void initListener() {

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // The title shows a 1-based position, capped at the number of loaded orders
                if (firstVisibleItem != 0) {
                    // For example, with 10 orders loaded, firstVisibleItem 4 gives 5, while
                    // firstVisibleItem 10 would give 11 > 10 and so stays 10.
                    selectedIndex = (orderModel == null || firstVisibleItem + 1 <= orderModel.getOrders()
                            .size()) ? firstVisibleItem + 1
                            : firstVisibleItem;
                } else {
                    selectedIndex = 1;
                }
                // The title is rewritten only when the index differs from the previous scroll
                // callback, which avoids redundant updates on every scroll event.
                if (lastSelectedIndex != selectedIndex) {
                    updateSelecedTitle();
                }
                lastSelectedIndex = selectedIndex;
            }
        });
        
        getAdapter().setOnGetViewListener(new BaseOrderListAdapter.OnGetViewListener() {
            
            @Override
            public void onCreateView(View view)
            {
                OrderManageItemView itemView = (OrderManageItemView) view;
                // When opened for one particular user, the contact button is hidden on each item
                // view as it is created.
                if (init_focus_user_id != null) {
                    itemView.btnContactHer.setVisibility(View.INVISIBLE);
                }
                itemView.setOnHandleOrderListener(new OrderManageItemView.OnHandleOrderListener() {

                    @Override
                    public void onAcceptOrder(OrderDetail roomInfo) {

                    }

                    @Override
                    public void onRejectOrder(OrderDetail roomInfo, int reasonId) {

                    }

                    @Override
                    public void onModifiyPrice(OrderDetail order) {
                        // A booking of exactly one room goes to the single-price screen; any other
                        // count goes to the multi-room screen, which also gets roomNum.
                        if (order.getBookCount() == 1) {
                            // 只有一间房
                            Intent i = new Intent(
                                    OrderToDoPayFragment.this.getActivity(),
                                    ModifySingleOrderTotalPriceActivity.class);
            
                            // The id is passed as a string, and the original unit price is
                            // converted with PriceUtils.toYuan before it is sent.
                            i.putExtra("orderId", "" + order.getId());
                            i.putExtra("originalSinglePrice",
                                    PriceUtils.toYuan(order.getOriginalSinglePrice()));
                            startActivityForResult(i, REQUEST_CODE_SINGLE);
                        } else {
                            // 超过一间房
                            Intent i = new Intent(
                                    OrderToDoPayFragment.this.getActivity(), ModifyOrderTotalPriceActivity.class);
            
                            i.putExtra("orderId", "" + order.getId());
                            i.putExtra("roomNum", order.getBookCount());
                            i.putExtra("originalSinglePrice",
                                    PriceUtils.toYuan(order.getOriginalSinglePrice()));
                            startActivityForResult(i, REQUEST_CODE);
                        }
                    }

                    @Override
                    public void onTalkToOrderSubmitter(
                            OrderDetail roomInfo) {
                        talkToOrderSubmitter(roomInfo);
                    }

                    @Override
                    public void onCommentReview(OrderDetail roomInfo) {

                    }


                    @Override
                    public void onCleanService(OrderDetail orderInfo) {
                        
                    }
                });
            }
        });
        // When the app-wide order manager holds no orders yet, a refresh is forced so the list has
        // data to show.
        if (MayiApplication.getInstance().getOrderManager2().getOrders().size() == 0) {
            forceRefresh();
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from one of the two price screens reloads the list; a cancel or any
        // other request code is ignored.
        if ((resultCode == Activity.RESULT_OK)
                && (requestCode == REQUEST_CODE_SINGLE || requestCode == REQUEST_CODE)) {
            updateData();
        }
    }

    private void updateData() {
        // The model's current orders are bound again and the adapter is reattached before the
        // reload, and the title is then recomputed from the current selectedIndex.
        orderListAdapter.setRoomItemsArray(orderModel.getOrders());
        listView.setAdapter(orderListAdapter);
        reload();
        updateSelecedTitle();
        if (MayiApplication.getInstance().getOrderManager2().getOrders().size() <= 0) {
        }
    }

    private void talkToOrderSubmitter(OrderDetail orderInfo) {
        if (orderInfo != null) {
            // userId stays empty when no one is logged in; the self-chat check below is then
            // skipped.
            String userId = "";
            if (MayiApplication.getInstance().getAccountManager().getAccount() != null)
                userId = "" + MayiApplication.getInstance().getAccountManager().getAccount().getUserId();

            // Both ids are compared as strings, so a landlord cannot open a chat with themselves
            // about their own order.
            if (!TextUtils.isEmpty(userId)
                    && userId.equals(String.valueOf(orderInfo.getSubmiter().getUserId())))
            {
                Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT)
                        .show();
            } else if (TextUtils.isEmpty(MayiApplication.getInstance().getHxUserName())
                    || TextUtils.isEmpty(MayiApplication.getInstance().getHxPwd())) {

                Toast.makeText(getActivity(), R.string.huanxin_name_pwd_fail, Toast.LENGTH_SHORT)
                        .show();
                if (MayiApplication.getInstance().getAccountManager().getAccount() != null)
                    StartSoftwareUtils.startSoftware(MayiApplication.getInstance()
                            .getAccountManager().getAccount().getTicket());
                else
                    StartSoftwareUtils.startSoftware(null);

            } else {
                RawSessionData sessionData = new RawSessionData();
                sessionData.setRoomId(orderInfo.getRoomId());
                sessionData.setTargetUserName(orderInfo.getSubmiter().getNickName());
                sessionData.setTargetUserHeadImageUrl(orderInfo.getSubmiter()
                        .getHeadImgUrl());
                sessionData.setTargetUserId(String.valueOf(orderInfo.getSubmiter()
                        .getUserId()));
                // An existing session with the submitter supplies its talkId; without one, talkId
                // stays 0.
                MayiChatSession session = MayiApplication
                        .getInstance()
                        .getMayiChatManager()
                        .getSessionByUserId(String.valueOf(orderInfo.getSubmiter().getUserId()));

                long talkId = 0;
                if (session != null) {
                    talkId = session.getTalkId();
                }
                // The in-memory message list is cleared before the chat screen opens.
                MayiApplication.getInstance().getMemMsgList().clear();
                MobclickAgent.onEvent(getActivity(), "contact_user");

                // The extras carry both sides of the chat: the submitter as target, the logged-in
                // account as sender (null name and image when logged out), and the landlord flag.
                Intent i = new Intent(getActivity(), NewChatActivity.class);
                i.putExtra("userId", "" + orderInfo.getSubmiter().getUserId());
                i.putExtra("talkId", talkId);
                i.putExtra("roomId", "" + orderInfo.getRoomId());
                i.putExtra("senderId", userId);
                i.putExtra("nickName",
                        MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getNickName() : null);
                i.putExtra("headImageUrl",
                        MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl() : null);
                i.putExtra("toNick", orderInfo.getSubmiter().getNickName());
                i.putExtra("toIcon", orderInfo.getSubmiter().getHeadImgUrl());
                i.putExtra("isLandlord", true);
                startActivity(i);
            }
        }

    }

    private void forceRefresh() {
        if (MayiApplication.getInstance().getOrderManager2().getOrders().size() > 0) {
        }
        // The refresh is forced whatever the current order count is.
        MayiApplication.getInstance().getOrderManager2().forceRefreshOrders();
    }

    public void updateSelecedTitle() {
        if (orderModel != null) {
            // The title is built from the same parts as in onModelDidFinishLoad, so both paths
            // show the same format.
            int itemNum = orderModel.getTotalRoomNum();
            int newSelectedIndex = getTitleNum(selectedIndex);
            getUpdateOrderTitleListener().updateOrderTitle(
                    2,
                    "待付款" + "(" + newSelectedIndex
                            + "/" + itemNum
                            + ")");
        }
    }

    public void updataSelecedNewNotice() {
        getUpdateOrderTitleListener().updataNewNotice(orderModel.getNoticeUnreadNumber());
    }

    public void updateSelectInsuranceTips() {
            if (orderModel != null) {
                getUpdateOrderTitleListener().updateInsuranceTips(orderModel.getInsuranceInfoPrompt());
            }
    }

    public void updateSelectTopViewTips() {
            if (orderModel != null) {
                getUpdateOrderTitleListener().updateTopViewTips(orderModel.getTipsArray());
            }
    }

    public void updateScanFaceUrl() {
        if (orderModel != null) {
            getUpdateOrderTitleListener().updateScanFaceUrl(
                    orderModel.getFaceIdentifyUrl(),
                    orderModel.isScanFaceEntrance());
        }
    }
    
    private int getTitleNum(int selectedIndex) {
        // A model with no rooms yields 0, so an empty list reads "0/0" rather than "1/0"; any
        // other case returns the index unchanged.
        if (orderModel != null && orderModel.getTotalRoomNum() == 0) {
            return 0;
        }
        return selectedIndex;
    }
}
