/*
 * Shows a pull-to-refresh list of received orders waiting for the landlord to act on them. The
 * list is backed by a ReceiveOrderToDoConfirmModel, which is either passed in or filled by a
 * first-page request that the no-argument constructor fires. Each row's accept, chat and ignore
 * actions go to the application's receive-order manager, with a progress dialog shown while a
 * request runs; a successful accept opens a room-selection screen with the returned rooms. The
 * receive-order switch is re-read from the settings manager on resume and whenever the page
 * becomes visible; when it is off, the header and list are hidden and a closed-push panel is shown
 * instead. Touch events forwarded by the host activity slide the header up or down over 200 ms,
 * and mIsAnim blocks any new slide until the running animation ends.
 */
package com.raltalia.landlord.pages.receiveorder.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.ui.NewChatActivity;
import com.raltalia.android.shortrent.manager.ReceiveOrderManager;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.StartSoftwareUtils;
import com.raltalia.common.adapter.BaseOrderListAdapter;
import com.raltalia.common.fragment.ListViewOrderFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.beans.RawSessionData;
import com.raltalia.landlord.beans.ReceiveOrderDetail;
import com.raltalia.landlord.beans.ReceiveOrderListResponse;
import com.raltalia.landlord.beans.Setting;
import com.raltalia.landlord.pages.order.activitys.TabOrderManagerActivity;
import com.raltalia.landlord.pages.receiveorder.activity.SelectRoomsActivity;
import com.raltalia.landlord.pages.receiveorder.activity.TabReceiveOrderManagerActivity;
import com.raltalia.landlord.pages.receiveorder.adapter.ReceiveOrderListAdapter;
import com.raltalia.landlord.pages.receiveorder.data.ReceiveOrderToDoConfirmModel;
import com.raltalia.landlord.pages.receiveorder.view.ReceiveOrderManageItemView;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the refresh list's item-click callback, which does nothing here, and
 * Animator.AnimatorListener, so the header slide animations report back to onAnimationEnd.
 */
@SuppressLint({"ValidFragment", "NewApi"})
public class ReceiveOrderToDoConfirmFragment extends ListViewOrderFragment<ReceiveOrderDetail>
        implements RefreshListView.OnItemClickListener,Animator.AnimatorListener{

    // Set by the one-argument constructor, or later from the response callback started by the
    // no-argument constructor, falling back to the static model on TabReceiveOrderManagerActivity.
    // The fragment registers itself as a listener on it so that onModelDidFinishLoad runs after
    // each load.
    private ReceiveOrderToDoConfirmModel orderModel;
    private ReceiveOrderListAdapter orderListAdapter;
    // Registered with the receive-order manager in onResume; a new-list push is turned into a
    // handler message so the reload runs on the handler's looper.
    private ReceiveOrderListUpdateListener receiveOrderListUpdateListener = new ReceiveOrderListUpdateListener();
    private TabOrderManagerActivity.UpdateOrderTitleListener updateOrderTitleListener;

    // mIsTitleHide is true while the header is slid up. mIsAnim is true while a slide animation
    // runs, and during that time dispathTouchEvent ignores every event.
    private boolean mIsTitleHide = false;
    private boolean mIsAnim = false;
    // Updated on DOWN and on every MOVE, so movement distances are measured per event, not from
    // where the gesture began.
    private float lastX = 0;
    private float lastY = 0;

    // Stays null until onResume or setUserVisibleHint first reads it, which is why onCreateView
    // checks it for null.
    private Setting setting;

    private View layoutReceiveOrder;
    private View tvTimediscountIntro;

    // layoutPopup and layoutClose belong to the intro popup and are rebound each time the popup is
    // shown.
    private View layoutPopup,layoutClose;
    private PopupWindow popupWindow;
    // mLayout is the panel that the slide animation translates, and the height of mSearchlayout is
    // the slide distance.
    private View mLayout;
    private View mSearchlayout;
    private TabReceiveOrderManagerActivity.MyOnTouchListener myOnTouchListener;
    // The closed-push panel is visible only while receiving orders is switched off.
    // promptPushClosed is the empty view captured in configEmptyView, so both toggles can hide it
    // or show it along with the list.
    private RelativeLayout layouClosedPush;
    private View promptPushClosed;
    // Created with no arguments, so it is bound to the looper of the thread that constructs the
    // fragment. Each message, whatever its what value, reloads the list and scrolls it back to the
    // first row.
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            reload();
            listView.setSelection(0);
        }
    };

    // Leaves orderModel null and starts the first-page request. Until the response arrives, a
    // setModel call from createModel receives null, and onModelDidFinishLoad skips its work.
    public ReceiveOrderToDoConfirmFragment() {
        super();
        creatReceiveOrderToDoConfirmModel();
    }

    @SuppressLint("ValidFragment")
    public ReceiveOrderToDoConfirmFragment(ReceiveOrderToDoConfirmModel orderModel) {
        super();
        this.orderModel = orderModel;
        this.orderModel.addListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the same page type again in setUserVisibleHint, so it is current each time this
        // page becomes visible.
        MayiApplication.pageType = "LQ-01";
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = (ViewGroup) inflater.inflate(R.layout.receive_order_list_fragment_zs, null, false);
        layouClosedPush=(RelativeLayout) containerView.findViewById(R.id.closed_push_layout);
        listView = (RefreshListView) containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        mLayout = containerView.findViewById(com.raltalia.common.R.id.layout);
        mSearchlayout = containerView.findViewById(R.id.layoutReceiveOrder);
        // The adapter, and the dialogs later on, take the parent of the host activity as their
        // context; the 1 is passed as it stands.
        orderListAdapter = new ReceiveOrderListAdapter(getActivity().getParent(), 1);
        Log.i("0725","onCreateView..showClosedPushView");
        // On a first creation setting is still null here, so this branch only acts when the view
        // is recreated after a resume or visibility change has read the setting.
        if (setting!=null&&!setting.isEnableReceivedOrder()) {
            showClosedPushView();
        }
        return containerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a change to the receive-order switch takes effect when the
        // user returns to this page.
        setting=MayiApplication.getInstance().getSettingManager().getSetState();
        if(setting.isEnableReceivedOrder()) {
            /** 设置是否开启加载更多 */
            listView.setPullLoadEnable(false);
            listView.setOnItemClickListener(this);

            listView.setPullRefreshEnable(true);
            // The adapter and the refresh callbacks are wired here rather than in onCreateView, so
            // they are set only when receiving is enabled; pull-to-refresh events go to this
            // fragment's inherited handlers.
            listView.setAdapter(getAdapter());
            listView.setRefreshListViewListener(this);
            getAdapter().setAdapterListener(this);
            initTitleIntro();
            initListener();
            initListener2();
            MayiApplication.getInstance().getReceiveOrderManager().addOrderListUpdateListener(receiveOrderListUpdateListener);
        }else {
            Log.i("0725","onresume..showClosedPushView");
            showClosedPushView();
        }
    }

    // Looks up or inflates each view only if it is still null, so it can run before onCreateView,
    // for example from setUserVisibleHint. It does nothing while the fragment is detached. It
    // hides the header panel, the list and the empty view, and shows the closed panel.
    public void showClosedPushView(){
        if (getActivity()!= null) {
            if (containerView == null && getActivity() != null && getActivity().getLayoutInflater() != null) {
                containerView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.receive_order_list_fragment_zs, null, false);
            }
            if (listView == null) {
                listView = (RefreshListView) containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
            }
            if (mLayout == null) {
                mLayout = containerView.findViewById(com.raltalia.common.R.id.layout);
            }
            if (layouClosedPush == null) {
                layouClosedPush = (RelativeLayout) containerView.findViewById(R.id.closed_push_layout);
            }
            if (promptPushClosed != null) {
                promptPushClosed.setVisibility(View.GONE);
            }
            mLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            layouClosedPush.setVisibility(View.VISIBLE);
        }
    }

    // Reverses showClosedPushView, using the same lazy lookups, and shows the empty view again if
    // one was captured.
    public void hideClosedPushView(){
        if(containerView==null){
            containerView=(ViewGroup)getActivity().getLayoutInflater().inflate(R.layout.receive_order_list_fragment_zs,null,false);
        }
        if(listView==null){
            listView=(RefreshListView)containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        }
        if(mLayout==null){
            mLayout=containerView.findViewById(com.raltalia.common.R.id.layout);
        }
        if(layouClosedPush==null){
            layouClosedPush=(RelativeLayout)containerView.findViewById(R.id.closed_push_layout);
        }
        if (promptPushClosed!=null){
            promptPushClosed.setVisibility(View.VISIBLE);
        }
        mLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        layouClosedPush.setVisibility(View.GONE);
    }
    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        if (orderModel != null) {
            MayiApplication.getInstance().getReceiveOrderManager().updateReceiveOrderUpdate(orderModel.getTotalRoomNum());
            if (orderModel.getTotalRoomNum() <= orderListAdapter.getCount()) {
                listView.setShowFootTip(true);
                listView.showFootTips();
            } else {
                listView.setShowFootTip(false);
                listView.hideFootTips();
            }
        }
    }

    @Override
    protected void createModel() {
        super.createModel();
        setModel(orderModel);
    }

    @Override
    public BaseOrderListAdapter getAdapter() {
        return orderListAdapter;
    }


    @Override
    protected void configEmptyView(View emptyView) {
        super.configEmptyView(emptyView);
        ImageView ivIcon = (ImageView) emptyView.findViewById(com.raltalia.pushlib.R.id.iv_model_fragment_empty_icon);
        TextView tvTitle = (TextView) emptyView.findViewById(com.raltalia.pushlib.R.id.tv_model_fragment_empty_title);
        ivIcon.setBackgroundResource(R.drawable.order_is_null);
        tvTitle.setText("暂无待处理的抢单需求");
        promptPushClosed=emptyView;
    }

    public TabOrderManagerActivity.UpdateOrderTitleListener getUpdateOrderTitleListener() {
        return updateOrderTitleListener;
    }

    public void setUpdateOrderTitleListener(
            TabOrderManagerActivity.UpdateOrderTitleListener updateOrderTitleListener) {
        this.updateOrderTitleListener = updateOrderTitleListener;
    }

    // Row taps are ignored; all order actions come through the item view's handle-order listener
    // bound in initListener.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MayiApplication.pageType = "LQ-01";
            PageStatisticsUtils.onPageEvent(getActivity(), "LQ-01");
            setting = MayiApplication.getInstance().getSettingManager().getSetState();
            if(setting.isEnableReceivedOrder()) {
                if (listView != null) {
                    reload();
                    listView.setSelection(0);
                }
            }else {
                Log.i("0725","setUserVisibleHint..showClosedPushView");
                showClosedPushView();
            }

        }

    }

    // Both the header and the intro text open the same intro popup.
    private void initTitleIntro() {
        layoutReceiveOrder = containerView.findViewById(R.id.layoutReceiveOrder);
        tvTimediscountIntro = containerView.findViewById(R.id.tv_receiveorder_intro);
        layoutReceiveOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showIntroSpinner();
            }
        });
        tvTimediscountIntro.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showIntroSpinner();
            }
        });
    }

    // The adapter calls back once for each newly created row view; the cast needs every row to be
    // a ReceiveOrderManageItemView, or it throws ClassCastException. Ignoring a row goes through a
    // confirmation dialog first.
    private void initListener() {
        getAdapter().setOnGetViewListener(new BaseOrderListAdapter.OnGetViewListener() {

            @Override
            public void onCreateView(View v) {
                ReceiveOrderManageItemView itemView = (ReceiveOrderManageItemView) v;
                itemView.setOnHandleOrderListener(new ReceiveOrderManageItemView.OnHandleOrderListener() {

                    @Override
                    public void onAcceptOrder(ReceiveOrderDetail orderInfo) {
                        acceptOrder(orderInfo);
                    }

                    @Override
                    public void onTalkToOrderSubmitter(ReceiveOrderDetail orderInfo) {
                        talkToOrderSubmitter(orderInfo);
                    }

                    @Override
                    public void onIgnoreOrder(ReceiveOrderDetail orderInfo) {
                        showDialog(orderInfo);
                    }
                });
            }
        });
        // Asks the second order manager to refresh only when it holds no orders at all.
        if (MayiApplication.getInstance().getOrderManager2().getOrders().size() == 0) {
            forceRefresh();
        }

    }


    // The spinner cannot be closed by an outside touch, but cancelling it, for example with the
    // back key, calls cancelHandleOrder on the manager. On failure the list reloads and the error
    // message is shown. On success the content's string form is passed on as the rooms data.
    private void acceptOrder(final ReceiveOrderDetail orderInfo) {
        final ProgressDialog dialog = new ProgressDialog(getActivity().getParent());
        dialog.setMessage("正在处理...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                MayiApplication.getInstance().getReceiveOrderManager().cancelHandleOrder();
            }
        });
        dialog.show();
        MayiApplication.getInstance().getReceiveOrderManager().acceptForRoomsOrder(String.valueOf(orderInfo.getId()), new ReceiveOrderManager.OnHandleOrderCompleteListener() {

            @Override
            public void onHandleFailed(Exception error) {
                reload();
                dialog.dismiss();
                Toast.makeText(MayiApplication.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onHandleSuccess(Object content) {
                dialog.dismiss();
                updateData(content.toString(), orderInfo);
            }
        });
    }

    // Does nothing for a null order. userId stays empty when no one is logged in, so the self-chat
    // check only applies to a signed-in user whose id equals the submitter's id.
    private void talkToOrderSubmitter(final ReceiveOrderDetail orderInfo) {
        if (orderInfo != null) {
            String userId = "";
            if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
                userId = "" + MayiApplication.getInstance().getAccountManager().getAccount().getUserId();
            }
            if (!TextUtils.isEmpty(userId) && userId.equals(String.valueOf(orderInfo.getSubmiter().getUserId()))) {
                Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT)
                        .show();
            } else {
                // If the Hx user name or password is empty, the chat is not opened; startSoftware
                // is called with the account ticket, or with null when there is no account.
                if (TextUtils.isEmpty(MayiApplication.getInstance().getHxUserName())
                        || TextUtils.isEmpty(MayiApplication.getInstance().getHxPwd())) {
                    Toast.makeText(getActivity(), R.string.huanxin_name_pwd_fail, Toast.LENGTH_SHORT).show();
                    if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
                        StartSoftwareUtils.startSoftware(MayiApplication.getInstance().getAccountManager().getAccount().getTicket());
                    } else {
                        StartSoftwareUtils.startSoftware(null);
                    }
                } else {
                    RawSessionData sessionData = new RawSessionData();
                    sessionData.setRoomId(orderInfo.getRoomId());
                    sessionData.setTargetUserName(orderInfo.getSubmiter().getNickName());
                    sessionData.setTargetUserHeadImageUrl(orderInfo.getSubmiter().getHeadImgUrl());
                    sessionData.setTargetUserId(String.valueOf(orderInfo.getSubmiter().getUserId()));
                    // talkId stays 0 when the chat manager has no session with the submitter;
                    // otherwise the existing session's id is sent on.
                    long talkId = 0;
                    MayiChatSession session = MayiApplication.getInstance().getMayiChatManager()
                            .getSessionByUserId(String.valueOf(orderInfo.getSubmiter().getUserId()));
                    if (session != null) {
                        talkId = session.getTalkId();
                    }
                    // Empties the application-wide in-memory message list before the chat screen
                    // starts.
                    MayiApplication.getInstance().getMemMsgList().clear();

                    MobclickAgent.onEvent(getActivity(), "contact_user");

                    // Ids are sent as strings and isLandlord as true; sender name and avatar are
                    // null when there is no account.
                    Intent intent = new Intent(getActivity(), NewChatActivity.class);
                    intent.putExtra("userId", "" + orderInfo.getSubmiter().getUserId());
                    intent.putExtra("talkId", talkId);
                    intent.putExtra("roomId", "" + orderInfo.getRoomId());
                    intent.putExtra("senderId", userId);
                    intent.putExtra("nickName", MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getNickName() : null);
                    intent.putExtra("headImageUrl", MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl() : null);
                    intent.putExtra("toNick", orderInfo.getSubmiter().getNickName());
                    intent.putExtra("toIcon", orderInfo.getSubmiter().getHeadImgUrl());
                    intent.putExtra("isLandlord", true);
                    startActivity(intent);
                }
            }
        }
    }

    // Follows the same dialog and cancel pattern as acceptOrder, but passes the numeric id
    // directly. It reloads the list on success and on failure, so the ignored row either drops out
    // or the current state is fetched again.
    private void ignoreOrder(final ReceiveOrderDetail orderInfo) {
        final ProgressDialog dialog = new ProgressDialog(getActivity().getParent());
        dialog.setMessage("正在处理...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                MayiApplication.getInstance().getReceiveOrderManager().cancelHandleOrder();
            }
        });
        dialog.show();
        MayiApplication.getInstance().getReceiveOrderManager().ignoreOrder(orderInfo.getId(),
                new ReceiveOrderManager.OnHandleOrderCompleteListener() {
                    @Override
                    public void onHandleFailed(Exception error) {
                        reload();
                        dialog.dismiss();
                        Toast.makeText(MayiApplication.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onHandleSuccess(Object content) {
                        dialog.dismiss();
                        reload();
                    }
                });
    }

    // Only the confirm button calls ignoreOrder; cancel just closes the dialog.
    private void showDialog(final ReceiveOrderDetail orderInfo) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity().getParent())
                .setTitle("提示")
                .setMessage("忽略该订单?")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ignoreOrder(orderInfo);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    // Bridges manager pushes to the fragment. A push is posted only after listView exists, and the
    // completion callback does nothing here.
    private class ReceiveOrderListUpdateListener implements ReceiveOrderManager.OnReceiveOrderListUpdateListener {
        @Override
        public void onNewReceiveOrderListUpdate() {
            if (listView != null) {
                // The message goes through the handler rather than calling reload directly, so the
                // reload runs on the handler's looper.
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onReceiveOrderListUpdateCompleted(int totalRoomNum) {
        }
    }


    // Inflates a new intro view on every call and shows it in a full-screen popup; tapping either
    // the close area or the popup body closes it.
    private void showIntroSpinner() {
        View intro = LayoutInflater.from(getActivity()).inflate(R.layout.receive_order_intro_item_view_zs, null);
        layoutPopup = intro.findViewById(R.id.layout_popup);
        layoutClose = intro.findViewById(R.id.layout_close);
        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPopWindow();
            }
        });
        layoutPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPopWindow();
            }
        });
        popupWindow = new PopupWindow(intro, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom_zs);
        popupWindow.showAtLocation(listView, Gravity.CENTER, 0, 0);
        // onDismiss fires after the window is already hidden, so its cancelPopWindow call sees
        // isShowing as false and does nothing.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cancelPopWindow();
            }
        });
        popupWindow.showAsDropDown(intro);
    }

    // The isShowing guard makes repeated calls harmless once the popup is gone.
    private void cancelPopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    // Calls forceRefreshOrders on the second order manager whatever its current order count.
    private void forceRefresh() {
        if (MayiApplication.getInstance().getOrderManager2().getOrders().size() > 0) {

        }
        MayiApplication.getInstance().getOrderManager2().forceRefreshOrders();
    }


    // The request's last two arguments, 1 and 20, match the page offset and page size written to
    // the model on success. If the request fails, the fragment falls back to the activity's static
    // model and registers itself on it.
    private void  creatReceiveOrderToDoConfirmModel(){
        HttpRequest  mReceiveOrderRequest = LandlordRequestFactory.createReceiveOrderListRequest(1, 1, 20);
        mReceiveOrderRequest.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onFailure(Exception error) {
                if (orderModel == null) {
                    orderModel = TabReceiveOrderManagerActivity.receiveOrderToDoConfirmModel;
                    orderModel.addListener(ReceiveOrderToDoConfirmFragment.this);
                }
            }

            @Override
            public void onSuccess(Object content) {
                JSONObject jsonContent = (JSONObject) content;
                Gson gson = new Gson();
                try {
                    List<ReceiveOrderDetail> arrayList = new ArrayList<ReceiveOrderDetail>();
                    // Parses with Gson after turning the JSON object into a string. A null order
                    // list gives an empty list, not a null one.
                    ReceiveOrderListResponse receiveOrderListResponse = gson.fromJson(jsonContent instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonContent) : jsonContent.toString(), ReceiveOrderListResponse.class);
                    if (receiveOrderListResponse.getOrders() != null) {
                        for (ReceiveOrderDetail orderDetail : receiveOrderListResponse.getOrders()) {
                            arrayList.add(orderDetail);
                        }
                    }
                    // Falls back to the static model on the activity when no model has been set
                    // yet, then fills in orders, paging and total, and registers the fragment.
                    if(orderModel==null) {
                        orderModel = TabReceiveOrderManagerActivity.receiveOrderToDoConfirmModel;
                    }
                    orderModel.setOrders(arrayList);
                    orderModel.setPageOffset(1);
                    orderModel.setPageSize(20);
                    orderModel.setTotalRoomNum(receiveOrderListResponse.getTotal());
                    orderModel.addListener(ReceiveOrderToDoConfirmFragment.this);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
        mReceiveOrderRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    // Does nothing when rooms is null. The request code 0 goes through the host activity, so the
    // result arrives at the activity's onActivityResult, not at this fragment's.
    private void updateData(String  rooms,ReceiveOrderDetail orderInfo){
        if(rooms!=null) {
            Intent intent = new Intent(getActivity(), SelectRoomsActivity.class);
            intent.putExtra("rooms",rooms.toString());
            intent.putExtra("dayRent", orderInfo.getDayRent());
            intent.putExtra("orderId", orderInfo.getId());
            getActivity().startActivityForResult(intent, 0);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    // Forwards the host activity's touch events to dispathTouchEvent; the cast needs the host to
    // be a TabReceiveOrderManagerActivity.
    private void initListener2() {
        myOnTouchListener=new TabReceiveOrderManagerActivity.MyOnTouchListener(){

            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                return ReceiveOrderToDoConfirmFragment.this.dispathTouchEvent(ev);
            }
        };
        TabReceiveOrderManagerActivity activity=(TabReceiveOrderManagerActivity)getActivity();
        if(activity==null) {
            activity= new TabReceiveOrderManagerActivity();
            activity.registerMyOnTouchListener(myOnTouchListener);
        }else{
            activity.registerMyOnTouchListener(myOnTouchListener);
        }
    }

    private boolean isDown = false;
    private boolean isUp = false;

    // Returns false on every path, so watching the gesture never consumes it. Example: a MOVE from
    // y=300 to y=280 with x changing by 3 gives YMoveDistance 20 and XMoveDistance 3. isScrollup
    // is false because y decreased, so with the header shown isUp is true and the header slides
    // up.
    private boolean dispathTouchEvent(MotionEvent ev){
        if(!mIsAnim) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentY = ev.getY();
                    float currentX = ev.getX();
                    float YMoveDistance = Math.abs(currentY - lastY);
                    float XMoveDistance = Math.abs(currentX - lastX);
                    // isScrollup is true when y grows, that is, when the finger moves down the
                    // screen.
                    boolean isScrollup = currentY > lastY ? true : false;
                    lastY = currentY;
                    lastX = currentX;

                    // A move counts only if it is nearly vertical: under 8 px sideways and over 8
                    // px up or down in a single event.
                    isUp = XMoveDistance < 8 && YMoveDistance > 8 && !mIsTitleHide && !isScrollup;
                    isDown = XMoveDistance < 8 && YMoveDistance > 8 && mIsTitleHide && isScrollup;

                    if (isUp) {
                        ObjectAnimator oa = ObjectAnimator.ofFloat(mLayout, "translationY", 0f, -mSearchlayout.getHeight());
                        oa.setInterpolator(new AccelerateDecelerateInterpolator());
                        oa.setDuration(200).start();
                        oa.addListener(this);

                        // When hiding, the list's top margin shrinks right away. When showing, the
                        // margin is restored only in onAnimationEnd, after the header has slid
                        // back down.
                        setMarginTop(mLayout.getHeight() - mSearchlayout.getHeight());
                    } else if (isDown) {
                        ObjectAnimator oa = ObjectAnimator.ofFloat(mLayout, "translationY", -mSearchlayout.getHeight(), 0);
                        oa.setDuration(200);
                        oa.setInterpolator(new AccelerateDecelerateInterpolator());
                        oa.start();
                        oa.addListener(this);
                    } else {
                        // A move that doesn't qualify leaves both flags and mIsAnim unchanged.
                        break;
                    }

                    // Flips the header state and locks out further slides until onAnimationEnd.
                    mIsTitleHide = !mIsTitleHide;
                    mIsAnim = true;
                    break;
            }
        }
        return false;
    }

    //设置listview距离顶部的位置
    public void setMarginTop(int top){
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0,top,0,0);
        listView.setLayoutParams(layoutParams);
        listView.invalidate();
    }

    // No work is needed at start; the margins are handled in dispathTouchEvent and onAnimationEnd.
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 恢复ListView距离顶部的位置
        if(isDown){
            setMarginTop(mLayout.getHeight());
        }
        // 使能否拖动状态恢复
        mIsAnim = false;
    }

    // A cancelled animator still calls onAnimationEnd afterwards, which clears mIsAnim, so nothing
    // is needed here.
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
