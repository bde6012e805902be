/*
 * Shows the landlord's list of invalid orders as one tab of the order manager, backed by an
 * injected OrderBaseModel and a pull-to-refresh list. When the model finishes loading, the
 * fragment pushes a "current/total" counter, notices, tips and face-scan data to the host's title
 * listener, and it keeps that counter in step with scrolling. Order status events from the
 * app-wide OrderStatusManager either rebuild the list, keeping the scroll spot, or only flip an
 * order's review flag. Each row's contact and review actions lead to a phone dialer, a chat screen
 * or a review request.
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

@SuppressLint("ValidFragment")
@NBSInstrumented
public class OrderInvalidFragment extends ListViewOrderFragment<OrderDetail>
        implements
        RefreshListView.OnItemClickListener  {

    /**
     * Read from the host activity's intent in onCreateView; when non-null, every row's contact
     * button is made invisible.
     */
    private String init_focus_user_id;


    /**
     * Created in onCreateView and returned by getAdapter, so the base class and the list view
     * share this one adapter.
     */
    private OrderListAdapter orderListAdapter;
    private OrderBaseModel orderModel;
    private TabOrderManagerActivity.UpdateOrderTitleListener updateOrderTitleListener;
    /**
     * One-based position of the first visible order, shown as the numerator of the tab title;
     * reset to 1 when the tab becomes visible or the list is at the top.
     */
    private int selectedIndex = 1;
    /**
     * Pixel top of the first visible row, saved with position when scrolling stops, so
     * updateOrderState can restore the same spot after a rebuild.
     */
    private int listViemItemTop;
    private int position;

    /**
     * Created per instance so that one listener object is both registered in the constructor and
     * removed in onDestroy.
     */
    private OnUpdateOrderStateListener onUpdateOrderStateListener = new OnUpdateOrderStateListener();
    String[] talkTitles = new String[]{
            "在线聊天",
            "拨打电话",
            "取消"};

    public OrderInvalidFragment() {
    }

    /**
     * Registers with the model and the status manager here, so onDestroy unregisters only when
     * orderModel is non-null; the no-argument constructor registers nothing and leaves orderModel
     * null.
     */
    public OrderInvalidFragment(OrderBaseModel orderInvalidModel) {
        this.orderModel = orderInvalidModel;
        orderModel.addListener(this);
        MayiApplication.getInstance().getOrderStatusManager().addOrderListUpdateListener(onUpdateOrderStateListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the current page code for statistics; setUserVisibleHint sets it again, because
        // sibling tabs can overwrite this shared static value.
        MayiApplication.pageType = "LO-09";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Uses the parent activity as context, so the fragment is expected to sit in an activity
        // hosted inside another one; getParent() is null otherwise.
        orderListAdapter = new OrderListAdapter(getActivity().getParent(),1);
        containerView = (ViewGroup) inflater.inflate(R.layout.order_list_fragment_zs, null, false);
        listView = (RefreshListView) containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        // Only pull-to-refresh is enabled; there is no paging, and the footer tip in
        // onModelDidFinishLoad marks the end of the list.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(getAdapter());
        listView.setRefreshListViewListener(this);
        getAdapter().setAdapterListener(this);

        // Must run after listView and the adapter exist, since initListener attaches listeners to
        // both.
        initData();
        initListener();
        return containerView;
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        int totalRoomNum;
        if (orderModel != null) {
            totalRoomNum = orderModel.getTotalRoomNum();
            getUpdateOrderTitleListener().initOrderTitle(7, "失效" + "(" + getTitleNum(selectedIndex) + "/" + totalRoomNum + ")");
            getUpdateOrderTitleListener().updataNewNotice(orderModel.getNoticeUnreadNumber());
            getUpdateOrderTitleListener().updateInsuranceTips(orderModel.getInsuranceInfoPrompt());
            getUpdateOrderTitleListener().updateScanFaceUrl(orderModel.getFaceIdentifyUrl(),orderModel.isScanFaceEntrance());
            getUpdateOrderTitleListener().updateTopViewTips(orderModel.getTipsArray());
            // When the total is no more than the rows the adapter holds, everything is loaded and
            // the footer tip is shown. Example: total 5 and 5 rows shows it; total 8 and 5 rows
            // hides it.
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
        this.init_focus_user_id = getActivity().getIntent().getStringExtra("focus_user_id");
    }

    @Override
    protected void createModel() {
        // Hands the injected model to the base class, which routes its load callbacks into
        // onModelDidFinishLoad.
        super.createModel();
        setModel(orderModel);
    }

    @Override
    public BaseOrderListAdapter getAdapter() {
        return orderListAdapter;
    }

    @Override
    protected void configEmptyView(View v) {
        // Replaces the base empty view's icon and message with the order-specific ones.
        super.configEmptyView(v);
        ImageView icon = (ImageView) (v.findViewById(com.raltalia.pushlib.R.id.iv_model_fragment_empty_icon));
        TextView title = (TextView) (v.findViewById(com.raltalia.pushlib.R.id.tv_model_fragment_empty_title));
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
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        if (orderModel != null) {
            orderModel.removeListener(this);
            MayiApplication.getInstance().getOrderStatusManager().removeOrderListUpdateListener(onUpdateOrderStateListener);
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MayiApplication.pageType = "LO-09";
            PageStatisticsUtils.onPageEvent(getActivity(), MayiApplication.pageType);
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
                // Saves the scroll spot only when the list comes to rest; a null first child,
                // which happens with no rows, stores a top of 0.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    position = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    listViemItemTop = v == null ? 0 : v.getTop();
                    System.out.println("scroll:" + position + "," + listViemItemTop);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Turns the zero-based first visible item into a one-based counter, capped at the
                // order count. Example: with 10 orders, item 4 gives 5, item 9 gives 10, and item
                // 10 stays 10.
                if (firstVisibleItem != 0) {
                    selectedIndex = orderModel == null || firstVisibleItem + 1 <= orderModel.getOrders().size() ? firstVisibleItem + 1 : firstVisibleItem;
                } else {
                    selectedIndex = 1;
                }
                // Pushes the title only when the index changed, since onScroll fires many times
                // for each scroll.
                if (lastSelectedIndex != selectedIndex) {
                    updateSelecedTitle();
                }
                lastSelectedIndex = selectedIndex;
            }
        });
        getAdapter().setOnGetViewListener(new BaseOrderListAdapter.OnGetViewListener() {

            // Called for each newly created row view, so listeners are attached once per view, not
            // once per bind.
            @Override
            public void onCreateView(View view) {
                final OrderManageItemView itemView = (OrderManageItemView) view;

                if (init_focus_user_id != null) {
                    itemView.btnContactHer.setVisibility(View.INVISIBLE);
                }
                itemView.setOnHandleOrderListener(
                        new OrderManageItemView.OnHandleOrderListener() {

                            // On this tab, accepting, rejecting, changing the price and cleaning
                            // service do nothing; only contact and review requests are handled.
                            @Override
                            public void onAcceptOrder(OrderDetail roomInfo) {

                            }

                            @Override
                            public void onRejectOrder(OrderDetail roomInfo, int reason) {

                            }

                            @Override
                            public void onModifiyPrice(OrderDetail orderInfo) {

                            }

                            @Override
                            public void onCleanService(OrderDetail orderInfo) {

                            }

                            @Override
                            public void onTalkToOrderSubmitter(OrderDetail roomInfo) {
                                MobclickAgent.onEvent(getActivity(), "contact_user");
                                final int contact_type = roomInfo.getContactType();
                                // 1: contact by phone, 2: contact by chat
                                if (1 == contact_type) {
                                    // The flagged order kind first shows a confirmation dialog
                                    // with the order's description before dialing; the other kind
                                    // dials straight away.
                                    if (roomInfo.isCtrip()) {
                                        showDialog(roomInfo);
                                    } else {
                                        showPayMenu(roomInfo);
                                    }
                                } else if (2 == contact_type) {

                                    talkToOrderSubmitter(roomInfo);
                                }
                            }

                            @Override
                            public void onCommentReview(OrderDetail roomInfo) {
                                reviewOrder(roomInfo, itemView);
                            }
                        }
                );
            }
        });

        // Asks the order manager for a fresh download when its shared order list is empty. The
        // result arrives through the manager, not through this method.
        if (MayiApplication.getInstance().getOrderManager2().getOrders().size() == 0) {
            forceRefresh();
        }

    }

    /**
     * Opens the dialer with the guest's mobile number; a null or empty number gives a toast
     * instead.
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
     * Shows a spinner that can't be dismissed by touching outside it, but back-cancelling it also
     * cancels the pending review request in the order manager.
     */
    private void reviewOrder(final OrderDetail orderInfo, final OrderManageItemView itemView) {
        final ProgressDialog dialog = new ProgressDialog(getActivity().getParent());
        dialog.setMessage("正在处理...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                MayiApplication.getInstance().getOrderManager2().cancelHandleReviewOrder();
            }
        });
        dialog.show();
        LandlordOrderManager.OnHandleOrderCompleteListener listener = new LandlordOrderManager.OnHandleOrderCompleteListener() {
            @Override
            public void onHandleSuccess(String orderId) {
                dialog.dismiss();
                // Marks the row as reviewed with state 2, the same value updateReviewOrderState
                // uses for an order with a non-empty state.
                orderListAdapter.updateReviewed(orderInfo.getId(), 2);
                orderListAdapter.notifyDataSetChanged();
                Toast.makeText(getActivity(), "已经将请求评价的短信发给房客，请关注房客评价", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onHandleFailed(Exception e) {
                dialog.dismiss();
                // Shows the exception's message directly as the failure text.
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        MayiApplication.getInstance().getOrderManager2().reviewOrder(String.valueOf(orderInfo.getId()), listener);
    }

    /**
     * Takes one of three paths: refuse when the guest is the logged-in user, open the chat screen
     * when chat credentials exist, or warn and restart the app otherwise.
     */
    private void talkToOrderSubmitter(OrderDetail orderInfo) {

        if (orderInfo != null) {
            // Stays empty when nobody is logged in, which skips the self-chat check and sends an
            // empty senderId.
            String currentUserId = "";
            if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
                currentUserId = "" + MayiApplication.getInstance().getAccountManager().getAccount().getUserId();
            }
            if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(String.valueOf(orderInfo.getSubmiter().getUserId()))) {
                Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.isEmpty(MayiApplication.getInstance().getHxUserName()) && !TextUtils.isEmpty(MayiApplication.getInstance().getHxPwd())) {

                RawSessionData rawSessionData = new RawSessionData();
                rawSessionData.setRoomId(orderInfo.getRoomId());
                rawSessionData.setTargetUserName(orderInfo.getSubmiter().getNickName());
                rawSessionData.setTargetUserHeadImageUrl(orderInfo.getSubmiter().getHeadImgUrl());
                rawSessionData.setTargetUserId(String.valueOf(orderInfo.getSubmiter().getUserId()));

                MayiChatSession mayiChatSession = MayiApplication.getInstance().getMayiChatManager().getSessionByUserId(String.valueOf(orderInfo.getSubmiter().getUserId()));
                // Zero is passed when no existing session with this guest is found.
                long talkId = 0;
                if (mayiChatSession != null) {
                    talkId = mayiChatSession.getTalkId();
                }

                // The shared in-memory message list is cleared before the chat screen starts, so
                // it opens without messages from an earlier conversation.
                MayiApplication.getInstance().getMemMsgList().clear();
                Intent chatIntent = new Intent(getActivity(), NewChatActivity.class);
                chatIntent.putExtra("userId", "" + orderInfo.getSubmiter().getUserId());
                chatIntent.putExtra("talkId", talkId);
                chatIntent.putExtra("roomId", "" + orderInfo.getRoomId());
                chatIntent.putExtra("senderId", currentUserId);
                chatIntent.putExtra("nickName", MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getNickName() : null);
                chatIntent.putExtra("headImageUrl", MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl() : null);
                chatIntent.putExtra("toNick", orderInfo.getSubmiter().getNickName());
                chatIntent.putExtra("toIcon", orderInfo.getSubmiter().getHeadImgUrl());
                chatIntent.putExtra("isLandlord", true);
                startActivity(chatIntent);


            } else {
                Toast.makeText(getActivity(), R.string.huanxin_name_pwd_fail, Toast.LENGTH_SHORT).show();
                if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
                    // Restarts the software with the account's ticket when logged in, else with
                    // null.
                    StartSoftwareUtils.startSoftware(MayiApplication.getInstance().getAccountManager().getAccount().getTicket());
                } else {
                    StartSoftwareUtils.startSoftware(null);
                }

            }
        }
    }

    private void forceRefresh() {
        if (MayiApplication.getInstance().getOrderManager2().getOrders().size() > 0) {
        }
        MayiApplication.getInstance().getOrderManager2().forceRefreshOrders();
    }

    /**
     * Rebuilds the list after an order is accepted or rejected, then restores the saved scroll
     * spot one row further on when the list has room. Example: position 3 with 10 items selects 4
     * at the saved top, while position 9 with 10 items stays at 9.
     */
    private void updateOrderState(OrderDetail orderDetail) {
        // 更新UI
        reload();
        orderListAdapter.setRoomItemsArray(orderModel.getOrders());
        // Setting the adapter again resets the list's scroll, so the saved spot is restored on the
        // next line.
        listView.setAdapter(orderListAdapter);
        listView.setSelectionFromTop(position + 1 < listView.getCount() ? position + 1 : position, listViemItemTop);
        updateSelecedTitle();
    }

    private void updateReviewOrderState(OrderDetail orderDetail) {
        // An empty order state gives review flag 1 and any other value gives 2, and only that row
        // is redrawn.
        orderListAdapter.updateReviewed(orderDetail.getId(),
                TextUtils.isEmpty(orderDetail.getOrderState()) ?
                        1 :
                        2);
        orderListAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing while orderModel is null; otherwise it needs the title listener to be set.
     */
    public void updateSelecedTitle() {
        if (orderModel != null) {
            getUpdateOrderTitleListener().updateOrderTitle(7, "失效" + "(" + getTitleNum(selectedIndex) + "/" + orderModel.getTotalRoomNum() + ")");
        }
    }

    /**
     * This method and the three below copy one model value each to the title listener, so
     * orderModel and the title listener must both be set before any of them is called.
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
        getUpdateOrderTitleListener().updateScanFaceUrl(orderModel.getFaceIdentifyUrl(),orderModel.isScanFaceEntrance());
    }

    /**
     * Shows 0 instead of the counter when the model reports no orders at all, so an empty tab
     * never reads "1/0".
     */
    private int getTitleNum(int selectedIndex) {
        if (orderModel != null && orderModel.getTotalRoomNum() == 0) {
            return 0;
        }
        return selectedIndex;
    }

    private void showDialog(final OrderDetail orderInfo) {
        // Built on the parent activity, like the adapter and the progress dialog. The action
        // button passes on to showPayMenu, which dials or shows the no-phone toast.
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
     * Inner class, so each event acts on this fragment's list. Accept and reject rebuild the whole
     * list, and a review event only updates one row's flag.
     */
    class OnUpdateOrderStateListener implements OrderStatusManager.OnOrderStateUpdateListener{

        @Override
        public void onOrderAccept(OrderDetail roomInfo) {
            updateOrderState(roomInfo);
        }

        @Override
        public void onOrderReject(OrderDetail roomInfo) {
            updateOrderState(roomInfo);
        }

        @Override
        public void onCommentReview(OrderDetail roomInfo) {
            updateReviewOrderState(roomInfo);
        }
    }
}
