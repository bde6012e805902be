/*
 * Shows a pull-to-refresh list of orders taken from an injected OrderBaseModel and keeps the host
 * activity's title and top views in sync with it. The title shows the position of the first
 * visible order over the model's total. Scrolling updates that position, and a finished load
 * pushes the model's notices, tips and face-scan entry to the activity. Item buttons lead to phone
 * contact, in-app chat or a review request, each through the order manager or an intent. The
 * constructor registers with the model and an order-status listener, and onDestroy removes both;
 * status events reload the list and restore the scroll position saved when scrolling last stopped.
 */
package com.raltalia.landlord.pages.order.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.raltalia.android.shortrent.manager.LandlordOrderManager;
import com.raltalia.android.shortrent.manager.OrderStatusManager;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.android.shortrent.utils.StartSoftwareUtils;
import com.raltalia.common.adapter.BaseOrderListAdapter;
import com.raltalia.common.fragment.ListViewOrderFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionAlertDialog;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.beans.OrderDetail;
import com.raltalia.landlord.beans.RawSessionData;
import com.raltalia.landlord.pages.order.activitys.TabOrderManagerActivity;
import com.raltalia.landlord.pages.order.adapter.OrderListAdapter;
import com.raltalia.landlord.pages.order.data.OrderBaseModel;
import com.raltalia.landlord.pages.order.views.OrderManageItemView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * The fragment is built with a non-default constructor, so the lint check is suppressed. A
 * fragment made by the no-argument constructor has a null orderModel and registers no listeners.
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class OrderCheckInFragment extends ListViewOrderFragment<OrderDetail> implements RefreshListView.OnItemClickListener {
    /**
     * This is the 1-based position of the first visible order, shown in the title. It is reset to
     * 1 at the top of the list and whenever the fragment becomes visible.
     */
    private int selectedIndex  = 1;

    private OrderListAdapter orderListAdapter;
    /**
     * The same instance is kept in this field so onDestroy can unregister exactly the object the
     * constructor registered.
     */
    private OnUpdateOrderStateListener onUpdateOrderStateListener =   new OnUpdateOrderStateListener();
    /**
     * When non-null, every item created later has its contact button made invisible.
     */
    private String init_focus_user_id;//Intent获取
    private OrderBaseModel orderModel;
    /**
     * position and listViemItemTop are captured only when scrolling goes idle. updateOrderState
     * uses them to put the list back after a reload.
     */
    private int position;
    private int listViemItemTop;
    /**
     * This must be set before the model finishes loading or the list scrolls. The title methods
     * call it without a null check.
     */
    private TabOrderManagerActivity.UpdateOrderTitleListener updateOrderTitleListener;

    /**
     * Registration happens here and not in onCreate. onDestroy undoes both steps, but only when
     * orderModel is non-null.
     */
    public OrderCheckInFragment(OrderBaseModel orderCheckInModel) {
        this.orderModel = orderCheckInModel;
        orderModel.addListener(this);
        MayiApplication.getInstance().getOrderStatusManager().addOrderListUpdateListener(onUpdateOrderStateListener);
    }
    public OrderCheckInFragment(){

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same page code is set again in setUserVisibleHint, so it stays correct when
        // switching tabs.
        MayiApplication.pageType ="LO-07";
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is created before getAdapter() is used below, because getAdapter() simply
        // returns this field.
        orderListAdapter   = new OrderListAdapter(getActivity(),1);
      
        containerView = (ViewGroup) inflater.inflate(R.layout.order_list_fragment_zs, null,false);
        listView      = (RefreshListView) containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        // Only pull-to-refresh is enabled; the list never loads more pages on scrolling.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(getAdapter());
        listView.setRefreshListViewListener(this);
        getAdapter().setAdapterListener(this);


        // initData reads focus_user_id before initListener installs the item callbacks that check
        // it.
        initData();
        initListener();
        return containerView;
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        if(orderModel != null){
            // getTitleNum keeps the numerator at 0 when the total is 0. With 8 rooms and the first
            // item at the top, the count reads 1/8.
            getUpdateOrderTitleListener().initOrderTitle(5, "入住完成(" + getTitleNum(selectedIndex)+"/"+orderModel.getTotalRoomNum()
                    +")");
            getUpdateOrderTitleListener().updataNewNotice(orderModel.getNoticeUnreadNumber());
            getUpdateOrderTitleListener().updateInsuranceTips(orderModel.getInsuranceInfoPrompt());
            getUpdateOrderTitleListener().updateScanFaceUrl(orderModel.getFaceIdentifyUrl(),orderModel.isScanFaceEntrance());
            getUpdateOrderTitleListener().updateTopViewTips(orderModel.getTipsArray());
            // The foot tip appears once the adapter holds at least the total. With a total of 8, a
            // count of 8 shows it and a count of 5 hides it.
            if (orderModel.getTotalRoomNum() <= orderListAdapter.getCount()){
                listView.setShowFootTip(true);
                listView.showFootTips();
            }else {
                listView.setShowFootTip(false);
                listView.hideFootTips();
            }
        }
    }

    private void initData() {
        init_focus_user_id = getActivity().getIntent().getStringExtra("focus_user_id");
    }


    @Override
    protected void createModel() {
        super.createModel();
        // The base setup runs first, then the injected model is installed as the fragment's model.
        this.setModel(orderModel);
    }

    @Override
    public BaseOrderListAdapter getAdapter(){
        return orderListAdapter;
    }


    @Override
    protected void configEmptyView(View v) {
        super.configEmptyView(v);
        ImageView icon = (ImageView) v.findViewById(com.raltalia.pushlib.R.id.iv_model_fragment_empty_icon);
        TextView title = (TextView) v.findViewById(com.raltalia.pushlib.R.id.tv_model_fragment_empty_title);
        icon.setBackgroundResource(R.drawable.order_is_null);
        title.setText("不好意思,暂时没有订单,点击重新刷新");
    }


    public TabOrderManagerActivity.UpdateOrderTitleListener getUpdateOrderTitleListener() {
        return updateOrderTitleListener;
    }

    public void setUpdateOrderTitleListener(TabOrderManagerActivity.UpdateOrderTitleListener updateOrderTitleListener) {
        this.updateOrderTitleListener = updateOrderTitleListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Item clicks only pass through the trace hooks; item actions come from the per-item
        // listeners set in initListener.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        // This mirrors the constructor so the model and the status manager stop holding this
        // fragment.
        if (orderModel != null) {
            orderModel.removeListener(this);
            MayiApplication.getInstance().getOrderStatusManager().removeOrderListUpdateListener(onUpdateOrderStateListener);
        }
        super.onDestroy();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, the list reloads, jumps to the top and resets the
        // title index. The listView check covers a visibility hint that arrives before
        // onCreateView.
        if(isVisibleToUser){
            MayiApplication.pageType =  "LO-07";
            PageStatisticsUtils.onPageEvent(getActivity(),"LO-07");
            if(listView != null) {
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
                // The position is recorded only at rest, so updateOrderState restores where the
                // user stopped, not a mid-fling offset.
                if (scrollState== SCROLL_STATE_IDLE){
                    position =  listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    // With no child views yet, the top offset falls back to 0.
                    listViemItemTop = (v == null) ? 0 : v.getTop();
                    System.out.println("scroll:" + position + ","+listViemItemTop);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
                if (firstVisibleItem != 0){
                    // The index is firstVisibleItem+1 unless that exceeds the order count. With 5
                    // orders, item 3 gives 4, while item 5 gives 6, which is above 5, so it stays
                    // 5.
                    selectedIndex = orderModel == null || firstVisibleItem +1 <=orderModel.getOrders().size() ? firstVisibleItem+1 :firstVisibleItem;
                }else {
                    selectedIndex = 1;
                }
                // lastSelectedIndex limits title updates to real changes instead of every onScroll
                // callback.
                if (lastSelectedIndex != selectedIndex){
                    updateSelecedTitle();
                }
                lastSelectedIndex =selectedIndex;
            }
        });

        getAdapter().setOnGetViewListener(new BaseOrderListAdapter.OnGetViewListener() {
            @Override
            public void onCreateView(View views) {
                final OrderManageItemView itemView = (OrderManageItemView) views;
                if (init_focus_user_id != null) {
                    itemView.btnContactHer.setVisibility(View.INVISIBLE);
                }
                itemView.setOnHandleOrderListener(new OrderManageItemView.OnHandleOrderListener() {
                    @Override
                    public void onAcceptOrder(OrderDetail roomInfo) {

                    }

                    @Override
                    public void onRejectOrder(OrderDetail roomInfo, int choose_position) {

                    }

                    @Override
                    public void onModifiyPrice(OrderDetail order) {

                    }

                    @Override
                    public void onTalkToOrderSubmitter(final OrderDetail roomInfo) {
                        MobclickAgent.onEvent(getActivity(), "contact_user");
                        // Contact type 1 means phone: orders whose isCtrip flag is set get an
                        // explanatory dialog first, and others dial directly. Type 2 opens chat,
                        // and any other type does nothing.
                        int type = roomInfo.getContactType();
                        if(1 == type) {
                            if(roomInfo.isCtrip()) {
                                showDialog(roomInfo);
                            }else {
                                showPayMenu(roomInfo);
                            }
                        }else if(2 == type) {
                            talkToOrderSubmitter(roomInfo);
                        }

                    }
                    @Override
                    public void onCommentReview(OrderDetail roomInfo) {
                        // itemView is passed along but reviewOrder refreshes the list through the
                        // adapter.
                        reviewOrder(roomInfo,itemView);
                    }

                    @Override
                    public void onCleanService(OrderDetail orderInfo) {

                    }

                });
            }
        });


        // Refresh orders when none have been loaded yet
        if (MayiApplication.getInstance().getOrderManager2().getOrders().size() == 0){
            forceRefresh();
        }
    }

    /**
     * The submitter's mobile number is dialed when it is non-null and non-empty; otherwise a toast
     * says the guest cannot be reached.
     */
    protected void showPayMenu (OrderDetail orderInfo){
        String telPhone = orderInfo.getSubmiter().getMobile();
        if (telPhone!= null && telPhone.length() > 0){
            IntentUtilsLandlord.showDialToActivity(getActivity(), telPhone);
        }else{
            ToastUtils.showToast(getActivity(), "房客没有留电话，无法联系");
        }
    }
    private void reviewOrder(final OrderDetail orderInfo,final OrderManageItemView itemView) {
        // The dialog is attached to the parent activity. Touching outside does not cancel it, but
        // a back-press cancel aborts the pending review request through the manager.
        final ProgressDialog progress = new ProgressDialog(getActivity().getParent());
        progress.setMessage("正在处理...");
        progress.setCanceledOnTouchOutside(false);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                MayiApplication.getInstance().getOrderManager2().cancelHandleReviewOrder();
            }
        });
        progress.show();

        MayiApplication.getInstance().getOrderManager2().reviewOrder(String.valueOf(orderInfo.getId()), new LandlordOrderManager.OnHandleOrderCompleteListener() {

            @Override
            public void onHandleSuccess(String orderId) {
                progress.dismiss();
                // The order is marked with review state 2 in the adapter, so the row updates
                // without a reload.
                orderListAdapter.updateReviewed(orderInfo.getId(),2);
                orderListAdapter.notifyDataSetChanged();
                Toast.makeText(getActivity(),"已经将请求评价的短信发给房客，请关注房客评价",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onHandleFailed(Exception e) {
                progress.dismiss();
                // On failure, the progress dialog closes and the exception message is shown as a
                // short toast.
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
     /**
      * The checks run in a fixed order: null order, chatting with yourself, then missing chat
      * credentials. Only after all pass is the chat screen started.
      */
     private void talkToOrderSubmitter(OrderDetail orderInfo) {
         if(orderInfo == null){
             return;
         }
         // myUserId stays empty without an account, and the isEmpty test then skips the self-chat
         // check.
         String myUserId = "";
         if (MayiApplication.getInstance().getAccountManager().getAccount()!= null){
            myUserId = MayiApplication.getInstance().getAccountManager().getAccount().getUserId()+"";
         }
         if(!TextUtils.isEmpty(myUserId) && myUserId.equals(String.valueOf(orderInfo.getSubmiter().getUserId()))){
                Toast.makeText(getActivity(),R.string.Cant_chat_with_yourself,Toast.LENGTH_SHORT).show();
             return;
         }
         // Without chat credentials, a toast is shown and startSoftware runs with the account's
         // ticket, or with null when there is no account, and no chat screen opens.
         if (TextUtils.isEmpty(MayiApplication.getInstance().getHxUserName()) ||TextUtils.isEmpty(MayiApplication.getInstance().getHxPwd())){
            Toast.makeText(getActivity(),R.string.huanxin_name_pwd_fail,Toast.LENGTH_SHORT).show();
            if(MayiApplication.getInstance().getAccountManager().getAccount()!= null){
                StartSoftwareUtils.startSoftware(MayiApplication.getInstance().getAccountManager().getAccount().getTicket()) ;
            }else {
                StartSoftwareUtils.startSoftware(null) ;
            }
             return;
        }
                RawSessionData sessionData = new RawSessionData();
                sessionData.setRoomId(orderInfo.getRoomId());
                sessionData.setTargetUserName(orderInfo.getSubmiter().getNickName());
                sessionData.setTargetUserHeadImageUrl(orderInfo.getSubmiter().getHeadImgUrl());
                sessionData.setTargetUserId(String.valueOf(orderInfo.getSubmiter().getUserId()));

                // talkId stays 0 when no session exists yet for the submitter's user id.
                long talkId = 0;
                MayiChatSession mayiChatSession = MayiApplication.getInstance().getMayiChatManager().getSessionByUserId(String.valueOf(orderInfo.getSubmiter().getUserId()));
                if (mayiChatSession !=null){
                    talkId = mayiChatSession.getTalkId();
                }
                // The shared in-memory message list is emptied before the chat activity starts.
                MayiApplication.getInstance().getMemMsgList().clear();
                Intent intent = new Intent(getActivity(), NewChatActivity.class);
                intent.putExtra("userId", orderInfo.getSubmiter().getUserId()+"");
                intent.putExtra("talkId", talkId);
                intent.putExtra("roomId", orderInfo.getRoomId() + "");
                intent.putExtra("senderId",myUserId);
                // The sender's nickname and head image extras are null when no account is signed
                // in.
                intent.putExtra("nickName",MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getNickName() : null);
                intent.putExtra("headImageUrl",MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl() : null);


                intent.putExtra("toNick", orderInfo.getSubmiter().getNickName());
                intent.putExtra("toIcon", orderInfo.getSubmiter().getHeadImgUrl());


                intent.putExtra("isLandlord",true);
                startActivity(intent);
    }

    private void forceRefresh() {
        if(MayiApplication.getInstance().getOrderManager2().getOrders().size() > 0){
        }
        // The manager's forceRefreshOrders runs on every call.
        MayiApplication.getInstance().getOrderManager2().forceRefreshOrders();
    }

    /**
     * The list reloads, the adapter is refilled from the model and re-attached, and then the saved
     * position is restored one row lower if it fits. With position 3 and 10 rows it goes to 4;
     * with position 9 and 10 rows it stays at 9.
     */
    private void updateOrderState(OrderDetail orderDetail){
        reload();
        orderListAdapter.setRoomItemsArray(orderModel.getOrders());
        listView.setAdapter(orderListAdapter);
        listView.setSelectionFromTop(position+1<listView.getCount()?position+1:position, listViemItemTop);
        updateSelecedTitle();
    }

    private void updateReviewOrderState(OrderDetail orderDetail) {
        // The review state becomes 1 when the order state string is empty and 2 otherwise, and the
        // row is redrawn in place.
        orderListAdapter.updateReviewed(orderDetail.getId(), TextUtils.isEmpty(orderDetail.getOrderState()) ? 1:2);
        orderListAdapter.notifyDataSetChanged();
    }

    public void updateSelecedTitle(){
        if (orderModel!=null){
            // This uses the same title text as onModelDidFinishLoad, but through updateOrderTitle
            // instead of initOrderTitle.
            getUpdateOrderTitleListener().updateOrderTitle(5,"入住完成("+getTitleNum(selectedIndex)+"/"+orderModel.getTotalRoomNum()+")");
        }
    }

    /**
     * This method and the three update methods below forward current model values to the title
     * listener. They need a non-null orderModel and a set listener.
     */
    public void updataSelecedNewNotice(){
        getUpdateOrderTitleListener().updataNewNotice(orderModel.getNoticeUnreadNumber());
    }

    public void updateSelectInsuranceTips(){
        getUpdateOrderTitleListener().updateInsuranceTips(orderModel.getInsuranceInfoPrompt());
    }

    public void updateScanFaceUrl(){
        getUpdateOrderTitleListener().updateScanFaceUrl(orderModel.getFaceIdentifyUrl(),orderModel.isScanFaceEntrance());
    }

    public void updateSelectTopViewTips(){
        getUpdateOrderTitleListener().updateTopViewTips(orderModel.getTipsArray());
    }

    /**
     * A null model returns the index unchanged, and a model with 0 rooms returns 0, so the title
     * never shows 1/0.
     */
    private int  getTitleNum(int selectedIndex){
        if (orderModel == null){
            return selectedIndex;
        }
        return orderModel.getTotalRoomNum() == 0 ? 0 : selectedIndex;
    }



    /**
     * The action button leads to showPayMenu, and cancel only dismisses the dialog. Like the
     * progress dialog, it is attached to the parent activity.
     */
    private void  showDialog(final OrderDetail orderInfo){
        final CActionAlertDialog dialog = new CActionAlertDialog(getActivity().getParent());
        dialog.setTitle("");
        dialog.setContent(orderInfo.getDialogDesc());
        dialog.setActionButton("拨打电话", new CActionAlertDialog.CActionListener() {
            @Override
            public void onAction() {
              showPayMenu(orderInfo);
            }
        });
        dialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

     /**
      * Accept and reject events trigger a full reload with scroll restore; comment-review events
      * only update one row's review state.
      */
     class OnUpdateOrderStateListener implements OrderStatusManager.OnOrderStateUpdateListener {




        @Override
        public void onOrderAccept(OrderDetail order) {
            updateOrderState(order);
        }

        @Override
        public void onOrderReject(OrderDetail order) {
            updateOrderState(order);
        }
        @Override
        public void onCommentReview(OrderDetail order) {
            updateReviewOrderState(order);
        }

    }

    String[] talkTitles = new String[]{"在线聊天", "拨打电话", "取消"};

}
