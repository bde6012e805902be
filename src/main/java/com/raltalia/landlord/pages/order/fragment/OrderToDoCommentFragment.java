/*
 * Shows the landlord's orders that are waiting for a review request, as a pull-to-refresh list fed
 * by an OrderBaseModel passed to the constructor and drawn by OrderListAdapter in list type 3.
 * When the model finishes loading, and whenever scrolling changes the topmost visible row, it
 * sends a "待评价(current/total)" title and banner data to an UpdateOrderTitleListener, which the
 * host must set before either can happen. Row buttons either send a review request or reach the
 * guest by phone or chat, depending on the order's contact type. Review results from this
 * fragment's own request and from the app-wide OrderStatusManager both set the row's reviewed flag
 * in the adapter and redraw the list. The listener registrations made by the model constructor are
 * removed in onDestroy.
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
 * The item-click interface is implemented only so taps are traced; every row action comes from the
 * per-row handler installed in initListener.
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class OrderToDoCommentFragment extends ListViewOrderFragment<OrderDetail>
        implements RefreshListView.OnItemClickListener {

    /**
     * Built in onCreateView, so it is null until the view exists.
     */
    private OrderListAdapter orderListAdapter;
    private TabOrderManagerActivity.UpdateOrderTitleListener updateOrderTitleListener;
    /**
     * The 1-based position of the topmost visible order, shown as the numerator of the tab title;
     * it is reset to 1 whenever the tab becomes visible.
     */
    private int selectedIndex = 1;
    /**
     * Registered with the app-wide OrderStatusManager in the model constructor and removed in
     * onDestroy.
     */
    private OnUpdateOrderStateListener onUpdateOrderStateListener = new OnUpdateOrderStateListener();
    String[] talkTitles = new String[]{"在线聊天", "拨打电话", "取消"};
    /**
     * Read from the host activity's intent; when the extra is present, every row's contact button
     * is hidden.
     */
    private String init_focus_user_id;
    /**
     * Null when the no-argument constructor is used; onModelDidFinishLoad, updateSelecedTitle and
     * onDestroy check for that.
     */
    private OrderBaseModel orderModel;

    /**
     * Leaves orderModel null and registers no listeners, so onDestroy has nothing to undo.
     */
    public OrderToDoCommentFragment() {

    }

    /**
     * Registers both listeners before any lifecycle callback runs, so model and status events can
     * reach this fragment before its view exists; a null model throws at addListener.
     */
    @SuppressLint("ValidFragment")
    public OrderToDoCommentFragment(OrderBaseModel orderModel) {
        this.orderModel = orderModel;
        this.orderModel.addListener(this);
        MayiApplication.getInstance().getOrderStatusManager().addOrderListUpdateListener(onUpdateOrderStateListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUserVisibleHint sets the same page code on this shared static field each time the tab
        // becomes visible.
        MayiApplication.pageType = "LO-08";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // list type 3: orders waiting for a review request
        orderListAdapter = new OrderListAdapter(getActivity().getParent(), 3);

        // Inflated without a parent; the fragment framework attaches the returned view.
        containerView = (ViewGroup) inflater.inflate(R.layout.order_list_fragment_zs, null, false);
        listView = (RefreshListView) containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        // Only pull-down refresh is enabled; the footer tip set in onModelDidFinishLoad marks when
        // every order is already listed.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        // getAdapter returns orderListAdapter, so the adapter has to be built first.
        listView.setAdapter(getAdapter());
        listView.setRefreshListViewListener(this);
        getAdapter().setAdapterListener(this);
        // initData runs before initListener so that init_focus_user_id is already set when the
        // row-creation hook first reads it.
        initData();
        initListener();
        return containerView;
    }

    /**
     * After the base class handles the load, this builds the title from selectedIndex and the
     * model total; for example, index 3 with 12 orders gives "待评价(3/12)", and a total of 0 gives
     * "(0/0)" through getTitleNum.
     */
    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        if (orderModel != null) {
            getUpdateOrderTitleListener().initOrderTitle(6,
                    "待评价" + "(" + getTitleNum(selectedIndex) + "/" + orderModel.getTotalRoomNum() + ")");
            getUpdateOrderTitleListener().updataNewNotice(orderModel.getNoticeUnreadNumber());
            getUpdateOrderTitleListener().updateInsuranceTips(orderModel.getInsuranceInfoPrompt());
            getUpdateOrderTitleListener()
                    .updateScanFaceUrl(orderModel.getFaceIdentifyUrl(), orderModel.isScanFaceEntrance());
            getUpdateOrderTitleListener().updateTopViewTips(orderModel.getTipsArray());
            // The footer tip shows once the adapter holds at least the model's total. For example,
            // a total of 5 with 5 rows shows it, and a total of 20 with 10 rows hides it.
            if (orderModel.getTotalRoomNum() <= orderListAdapter.getCount()) {
                listView.setShowFootTip(true);
                listView.showFootTips();
            } else {
                listView.setShowFootTip(false);
                listView.hideFootTips();
            }
        }
    }

    /**
     * Returns null when the host intent has no "focus_user_id" extra.
     */
    private void initData() {
        init_focus_user_id = getActivity().getIntent().getStringExtra("focus_user_id");
    }
    /**
     * Gives the constructor-supplied model to the base class, so that model's loads drive
     * onModelDidFinishLoad; after the no-argument constructor this sets null.
     */
    @Override
    protected void createModel() {
        super.createModel();
        setModel(orderModel);
    }

    @Override
    public BaseOrderListAdapter getAdapter() {
        return orderListAdapter;
    }

    /**
     * Keeps the base empty view and only swaps its icon and its message.
     */
    @Override
    protected void configEmptyView(View view) {
        super.configEmptyView(view);
        ImageView imageView = (ImageView) view.findViewById(com.raltalia.pushlib.R.id.iv_model_fragment_empty_icon);
        TextView titleView = (TextView) view.findViewById(com.raltalia.pushlib.R.id.tv_model_fragment_empty_title);
        imageView.setBackgroundResource(R.drawable.order_is_null);
        titleView.setText("不好意思,暂时没有订单,点击重新刷新");
    }

    public TabOrderManagerActivity.UpdateOrderTitleListener getUpdateOrderTitleListener() {
        return updateOrderTitleListener;
    }

    public void setUpdateOrderTitleListener(TabOrderManagerActivity.UpdateOrderTitleListener updateOrderTitleListener) {
        this.updateOrderTitleListener = updateOrderTitleListener;
    }

    /**
     * Records the tap for tracing and does nothing else.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Guarded because only the model constructor registers these listeners.
     */
    @Override
    public void onDestroy() {
        if (orderModel != null) {
            orderModel.removeListener(this);
            MayiApplication.getInstance().getOrderStatusManager().removeOrderListUpdateListener(onUpdateOrderStateListener);
        }
        super.onDestroy();
    }

    /**
     * The reload and scroll reset happen only once listView exists, so a visibility hint that
     * arrives before onCreateView just records statistics and sets the page code.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MayiApplication.pageType = "LO-08";
            PageStatisticsUtils.onPageEvent(getActivity(), "LO-08");
            if (listView != null) {
                reload();
                listView.setSelection(0);
                selectedIndex = 1;
                // Resends the title at once with numerator 1 instead of waiting for a scroll
                // callback.
                updateSelecedTitle();
                MobclickAgent.onEvent(getActivity(), "cancel");
            }
        }
    }

    private void initListener() {

        // Keeps the title numerator in step with the row at the top of the list.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Worked cases with 10 orders: firstVisibleItem 0 gives 1, 4 gives 5, and 10 gives
                // 10, because 11 exceeds the order count; without a model the result is always
                // firstVisibleItem + 1.
                if (firstVisibleItem == 0) {
                    selectedIndex = 1;
                } else {
                    selectedIndex =
                            orderModel == null || (firstVisibleItem + 1) <= orderModel.getOrders().size() ? (firstVisibleItem + 1)
                                    : firstVisibleItem;
                }
                // The title is sent only when the index changes, so repeated onScroll calls for
                // the same top row send nothing.
                if (lastSelectedIndex != selectedIndex) {
                    updateSelecedTitle();
                }
                lastSelectedIndex = selectedIndex;
            }
        });

        // Runs for each newly created row view, which is cast to OrderManageItemView, so the
        // adapter must create views of that type.
        getAdapter().setOnGetViewListener(new BaseOrderListAdapter.OnGetViewListener() {
            @Override
            public void onCreateView(View view) {
                final OrderManageItemView itemView = (OrderManageItemView) view;
                if (init_focus_user_id != null) {
                    itemView.btnContactHer.setVisibility(View.INVISIBLE);
                }
                // Only the talk and review callbacks act in this list; accept, reject, price and
                // cleaning are no-ops.
                itemView.setOnHandleOrderListener(new OrderManageItemView.OnHandleOrderListener() {
                    @Override
                    public void onAcceptOrder(final OrderDetail roomInfo) {

                    }

                    @Override
                    public void onRejectOrder(OrderDetail roomInfo, int reason) {

                    }

                    @Override
                    public void onModifiyPrice(OrderDetail orderInfo) {

                    }

                    @Override
                    public void onTalkToOrderSubmitter(OrderDetail roomInfo) {

                        MobclickAgent.onEvent(getActivity(), "contact_user");

                        // Contact type 1 reaches the guest by phone, first through a confirmation
                        // dialog when isCtrip() is true. Contact type 2 opens in-app chat, and any
                        // other value does nothing.
                        int contactType = roomInfo.getContactType();
                        if (1 == contactType) {
                            if (roomInfo.isCtrip()) {
                                showDialog(roomInfo);
                            } else {
                                showPayMenu(roomInfo);
                            }
                        } else if (2 == contactType) {

                            talkToOrderSubmitter(roomInfo);
                        }

                    }

                    @Override
                    public void onCommentReview(OrderDetail roomInfo) {
                        reviewOrder(roomInfo, itemView);
                    }

                    @Override
                    public void onCleanService(OrderDetail orderInfo) {

                    }

                });
            }
        });

        // Reads the app-wide order manager, not orderModel, and forces that manager to refresh
        // when it holds no orders.
        if (MayiApplication.getInstance().getOrderManager2().getOrders().size() == 0) {
            forceRefresh();
        }

    }

    /**
     * Despite its name, this opens the dialer with the submitter's mobile number; a null or empty
     * number shows a toast instead.
     */
    protected void showPayMenu(OrderDetail orderInfo) {
        String telphone = orderInfo.getSubmiter().getMobile();
        if (telphone != null && telphone.length() > 0) {
            IntentUtilsLandlord.showDialToActivity(getActivity(), telphone);
        } else {
            ToastUtils.showToast(getActivity(), "房客没有留电话，无法联系");
        }
    }


    /**
     * Shows a spinner on the parent activity while the app-wide order manager sends the review
     * request. Cancelling the spinner asks the manager to cancel the request, and each result
     * callback dismisses the spinner before updating the row or showing the error message.
     */
    private void reviewOrder(final OrderDetail orderInfo, final OrderManageItemView itemView) {
        final ProgressDialog dialog = new ProgressDialog(getActivity().getParent());
        dialog.setMessage("正在处理...");
        // With outside touches ignored, the back key is the only way to cancel the spinner and
        // trigger the cancel request.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                MayiApplication.getInstance().getOrderManager2().cancelHandleReviewOrder();
            }
        });
        dialog.show();

        MayiApplication.getInstance().getOrderManager2().
                reviewOrder(String.valueOf(orderInfo.getId()), new LandlordOrderManager.OnHandleOrderCompleteListener() {
                    @Override
                    public void onHandleSuccess(String orderId) {
                        dialog.dismiss();

                        // Sets the reviewed flag to 2, the same value updateOrderState uses for an
                        // order whose state is non-empty.
                        orderListAdapter.updateReviewed(orderInfo.getId(), 2);
                        orderListAdapter.notifyDataSetChanged();

                        Toast.makeText(getActivity(), "已经将请求评价的短信发给房客，请关注房客评价", Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onHandleFailed(Exception e) {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * A null order is ignored. Chat opens only if the submitter is not the signed-in user and the
     * chat user name and password are both non-empty; if either is empty, a toast shows and
     * startSoftware runs with the account ticket, or with null when nobody is signed in.
     */
    private void talkToOrderSubmitter(OrderDetail orderInfo) {

        if (orderInfo != null) {
            // Stays empty when nobody is signed in, which skips the self-chat check.
            String sendId = "";
            if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
                sendId = MayiApplication.getInstance().getAccountManager().getAccount().getUserId() + "";
            }
            // Both ids are compared as strings, so a signed-in user cannot open a chat with
            // themselves.
            if (!TextUtils.isEmpty(sendId) && sendId.equals(String.valueOf(orderInfo.getSubmiter().getUserId()))) {
                Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();

            } else if (!TextUtils.isEmpty(MayiApplication.getInstance().getHxUserName()) && !TextUtils.isEmpty(MayiApplication.getInstance().getHxPwd())) {

                RawSessionData rawSessionData = new RawSessionData();
                rawSessionData.setRoomId(orderInfo.getRoomId());
                rawSessionData.setTargetUserName(orderInfo.getSubmiter().getNickName());
                rawSessionData.setTargetUserHeadImageUrl(orderInfo.getSubmiter().getHeadImgUrl());
                rawSessionData.setTargetUserId(String.valueOf(orderInfo.getSubmiter().getUserId()));


                // Reuses the talk id of an existing session with this guest, or passes 0 when
                // there is none.
                MayiChatSession session = MayiApplication.getInstance().getMayiChatManager().getSessionByUserId(String.valueOf(orderInfo.getSubmiter().getUserId()));
                long talkId = 0;
                if (session != null) {
                    talkId = session.getTalkId();
                }

                // Clears the app-wide in-memory message list before the chat screen starts.
                MayiApplication.getInstance().getMemMsgList().clear();

                Intent intent = new Intent(getActivity(), NewChatActivity.class);

                intent.putExtra("userId", orderInfo.getSubmiter().getUserId() + "");
                intent.putExtra("talkId", talkId);
                intent.putExtra("roomId", orderInfo.getRoomId() + "");
                intent.putExtra("senderId", sendId);
                // Both sender fields are null when no account is signed in.
                intent.putExtra("nickName", MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getNickName() : null);
                intent.putExtra("headImageUrl", MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl() : null);
                intent.putExtra("toNick", orderInfo.getSubmiter().getNickName());
                intent.putExtra("toIcon", orderInfo.getSubmiter().getHeadImgUrl());
                intent.putExtra("isLandlord", true);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), R.string.huanxin_name_pwd_fail, Toast.LENGTH_SHORT)
                        .show();
                if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
                    StartSoftwareUtils.startSoftware(MayiApplication.getInstance().getAccountManager().getAccount().getTicket());
                } else {
                    StartSoftwareUtils.startSoftware(null);
                }
            }
        }


    }


    /**
     * Always asks the app-wide order manager to refresh, whatever its current order count.
     */
    private void forceRefresh() {

        if (MayiApplication.getInstance().getOrderManager2().getOrders().size() > 0) {

        }
        MayiApplication.getInstance().getOrderManager2().forceRefreshOrders();
    }

    /**
     * Only review events act here; accept and reject events are ignored by this list.
     */
    class OnUpdateOrderStateListener implements OrderStatusManager.OnOrderStateUpdateListener {
        @Override
        public void onOrderAccept(OrderDetail roomInfo) {

        }

        @Override
        public void onOrderReject(OrderDetail roomInfo) {
        }

        @Override
        public void onCommentReview(final OrderDetail roomInfo) {
            updateOrderState(roomInfo);
        }
    }

    /**
     * The reviewed flag becomes 1 when the event's order state is empty and 2 otherwise; for
     * example, an empty state sets the row's flag to 1 before the list redraws.
     */
    private void updateOrderState(OrderDetail orderInfo) {
        orderListAdapter.updateReviewed(orderInfo.getId(),
                TextUtils.isEmpty(orderInfo.getOrderState()) ? 1 : 2);
        orderListAdapter.notifyDataSetChanged();
    }


    /**
     * Builds the same text as onModelDidFinishLoad but sends it through updateOrderTitle, and
     * sends nothing when there is no model.
     */
    public void updateSelecedTitle() {
        if (orderModel != null) {
            getUpdateOrderTitleListener().updateOrderTitle(6,
                    "待评价" + "(" + getTitleNum(selectedIndex) + "/" + orderModel.getTotalRoomNum() + ")");
        }
    }

    /**
     * This helper and the three after it need both orderModel and the title listener to be
     * non-null.
     */
    public void updataSelecedNewNotice() {
        getUpdateOrderTitleListener().updataNewNotice(orderModel.getNoticeUnreadNumber());
    }

    public void updateSelectInsuranceTips() {
        getUpdateOrderTitleListener().updateInsuranceTips(orderModel.getInsuranceInfoPrompt());
    }

    public void updateSelectTopViewTips() {
        getUpdateOrderTitleListener().updateTopViewTips(orderModel.getTipsArray());
    }

    public void updateScanFaceUrl() {
        getUpdateOrderTitleListener().updateScanFaceUrl(orderModel.getFaceIdentifyUrl(), orderModel.isScanFaceEntrance());
    }

    /**
     * Returns 0 when the model reports no orders, so the title reads 0/0 instead of 1/0; otherwise
     * it returns the index unchanged.
     */
    private int getTitleNum(int selectedIndex) {
        if (orderModel != null && orderModel.getTotalRoomNum() == 0) {
            return 0;
        }
        return selectedIndex;
    }

    /**
     * Shows the order's dialog text under an empty title on the parent activity. The action button
     * dials through showPayMenu, and the cancel button dismisses the dialog.
     */
    private void showDialog(final OrderDetail orderInfo) {

        final CActionAlertDialog alertDialog = new CActionAlertDialog(getActivity().getParent());

        alertDialog.setTitle("");
        alertDialog.setContent(orderInfo.getDialogDesc());

        alertDialog.setActionButton("拨打电话", new CActionAlertDialog.CActionListener() {

            @Override
            public void onAction() {
                showPayMenu(orderInfo);
            }
        });
        alertDialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {

            @Override
            public void onCancel() {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
