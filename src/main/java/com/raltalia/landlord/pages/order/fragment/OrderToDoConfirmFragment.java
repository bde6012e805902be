/*
 * Shows the landlord's orders that still await confirmation in a pull-to-refresh list backed by a
 * shared order model, and lets each row accept, reject, reprice or open a chat with the person who
 * submitted the order. The constructor registers this fragment with the model and registers a
 * status listener with the application's order status manager, and onDestroy removes both. After
 * each model load, the header title, unread notice count, tips, badge broadcast and footer tip are
 * refreshed from the model. Scrolling tracks a 1-based selected index that feeds the "n/total"
 * title, and accept, reject, price edits and external status changes all remove or reload rows and
 * then rewrite that title.
 */
package com.raltalia.landlord.pages.order.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import java.util.HashMap;

@SuppressLint("ValidFragment")
@NBSInstrumented
public class OrderToDoConfirmFragment extends ListViewOrderFragment<OrderDetail> implements RefreshListView.OnItemClickListener {
    /**
     * Request codes for the single-room and multi-room price editors; onActivityResult reloads the
     * list only for these two codes when the result is RESULT_OK.
     */
    private static int REQUEST_CODE_SINGLE = 1;
    private static int REQUEST_CODE = 2;

    /**
     * Read from the host activity's intent in initData; when it is non-null, every row created in
     * initListener hides its contact button.
     */
    private String init_focus_user_id;
    //当前listview内容选中位置
    private int position;
    //listview第一个条目距离顶部距离
    private int listViemItemTop;
    //订单自适应列表适配器
    private OrderListAdapter orderListAdapter;

    //订单数据模型
    private OrderBaseModel orderModel;

    //当前item选中下标
    private int selectedIndex=1;
    //标题回调
    private TabOrderManagerActivity.UpdateOrderTitleListener updateOrderTitleListener;

    /**
     * Kept in a field so that the same instance is passed to both the add call in the constructor
     * and the remove call in onDestroy.
     */
    private OnUpdateOrderStateListener onUpdateOrderStateListener = new OnUpdateOrderStateListener();

    /**
     * Leaves orderModel null, so the null-guarded work in onModelDidFinishLoad and onDestroy is
     * skipped for this form.
     */
    public OrderToDoConfirmFragment() {
    }

    @SuppressLint("ValidFragment")
    public OrderToDoConfirmFragment(OrderBaseModel orderModel) {
        this.orderModel = orderModel;
        this.orderModel.addListener(this);
        MayiApplication.getInstance().getOrderStatusManager().addOrderListUpdateListener(onUpdateOrderStateListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the application-wide page type code; setUserVisibleHint sets the same code again
        // each time this tab becomes visible.
        MayiApplication.pageType = "LO-03";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built with the parent of the hosting activity as context; getAdapter returns this field,
        // so it must be assigned before listView.setAdapter(getAdapter()) below.
        orderListAdapter = new OrderListAdapter(getActivity().getParent(), 1);
        containerView = (ViewGroup) inflater.inflate(R.layout.order_list_fragment_zs, null, false);
        listView = (RefreshListView) containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        // Load-more is off and pull-to-refresh is on, so every row comes from a whole model
        // reload.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(getAdapter());
        listView.setRefreshListViewListener(this);
        getAdapter().setAdapterListener(this);
        initData();
        initListener();
        return containerView;
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        // The base class handles the load first, and the header state is then resynced from the
        // model.
        super.onModelDidFinishLoad(model);
        if (orderModel != null) {
            // Pushes the model's total into the order manager so that it matches the count shown
            // in the title.
            MayiApplication.getInstance().getOrderManager2().resetTotalOrder(orderModel.getTotalRoomNum());
            // Title built through getTitleNum: with selectedIndex 3 and a total of 7 it reads
            // "待确认(3/7)"; with a total of 0 it reads "待确认(0/0)" and the new-order flag is hidden.
            getUpdateOrderTitleListener().initOrderTitle(1, "待确认(" + getTitleNum(selectedIndex) + "/" + orderModel.getTotalRoomNum() + ")");
            //更新新订单 不可读量
            getUpdateOrderTitleListener().updataNewNotice(orderModel.getNoticeUnreadNumber());
            getUpdateOrderTitleListener().updateInsuranceTips(orderModel.getInsuranceInfoPrompt());
            getUpdateOrderTitleListener().updateScanFaceUrl(orderModel.getFaceIdentifyUrl(), orderModel.isScanFaceEntrance());
            //更新顶部提示信息
            getUpdateOrderTitleListener().updateTopViewTips(orderModel.getTipsArray());
            //发广播更新订单小红点
            Intent intent = new Intent("com.raltalia.landlord.REFRESH_ORDER_BADGE_ACTION");
            intent = new Intent(intent);
            // The broadcast carries the total under "order_count" for whoever updates the order
            // badge.
            intent.putExtra("order_count", orderModel.getTotalRoomNum());
            MayiApplication.getInstance().sendBroadcast(intent);
            //判断是否显示底部提示
            if (orderModel.getTotalRoomNum() <= orderListAdapter.getCount()) {
                listView.setShowFootTip(true);
                listView.showFootTips();
            } else {
                listView.setShowFootTip(false);
                listView.hideFootTips();
            }
        }
    }

    private void initData() {
        // Null when the extra is absent, which leaves the contact buttons visible.
        init_focus_user_id = getActivity().getIntent().getStringExtra("focus_user_id");
    }

    @Override
    protected void createModel() {
        super.createModel();
        // Injects the model passed to the constructor instead of letting the base class build one.
        setModel(orderModel);
    }

    @Override
    public BaseOrderListAdapter getAdapter() {
        // Returns null until onCreateView has created the adapter.
        return orderListAdapter;
    }

    @Override
    protected void configEmptyView(View emptyView) {
        super.configEmptyView(emptyView);
        // Swaps in this tab's own empty-state icon and the tap-to-refresh text.
        ImageView icon = (ImageView) emptyView.findViewById(com.raltalia.pushlib.R.id.iv_model_fragment_empty_icon);
        TextView title = (TextView) emptyView.findViewById(com.raltalia.pushlib.R.id.tv_model_fragment_empty_title);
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
        // Item clicks are only reported to the trace engine; row actions arrive through the
        // OnHandleOrderListener attached in initListener.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        // Unregistration is guarded by the same model that the constructor used for registration.
        if (orderModel != null) {
            orderModel.removeListener(this);
            MayiApplication.getInstance().getOrderStatusManager().removeOrderListUpdateListener(onUpdateOrderStateListener);
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible the list reloads, jumps to the top and resets the index to 1 so that
        // the title restarts at "1/total"; the listView check covers a visibility hint that
        // arrives before onCreateView.
        if (isVisibleToUser) {
            MayiApplication.pageType = "LO-03";
            PageStatisticsUtils.onPageEvent(getActivity(), "LO-03");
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
                // When scrolling stops, the first visible position and the top offset of the first
                // child (0 if there is no child) are saved; updateOrderState uses them to restore
                // the scroll after it rebuilds the adapter.
                if (scrollState==SCROLL_STATE_IDLE){
                    position=listView.getFirstVisiblePosition();
                    View itemView=listView.getChildAt(0);
                    listViemItemTop=itemView==null?0:itemView.getTop();
                    System.out.println("scroll:"+position+","+listViemItemTop);
                }
            }




            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Selected index from the first visible item: 0 gives 1; otherwise it is
                // firstVisibleItem+1 while that is within the order count, else firstVisibleItem.
                // With 4 orders, firstVisibleItem 2 gives 3 and firstVisibleItem 4 gives 4.
                if (firstVisibleItem==0){
                    selectedIndex=1;
                }else {
                    if (firstVisibleItem+1<=orderModel.getOrders().size()){
                        selectedIndex=firstVisibleItem+1;
                    }else {
                        selectedIndex=firstVisibleItem;
                    }

                }
                // The title is rewritten only when the index changes, not on every scroll
                // callback.
                if(lastSelectedIndex!=selectedIndex){
                    updateSelecedTitle();
                }
                lastSelectedIndex=selectedIndex;
            }
        });
        // Runs for each new row view; the cast requires the adapter to produce OrderManageItemView
        // instances.
        getAdapter().setOnGetViewListener(new BaseOrderListAdapter.OnGetViewListener() {
            @Override
            public void onCreateView(View view) {
                OrderManageItemView itemView = (OrderManageItemView) view;
                if (init_focus_user_id != null) {
                    // INVISIBLE keeps the button's layout space, so the rows keep the same layout
                    // whether or not the button is hidden.
                    itemView.btnContactHer.setVisibility(View.INVISIBLE);
                }
                itemView.setOnHandleOrderListener(new OrderManageItemView.OnHandleOrderListener() {

                    @Override
                    public void onAcceptOrder(OrderDetail roomInfo) {
                        acceptOrder(roomInfo);
                    }

                    @Override
                    public void onRejectOrder(OrderDetail roomInfo, int reasonId) {
                        rejectOrder(roomInfo, reasonId);
                    }

                    // Review and cleaning-service actions do nothing on this tab.
                    @Override
                    public void onCommentReview(OrderDetail roomInfo) {

                    }

                    @Override
                    public void onModifiyPrice(OrderDetail orderInfo) {
                        // A booking count of 1 opens the single-room editor; any other count opens
                        // the multi-room editor, which also receives the room count. Both editors
                        // get the id as a string and the original single price converted to yuan.
                        if (orderInfo.getBookCount() == 1) {
                            Intent intent = new Intent(getActivity(), ModifySingleOrderTotalPriceActivity.class);
                            intent.putExtra("orderId", "" + orderInfo.getId());
                            intent.putExtra("originalSinglePrice", PriceUtils.toYuan(orderInfo.getOriginalSinglePrice()));
                            startActivityForResult(intent, REQUEST_CODE_SINGLE);
                        } else {
                            Intent intent = new Intent(getActivity(), ModifyOrderTotalPriceActivity.class);
                            intent.putExtra("orderId", "" + orderInfo.getId());
                            intent.putExtra("roomNum", orderInfo.getBookCount());
                            intent.putExtra("originalSinglePrice", PriceUtils.toYuan(orderInfo.getOriginalSinglePrice()));
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    }

                    @Override
                    public void onTalkToOrderSubmitter(OrderDetail roomInfo) {
                        talkToOrderSubmitter(roomInfo);
                    }

                    @Override
                    public void onCleanService(OrderDetail orderInfo) {

                    }
                });
            }
        });

        //订单为0时刷新
        if (MayiApplication.getInstance().getOrderManager2().getOrders().size() == 0) {
            forceRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_CODE_SINGLE || requestCode == REQUEST_CODE)) {
            updateData();
        }
    }

    /**
     * 接受订单
     *
     * @param orderInfo
     */
    private void acceptOrder(OrderDetail orderInfo) {
        // The dialog hangs on the parent activity and ignores outside touches, but a back-press
        // cancel tells the order manager to abandon the pending request.
        final ProgressDialog dialog = new ProgressDialog(getActivity().getParent());
        dialog.setMessage("正在处理...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                MayiApplication.getInstance().getOrderManager2().cancelHandleOrder();
            }
        });
        dialog.show();

        HashMap<String, String> flurryMap = new HashMap<String, String>();
        flurryMap.put("order_id", String.valueOf(orderInfo.getId()));
        flurryMap.put("room_id", String.valueOf(orderInfo.getRoomId()));
        flurryMap.put("submitter_id", String.valueOf(orderInfo.getSubmiter().getUserId()));

        LandlordOrderManager acceptOrderManager=MayiApplication.getInstance().getOrderManager2();
        // On success the dialog closes, an analytics event and a toast fire, the order is removed
        // from the model's list and updateData rebuilds the rows; on failure only the dialog
        // closes and the exception message is shown.
        acceptOrderManager.acceptOrder(String.valueOf(orderInfo.getId()), new LandlordOrderManager.OnHandleOrderCompleteListener() {
            @Override
            public void onHandleSuccess(String orderId) {
                dialog.dismiss();
                MobclickAgent.onEvent(OrderToDoConfirmFragment.this.getActivity(), "order_confirmation");
                Toast.makeText(getActivity(), "确认订单成功", Toast.LENGTH_SHORT).show();

                //更新数据
                orderModel.getOrders().remove(orderInfo);
                updateData();
            }

            @Override
            public void onHandleFailed(Exception exception) {
                dialog.dismiss();
                Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 拒绝订单
     *
     * @param orderInfo
     * @param rejectionReason
     */
    private void rejectOrder(OrderDetail orderInfo, int rejectionReason) {
        // Same dialog and cancel handling as acceptOrder; the reason id comes from the row's
        // reject callback.
        final ProgressDialog dialog = new ProgressDialog(getActivity().getParent());
        dialog.setMessage("正在处理...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                MayiApplication.getInstance().getOrderManager2().cancelHandleOrder();
            }
        });
        dialog.show();

        HashMap<String, String> flurryMap = new HashMap<String, String>();
        flurryMap.put("order_id", String.valueOf(orderInfo.getId()));
        flurryMap.put("room_id", String.valueOf(orderInfo.getRoomId()));
        flurryMap.put("submitter_id", String.valueOf(orderInfo.getSubmiter().getUserId()));

        LandlordOrderManager orderStatusManager=MayiApplication.getInstance().getOrderManager2();
        // The success path mirrors accept without the analytics event: remove the order, then
        // rebuild through updateData.
        orderStatusManager.rejectOrder(String.valueOf(orderInfo.getId()), rejectionReason, new LandlordOrderManager.OnHandleOrderCompleteListener() {
            @Override
            public void onHandleSuccess(String orderId) {
                dialog.dismiss();
                Toast.makeText(getActivity(), "拒绝订单成功", Toast.LENGTH_SHORT).show();
                //更新数据
                orderModel.getOrders().remove(orderInfo);
                updateData();
            }

            @Override
            public void onHandleFailed(Exception exception) {
                dialog.dismiss();
                Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 咨询订单发起者
     *
     * @param orderInfo
     */
    private void talkToOrderSubmitter(OrderDetail orderInfo) {
        // A null order is ignored.
        if (orderInfo == null) {
            return;
        }
        //自己不和自己聊天啊
        String userid = "";
        // userid stays empty when no one is logged in, which skips the self-chat check below.
        if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
            userid = "" + MayiApplication.getInstance().getAccountManager().getAccount().getUserId();
        }
        // Ids are compared as strings, so account 1024 and submitter 1024 match and the chat is
        // refused.
        if (!TextUtils.isEmpty(userid) && userid.equals("" + orderInfo.getSubmiter().getUserId())) {
            Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
            return;
        }
        //检查环信账户
        if (TextUtils.isEmpty(MayiApplication.getInstance().getHxUserName()) || TextUtils.isEmpty(MayiApplication.getInstance().getHxPwd())) {
            Toast.makeText(getActivity(), R.string.huanxin_name_pwd_fail, Toast.LENGTH_SHORT).show();
            if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
                StartSoftwareUtils.startSoftware(MayiApplication.getInstance().getAccountManager().getAccount().getTicket());
            } else {
                StartSoftwareUtils.startSoftware(null);
            }
            return;
        }


        RawSessionData session = new RawSessionData();
        session.setRoomId(orderInfo.getRoomId());
        session.setTargetUserName(orderInfo.getSubmiter().getNickName());
        session.setTargetUserHeadImageUrl(orderInfo.getSubmiter().getHeadImgUrl());
        session.setTargetUserId("" + orderInfo.getSubmiter().getUserId());

        // Reuses the talk id of an existing session with the submitter; 0 when there is none.
        MayiChatSession newSession = MayiApplication.getInstance().getMayiChatManager().getSessionByUserId("" + orderInfo.getSubmiter().getUserId());
        long talkId = 0;
        if (newSession != null) {
            talkId = newSession.getTalkId();
        }
        // The application's shared in-memory message list is cleared before the chat screen
        // starts.
        MayiApplication.getInstance().getMemMsgList().clear();

        MobclickAgent.onEvent(getActivity(), "contact_user");
        // Extras pass the target's ids and profile, the sender's profile from the account (null
        // fields when logged out), and isLandlord true.
        Intent intent = new Intent(getActivity(), NewChatActivity.class);
        intent.putExtra("userId", "" + orderInfo.getSubmiter().getUserId());
        intent.putExtra("talkId", talkId);
        intent.putExtra("roomId", "" + orderInfo.getRoomId());

        intent.putExtra("senderId", userid);
        intent.putExtra("nickName", MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getNickName() : null);
        intent.putExtra("headImageUrl", MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl() : null);


        intent.putExtra("toNick", orderInfo.getSubmiter().getNickName());
        intent.putExtra("toIcon", orderInfo.getSubmiter().getHeadImgUrl());
        intent.putExtra("isLandlord", true);
        startActivity(intent);
    }

    /**
     * 强制刷新订单
     */
    private void forceRefresh() {
        int orderNumber = MayiApplication.getInstance().getOrderManager2().getOrders().size();
        if (orderNumber > 0) {

        }
        // The refresh is requested whatever the current order count is.
        MayiApplication.getInstance().getOrderManager2().forceRefreshOrders();
    }

    /**
     * Pushes the model's current list into the adapter and re-sets the adapter to rebuild the
     * rows; unlike updateOrderState, it leaves the scroll position unrestored.
     */
    private void updateData() {
        orderListAdapter.setRoomItemsArray(orderModel.getOrders());
        listView.setAdapter(orderListAdapter);
        reload();
        updateSelecedTitle();
    }

    /**
     * Called by the status listener when an order is accepted or rejected elsewhere; the first row
     * whose id matches is removed, and no match leaves everything unchanged.
     */
    private void updateOrderState(OrderDetail orderInfo) {
        OrderDetail deleteInfo = null;
        for (int i = 0; i < orderModel.getOrders().size(); i++) {
            OrderDetail info = orderModel.getOrders().get(i);
            if (info.getId() == orderInfo.getId()) {
                deleteInfo = info;
                break;
            }
        }
        if (deleteInfo != null) {
            orderModel.getOrders().remove(deleteInfo);
            orderListAdapter.setRoomItemsArray(orderModel.getOrders());
            listView.setAdapter(orderListAdapter);
            int count =listView.getCount();

            // Restores the scroll from the last idle position: saved position 3 with 10 rows goes
            // to row 4 at the saved offset; position 9 with 10 rows stays at 9.
            listView.setSelectionFromTop(position+1<count?position+1:position, listViemItemTop);

            // Runs before updateSelecedTitle so that the title reads the model's updated total.
            orderModel.setTotalRoomNum();

            updateSelecedTitle();
        }
    }

    /**
     * Does nothing until a title listener has been set.
     */
    public void updateSelecedTitle(){
        if (getUpdateOrderTitleListener() != null) {
            getUpdateOrderTitleListener().updateOrderTitle(1, "待确认(" + getTitleNum(selectedIndex) + "/" + orderModel.getTotalRoomNum() + ")");
        }
    }

    public void updataSelecedNewNotice() {
        // Pushes the model's unread notice count to the title listener.
        getUpdateOrderTitleListener().updataNewNotice(orderModel.getNoticeUnreadNumber());
    }

    public void updateSelectInsuranceTips() {
        if (getUpdateOrderTitleListener() != null) {
            // Forwards the model's insurance prompt when a title listener is set.
            getUpdateOrderTitleListener().updateInsuranceTips(orderModel.getInsuranceInfoPrompt());
        }
    }

    public void updateSelectTopViewTips() {
        if (getUpdateOrderTitleListener() != null) {
            getUpdateOrderTitleListener().updateTopViewTips(orderModel.getTipsArray());
        }
    }

    public void updateScanFaceUrl() {
        if (getUpdateOrderTitleListener() != null) {
            // Forwards the face-scan URL and entrance flag when a title listener is set.
            getUpdateOrderTitleListener().updateScanFaceUrl(orderModel.getFaceIdentifyUrl(), orderModel.isScanFaceEntrance());
        }
    }

    /**
     * Returns 0 and hides the new-order flag when the model's total is 0; otherwise it shows the
     * flag and returns the index unchanged.
     */
    private int getTitleNum(int selectedIndex) {
        if (orderModel != null && orderModel.getTotalRoomNum() == 0) {
            getUpdateOrderTitleListener().showToDoConfirmOrderNewFlag(false);
            return 0;
        } else {
            if (getUpdateOrderTitleListener() != null) {
                getUpdateOrderTitleListener().showToDoConfirmOrderNewFlag(true);
            }
        }
        return selectedIndex;
    }

    /**
     * Bridges the status manager's accept and reject callbacks into updateOrderState; review
     * callbacks are ignored.
     */
    class OnUpdateOrderStateListener implements OrderStatusManager.OnOrderStateUpdateListener {

        @Override
        public void onOrderAccept(OrderDetail orderInfo) {
            updateOrderState(orderInfo);
        }

        @Override
        public void onOrderReject(OrderDetail orderInfo) {
            updateOrderState(orderInfo);
        }

        @Override
        public void onCommentReview(OrderDetail orderDetail) {
        }
    }
}
