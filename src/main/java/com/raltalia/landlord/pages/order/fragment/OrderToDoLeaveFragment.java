/*
 * Shows the pending check-in ("待入住") order list as tab 3 of the order manager, backed by an
 * OrderBaseModel passed in through the constructor. createModel hands that model to the base list
 * fragment, and onModelDidFinishLoad pushes its totals, notices, insurance prompt, face-scan entry
 * and tips to the UpdateOrderTitleListener set by the host. Scrolling tracks the first visible
 * order so the tab title reads "position/total". Each item's contact button leads either to a
 * phone call or to an in-app chat, depending on the order's contact type.
 * setUpdateOrderTitleListener must be called before the model finishes loading or the tab becomes
 * visible, because those paths call the listener without a null check.
 */
package com.raltalia.landlord.pages.order.fragment;

import android.annotation.SuppressLint;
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
 * 待入住页面
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class OrderToDoLeaveFragment extends ListViewOrderFragment<OrderDetail> implements RefreshListView.OnItemClickListener {


	private OrderListAdapter orderListAdapter;
	private TabOrderManagerActivity.UpdateOrderTitleListener updateOrderTitleListener;
	private OrderBaseModel orderModel;
	/**
	 * Set from the launching intent's "focus_user_id" extra; when non-null, every item view
	 * created by the adapter hides its contact button.
	 */
	private String init_focus_user_id;
	
	/**
	 * One-based position of the first visible order, shown as the numerator of the tab title.
	 */
	private int selectedIndex =1;
	String[] talkTitles=new String[]{ "在线聊天",
			"拨打电话",
			"取消"};

	public OrderToDoLeaveFragment(){
	}

    @SuppressLint("ValidFragment")
    public OrderToDoLeaveFragment(OrderBaseModel model) {
        super();
        orderModel=model;
        orderModel.addListener(this);
    }



    @Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MayiApplication.pageType = "LO-05";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The adapter and the Ctrip dialog both use the parent activity as their context, not the
		// fragment's own activity.
		orderListAdapter=new OrderListAdapter(getActivity().getParent(),4);
		containerView = (ViewGroup) inflater.inflate(R.layout.order_list_fragment_zs,null,false);
		listView=(RefreshListView)containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
		// Only pull-to-refresh is enabled; pull-to-load-more is off, so the list holds only what
		// the model loads.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(getAdapter());
		listView.setRefreshListViewListener(this);
		getAdapter().setAdapterListener(this);
		// initData runs before initListener, so init_focus_user_id is already known when item
		// views are first created.
		initData();
		initListener();
		return containerView;
	}

	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);
		if (orderModel != null) {
			// Refreshes the whole title bar from the model after each load, for example
			// "待入住(1/12)" when the first order is at the top and the model reports 12.
			getUpdateOrderTitleListener().initOrderTitle(3, "待入住(" + getTitleNum(selectedIndex) + "/" + orderModel.getTotalRoomNum() + ")");
			getUpdateOrderTitleListener().updataNewNotice(orderModel.getNoticeUnreadNumber());
			getUpdateOrderTitleListener().updateInsuranceTips(orderModel.getInsuranceInfoPrompt());
			getUpdateOrderTitleListener().updateScanFaceUrl(orderModel.getFaceIdentifyUrl(),orderModel.isScanFaceEntrance());
			getUpdateOrderTitleListener().updateTopViewTips(orderModel.getTipsArray());
			// When the model's total is not above the adapter's row count, every order is loaded,
			// so the end-of-list footer tip is shown; otherwise it is hidden.
			if(orderModel.getTotalRoomNum()<=orderListAdapter.getCount()){
				listView.setShowFootTip(true);
				listView.showFootTips();
			}else{
				listView.setShowFootTip(false);
				listView.hideFootTips();
			}
		}

	}

	private void initData(){
		init_focus_user_id= getActivity().getIntent().getStringExtra("focus_user_id");
	}
	
	
	@Override
	protected void createModel() {
		super.createModel();
		// Replaces whatever model the base class created with the one injected through the
		// constructor.
		setModel(orderModel);
	}

	@Override
	public BaseOrderListAdapter getAdapter() {
		return orderListAdapter;
	}

	@Override
	protected void configEmptyView(View v) {
		super.configEmptyView(v);
		final ImageView iconView = (ImageView) v
				.findViewById(com.raltalia.pushlib.R.id.iv_model_fragment_empty_icon);
		final TextView titleView = (TextView) v
				.findViewById(com.raltalia.pushlib.R.id.tv_model_fragment_empty_title);

		iconView.setBackgroundResource(R.drawable.order_is_null);
		titleView.setText("不好意思,暂时没有订单,点击重新刷新");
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
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// On becoming visible the page type and statistics event are recorded. The list is
		// reloaded, scrolled to the top and the title reset only once the view exists, since
		// listView is still null before onCreateView.
		if(isVisibleToUser){
			MayiApplication.pageType= "LO-05";
			PageStatisticsUtils.onPageEvent(getActivity(), "LO-05");
			if(listView!=null){
				reload();
 				listView.setSelection(0);
				selectedIndex=1;
				updateSelecedTitle();
				MobclickAgent.onEvent(getActivity(), "pay");
			}
		}
	}

	private void initListener(){
 		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

					if (firstVisibleItem != 0) {
						// Converts the zero-based first visible row into a one-based position,
						// capped at the loaded order count. With 10 orders, row 4 gives 5, but row
						// 10 gives 10 rather than 11.
						selectedIndex = orderModel == null || firstVisibleItem + 1 <= orderModel.getOrders().size() ? firstVisibleItem + 1 : firstVisibleItem;
					} else {
						selectedIndex = 1;
					}

					// The title is rewritten only when the position changes, not on every scroll
					// callback.
					if (lastSelectedIndex != selectedIndex) {
						updateSelecedTitle();
					}
					lastSelectedIndex = selectedIndex;


			}
		});

		getAdapter().setOnGetViewListener(new BaseOrderListAdapter.OnGetViewListener() {
			@Override
			public void onCreateView(View view) {
				OrderManageItemView orderItv=  (OrderManageItemView) view;
				// Hides the contact button in each item view, so no contact action starts from
				// those rows while a focus user id is set.
				if(init_focus_user_id!=null){
					orderItv.btnContactHer.setVisibility(View.INVISIBLE);
				}
				orderItv.setOnHandleOrderListener(new OrderManageItemView.OnHandleOrderListener() {
					@Override
					public void onAcceptOrder(OrderDetail roomInfo) {
					}

					@Override
					public void onRejectOrder(OrderDetail roomInfo, int reasonId) {
					}

					@Override
					public void onModifiyPrice(OrderDetail order) {
					}

					@Override
					public void onTalkToOrderSubmitter(final OrderDetail roomInfo) {

						MobclickAgent.onEvent(getActivity(), "contact_user");

						// Contact type 1 means phone contact, and Ctrip orders first show an
						// explanatory dialog. Type 2 opens chat. Any other value does nothing
						// beyond the analytics event.
						int auditType = roomInfo.getContactType();
						if (1 == auditType) {
							if(roomInfo.isCtrip()){
								showDialog(roomInfo);
								return;
							}
							showPayMenu(roomInfo);
						} else if (2 == auditType) {// 走环信的方式
							talkToOrderSubmitter(roomInfo);
						}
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
		// If the application-wide order manager holds no orders yet, a forced refresh is requested
		// when listeners are installed.
		if (MayiApplication.getInstance().getOrderManager2().getOrders().size() == 0) {
			forceRefresh();
		}
	}
	
	protected void showPayMenu(OrderDetail orderInfo) {
		// Dials only when the submitter's mobile is non-empty; otherwise a toast says the guest
		// left no phone number.
		String telphone = orderInfo.getSubmiter().getMobile();
		if(telphone!=null && telphone.length()>0) {
			IntentUtilsLandlord.showDialToActivity(getActivity(), telphone);
		}else{
			ToastUtils.showToast(getActivity(),"房客没有留电话，无法联系");

		}
	}
	
	private void talkToOrderSubmitter(OrderDetail orderInfo) {//走环信方式

		if (orderInfo != null) {
			String userId = "";
			if (MayiApplication.getInstance().getAccountManager().getAccount() != null) // 自己的userId
				userId = MayiApplication.getInstance().getAccountManager().getAccount().getUserId() + "";

			// Blocks chatting with oneself by comparing the logged-in user id with the submitter's
			// id as strings; when no account is logged in, userId stays empty and the check is
			// skipped.
			if (!TextUtils.isEmpty(userId) && userId.equals(String.valueOf(orderInfo.getSubmiter().getUserId()))) {
				Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself,Toast.LENGTH_SHORT).show();
			} else {
				// The chat screen opens only when both chat credentials are present; otherwise a
				// toast is shown and the software start routine runs with the account ticket, or
				// with null when logged out.
				if (!TextUtils.isEmpty(MayiApplication.getInstance().getHxUserName()) && !TextUtils.isEmpty(MayiApplication.getInstance().getHxPwd())) { // 有环信账号
					//开启聊天界面
					RawSessionData data = new RawSessionData();
					data.setRoomId(orderInfo.getRoomId());
					data.setTargetUserName(orderInfo.getSubmiter().getNickName());
					data.setTargetUserHeadImageUrl(orderInfo.getSubmiter().getHeadImgUrl());
					data.setTargetUserId(String.valueOf(orderInfo.getSubmiter().getUserId()));
					// Stays 0 when the chat manager has no session for the submitter, so the chat
					// screen receives talkId 0.
					long talkId = 0;
					MayiChatSession session = MayiApplication.getInstance().getMayiChatManager().getSessionByUserId(String.valueOf(orderInfo.getSubmiter().getUserId()));
					if (session != null) {
						talkId = session.getTalkId();
					}
					// The shared in-memory message list is cleared before the chat screen starts.
					MayiApplication.getInstance().getMemMsgList().clear();
					Intent intent = new Intent(getActivity(), NewChatActivity.class);
					intent.putExtra("userId", orderInfo.getSubmiter().getUserId() + "");
					intent.putExtra("talkId", talkId);
					intent.putExtra("roomId", orderInfo.getRoomId() + "");
					intent.putExtra("senderId", userId);
					intent.putExtra("nickName", MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getNickName() : null);
					intent.putExtra("headImageUrl", MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl() : null);
					intent.putExtra("toNick", orderInfo.getSubmiter().getNickName());
					intent.putExtra("toIcon", orderInfo.getSubmiter().getHeadImgUrl());

					intent.putExtra("isLandlord", true);


					startActivity(intent);
				} else {
					Toast.makeText(getActivity(), R.string.huanxin_name_pwd_fail,Toast.LENGTH_SHORT).show();
					if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
						StartSoftwareUtils.startSoftware(MayiApplication.getInstance().getAccountManager().getAccount().getTicket());
					} else {
						StartSoftwareUtils.startSoftware(null);
					}
				}
			}
		}
	}

	/**
	 * Always asks the global order manager to force a refresh, whatever its current order count.
	 */
	private void forceRefresh(){
		if(MayiApplication.getInstance().getOrderManager2().getOrders().size()>0){
		}
		MayiApplication.getInstance().getOrderManager2().forceRefreshOrders();
	}




	/**
	 * Uses the same "待入住(position/total)" format as onModelDidFinishLoad, but calls
	 * updateOrderTitle instead of initOrderTitle; nothing happens when no model was injected.
	 */
	public void updateSelecedTitle(){
		if(orderModel!=null){
			getUpdateOrderTitleListener().updateOrderTitle(3,"待入住("+getTitleNum(selectedIndex)+"/"+orderModel.getTotalRoomNum()+")");
		}
	}

	/**
	 * This method and the three after it forward one model value each to the title listener and,
	 * unlike updateSelecedTitle, need a non-null orderModel.
	 */
	public void updataSelecedNewNotice(){
		getUpdateOrderTitleListener().updataNewNotice(orderModel.getNoticeUnreadNumber());
	}

	public void updateSelectInsuranceTips(){
		getUpdateOrderTitleListener().updateInsuranceTips(orderModel.getInsuranceInfoPrompt());
	}

	public void updateSelectTopViewTips(){
		getUpdateOrderTitleListener().updateTopViewTips(orderModel.getTipsArray());
	}

	public void updateScanFaceUrl(){
		getUpdateOrderTitleListener().updateScanFaceUrl(orderModel.getFaceIdentifyUrl(),orderModel.isScanFaceEntrance());
	}
	
	private int getTitleNum(int selectedIndex){
		// With zero orders the numerator is forced to 0, giving "待入住(0/0)" instead of "待入住(1/0)"
		// from the default index of 1.
		if(orderModel!=null&&orderModel.getTotalRoomNum()==0){
			return 0;
		}else{
			return selectedIndex;
		}
		
	}

	/**
	 * Shows the order's dialog text with a call button that leads to the same phone logic as
	 * showPayMenu, plus a cancel button that only dismisses the dialog.
	 */
	private void showDialog(OrderDetail orderInfo){
		final CActionAlertDialog dialog=new CActionAlertDialog(getActivity().getParent());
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
}
