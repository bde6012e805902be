/*
 * Shows the orders tied to one chat partner in a pull-to-refresh list, reading them from an
 * IMOrderModel handed in through the constructor, and lets the landlord act on each order.
 * onCreateView builds the list and its adapter, then registers a row callback that wires every
 * order row to accept, reject, price-change, contact and review handlers. Accept, reject and
 * review go through the application's order manager with a spinner dialog, and on success they
 * change the model's order list or the adapter and redraw. The price editors return through
 * onActivityResult, which also redraws. Each time the fragment becomes visible it reloads and
 * scrolls back to the top.
 */
package com.raltalia.android.shortrent.chat.newmessage.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.model.IMOrderModel;
import com.raltalia.android.shortrent.manager.LandlordOrderManager;
import com.raltalia.android.shortrent.manager.OrderStatusManager;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.android.shortrent.utils.StartSoftwareUtils;
import com.raltalia.common.adapter.BaseOrderListAdapter;
import com.raltalia.common.fragment.ListViewOrderFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.CActionAlertDialog;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.beans.OrderDetail;
import com.raltalia.landlord.beans.RawSessionData;
import com.raltalia.landlord.pages.order.activitys.ModifyOrderTotalPriceActivity;
import com.raltalia.landlord.pages.order.activitys.ModifySingleOrderTotalPriceActivity;
import com.raltalia.landlord.pages.order.adapter.OrderListAdapter;
import com.raltalia.landlord.pages.order.views.OrderManageItemView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 房东管理-订单列表。
 */
public class IMOrderListFragment extends ListViewOrderFragment<OrderDetail>  {
	/**
	 * Taken from the hosting activity's intent extra "focus_user_id"; when it is non-null, every
	 * row hides its contact button.
	 */
	private String init_focus_user_id;
	private OrderListAdapter orderListAdapter ;
	/**
	 * Request codes tell the single-room and multi-room price editors apart; onActivityResult
	 * treats a RESULT_OK from either one the same way.
	 */
	private static int REQUEST_CODE_SINGLE = 1;
	private static int REQUEST_CODE = 2;
	private int selectedIndex = 1;
	String[] talkTitles = {"拨打电话","取消"};
	String[] talkTitles1 ={"在线聊天","拨打电话","取消"};
	private IMOrderModel orderModel;
	@SuppressLint("ValidFragment")
	public IMOrderListFragment(IMOrderModel orderModel) {
		super();
		this.orderModel = orderModel;
		this.orderModel.addListener(this);
	}
	public IMOrderListFragment() {
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The adapter has to exist before the next lines, because getAdapter only returns this
		// field and is used below to bind the list and its listener.
		orderListAdapter = new OrderListAdapter(getActivity(),1);
		containerView = (ViewGroup) inflater.inflate(R.layout.order_list_fragment_zs, null, false);
		listView = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);
		// Only pull-down refresh is on; the list never loads more pages at the bottom.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(getAdapter());
		listView.setRefreshListViewListener(this);
		getAdapter().setAdapterListener(this);
		// initData must run before any row is built, since the row callback set up by initListener
		// reads init_focus_user_id when each row view is created.
		initData();
		initListener();
		return containerView;
	}
	
	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);
		if (orderModel != null) {
			// Keeps the order manager's total in step with the model's total after each load.
			MayiApplication.getInstance().getOrderManager2().resetTotalOrder(orderModel.getTotalRoomNum());
			// The foot tip shows once every order is on screen: a total of 5 with 5 rows shows it,
			// while a total of 8 with 5 rows hides it.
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
		
		init_focus_user_id = getActivity().getIntent().getStringExtra("focus_user_id");
	}

	@Override
	protected void createModel() {
		super.createModel();
		// Installs the injected model as the fragment's model, so the base class loads this model
		// and not a new one.
		setModel(orderModel);
	}
	@Override
	public BaseOrderListAdapter getAdapter() {
		return orderListAdapter;
	}
	
	@Override
	protected void configEmptyView(View v) {
		super.configEmptyView(v);
		ImageView icon = (ImageView) v.findViewById(R.id.iv_model_fragment_empty_icon);
		TextView title = (TextView) v.findViewById(R.id.tv_model_fragment_empty_title);
		// Replaces the base empty view with an order icon and a message saying this guest has not
		// booked yet.
		icon.setBackgroundResource(R.drawable.ico_no_order);
		title.setText("该房客尚未下单");
		title.setTextColor(getResources().getColor(R.color.new_graphite));
	}

	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Logs the page event each time the fragment is shown again after being hidden.
		if (!hidden) {
			PageStatisticsUtils.onPageEvent(getActivity(), "MG-0104");
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// The visibility hint can come before onCreateView; then listView is still null, and
			// nothing is reloaded or logged.
			if(listView!=null){
				reload();
				listView.setSelection(0);
				selectedIndex = 1;
				PageStatisticsUtils.onPageEvent(getActivity(), "MG-0104");
			}
		} 
	}
	
	/**
	 * Accept and reject both take the order out of the list through updateOrderState; a review
	 * event leaves the list unchanged.
	 */
	class OnUpdateOrderStateListener implements OrderStatusManager.OnOrderStateUpdateListener {
		@Override
		public void onOrderAccept(OrderDetail roomInfo) {
			updateOrderState(roomInfo);
		}
		@Override
		public void onOrderReject(OrderDetail roomInfo) {
			updateOrderState(roomInfo);
		}
		@Override
		public void onCommentReview(OrderDetail orderInfo) {
			
		}
	}
	
	private void initListener() {
		getAdapter().setOnGetViewListener(new BaseOrderListAdapter.OnGetViewListener() {
			@Override
			public void onCreateView(View view) {
				final OrderManageItemView itemView = (OrderManageItemView) view;
				if(init_focus_user_id != null ){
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
					@Override
					public void onModifiyPrice(OrderDetail orderDetail) {
						// A booking of exactly one room opens the single-room editor; any other
						// count, such as 3, opens the total-price editor with roomNum 3. Both get
						// the original single price converted by PriceUtils.toYuan.
						if(orderDetail.getBookCount() == 1){
							Intent intentSingle = new Intent(getActivity(),ModifySingleOrderTotalPriceActivity.class);
							intentSingle.putExtra("orderId", orderDetail.getId()+"");
							intentSingle.putExtra("originalSinglePrice", PriceUtils.toYuan(orderDetail.getOriginalSinglePrice()));
							startActivityForResult(intentSingle, REQUEST_CODE_SINGLE);
						}else{
							//多间房间订单
							Intent intent = new Intent(getActivity(),ModifyOrderTotalPriceActivity.class);
							intent.putExtra("orderId", orderDetail.getId()+"");
							intent.putExtra("roomNum", orderDetail.getBookCount());
							intent.putExtra("originalSinglePrice", PriceUtils.toYuan(orderDetail.getOriginalSinglePrice()));
							startActivityForResult(intent, REQUEST_CODE);
						}
					}

					@Override
					public void onTalkToOrderSubmitter(OrderDetail orderInfo) {
						// Contact type 1 means a phone call, and for orders where isCtrip is true
						// a dialog comes before the call. Type 2 opens the in-app chat. Any other
						// value does nothing.
						int type = orderInfo.getContactType();
						if(1 == type){
							if(orderInfo.isCtrip()){
								showDialog(orderInfo);
							}else{
								showPayMenu(orderInfo);
							}
						}else if( 2 == type){
							talkToOrderSubmitter(orderInfo);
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
	}

	protected void showPayMenu(OrderDetail orderInfo) {
		orderInfo.getOrderStateCode();
		// Dials the submitter's mobile number, but only when it is non-null and non-empty;
		// otherwise nothing happens.
		String telphone = orderInfo.getSubmiter().getMobile();

		if (telphone != null && telphone.length() > 0) {
			IntentUtilsLandlord.showDialToActivity(getActivity(), telphone);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refreshes only when one of the two price editors finishes with RESULT_OK; a cancelled
		// edit leaves the list as it is.
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == REQUEST_CODE_SINGLE || requestCode == REQUEST_CODE){
				updateData();
			}
		}
	}
	
	
	private void acceptOrder(final OrderDetail orderInfo) {
		// Touching outside the spinner does not close it, but cancelling it, for example with
		// Back, tells the order manager to stop handling the order.
		final ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage("正在处理...");
		dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				MayiApplication.getInstance().getOrderManager2().cancelHandleOrder();
			}
		});
		dialog.show();
		HashMap<String, String> flurryParams = new HashMap<String, String>();
		flurryParams.put("order_id", String.valueOf(orderInfo.getId()));
		flurryParams.put("room_id", String.valueOf(orderInfo.getRoomId()));
		flurryParams.put("submitter_id", String.valueOf(orderInfo.getSubmiter().getUserId()));
		
		MayiApplication.getInstance().getOrderManager2().acceptOrder( String.valueOf(orderInfo.getId()), new LandlordOrderManager.OnHandleOrderCompleteListener() {
			@Override
			public void onHandleSuccess(String msg) {
				dialog.dismiss();
				MobclickAgent.onEvent(getActivity(), "order_confirmation");
				Toast.makeText(getActivity(), "确认订单成功", Toast.LENGTH_SHORT).show();
				// Removes the same OrderDetail instance the row passed in, then updateData hands
				// the shortened list to the adapter and reloads.
				orderModel.getOrders().remove(orderInfo);
				updateData();
			}
			@Override
			public void onHandleFailed(Exception ex) {
				dialog.dismiss();
				// On failure the list is left as it is, and the exception's message is shown as
				// the toast text.
				Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Works like acceptOrder and also passes the reason the row chose; success shows a different
	 * toast and sends no analytics event.
	 */
	private void rejectOrder(final OrderDetail orderInfo, int reasonId) {
		final ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage("正在处理...");
		dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				MayiApplication.getInstance().getOrderManager2().cancelHandleOrder();
			}
		});
		dialog.show();
		HashMap<String, String> flurryParams = new HashMap<String, String>();
		flurryParams.put("order_id", String.valueOf(orderInfo.getId()));
		flurryParams.put("room_id", String.valueOf(orderInfo.getRoomId()));
		flurryParams.put("submitter_id", String.valueOf(orderInfo.getSubmiter().getUserId()));
		MayiApplication.getInstance().getOrderManager2()
			.rejectOrder( String.valueOf(orderInfo.getId()), reasonId, new LandlordOrderManager.OnHandleOrderCompleteListener() {
				@Override
				public void onHandleSuccess(String msg) {
					dialog.dismiss();
					Toast.makeText(getActivity(), "拒绝订单成功", Toast.LENGTH_SHORT).show();
					orderModel.getOrders().remove(orderInfo);
					updateData();
				}
				@Override
				public void onHandleFailed(Exception ex) {
					dialog.dismiss();
					Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
				}
			});
	}

	private void talkToOrderSubmitter(OrderDetail orderInfo) {
		
		if (orderInfo == null) {
			return;
		}
		// Stays empty when nobody is signed in, which turns off the self-chat check below.
		String userId = "";
		if(MayiApplication.getInstance().getAccountManager().getAccount() != null){
			userId = MayiApplication.getInstance().getAccountManager().getAccount().getUserId()+"";
		}
		// Stops the landlord from opening a chat with their own order.
		if(!TextUtils.isEmpty(userId) && userId.equals(String.valueOf(orderInfo.getSubmiter().getUserId()))){
			Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Chat cannot start without stored chat credentials, so this shows a toast and calls
		// StartSoftwareUtils.startSoftware with the account's ticket, or with null when no account
		// exists.
		if (TextUtils.isEmpty(MayiApplication.getInstance().getHxUserName()) || TextUtils.isEmpty(MayiApplication.getInstance().getHxPwd())) {
			Toast.makeText(getActivity(), R.string.huanxin_name_pwd_fail, Toast.LENGTH_SHORT).show();
			if(MayiApplication.getInstance().getAccountManager().getAccount() != null){
				StartSoftwareUtils.startSoftware(MayiApplication.getInstance().getAccountManager().getAccount().getTicket());
			}else{
				StartSoftwareUtils.startSoftware(null);
			}
			return;
		}
		RawSessionData d = new RawSessionData();
		d.setRoomId(orderInfo.getRoomId());
		d.setTargetUserName(orderInfo.getSubmiter().getNickName());
		d.setTargetUserHeadImageUrl(orderInfo.getSubmiter().getHeadImgUrl());
		d.setTargetUserId(String.valueOf(orderInfo.getSubmiter().getUserId()));
		MayiChatSession mayiSession = MayiApplication.getInstance().getMayiChatManager().
				getSessionByUserId(String.valueOf(orderInfo.getSubmiter().getUserId()));
		// Reuses the talk id of an existing session with this submitter; 0 is passed when no
		// session exists.
		long talkId = 0;
		if(mayiSession != null ){
			talkId = mayiSession.getTalkId();
		}else{
			talkId = 0;
		}
		// Clears the application's in-memory message list before the chat screen opens.
		MayiApplication.getInstance().getMemMsgList().clear();
		MobclickAgent.onEvent(getActivity(), 
				"contact_user");
		
		Intent intent;
			// Sender details come from the signed-in account, or are null without one; receiver
			// details come from the order's submitter.
			intent = new Intent(getActivity(), NewChatActivity.class);
			intent.putExtra("userId", orderInfo.getSubmiter().getUserId()+"");
			intent.putExtra("talkId", talkId);
			intent.putExtra("roomId", orderInfo.getRoomId()+"");
			intent.putExtra("senderId", userId);
			intent.putExtra("nickName", MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getNickName() : null);
			intent.putExtra("headImageUrl", MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl() : null);
			intent.putExtra("toNick", orderInfo.getSubmiter().getNickName());
			intent.putExtra("toIcon", orderInfo.getSubmiter().getHeadImgUrl());
			intent.putExtra("isLandlord", true);
			startActivity(intent);
	}
	
	/**
	 * Asks the order manager to send the guest a review request. On success the adapter marks that
	 * order id with the value 2 and redraws, so the row changes without a reload.
	 */
	private void reviewOrder(final OrderDetail orderInfo, final OrderManageItemView itemView) {
		final ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage("正在处理...");
		dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling this spinner calls the review-specific cancel, not cancelHandleOrder.
				MayiApplication.getInstance().getOrderManager2().cancelHandleReviewOrder();
			}
		});
		dialog.show();
		MayiApplication.getInstance().getOrderManager2().reviewOrder( String.valueOf(orderInfo.getId()), new LandlordOrderManager.OnHandleOrderCompleteListener() {
			@Override
			public void onHandleSuccess(String msg) {
				dialog.dismiss();
				orderListAdapter.updateReviewed(orderInfo.getId(), 2);
				orderListAdapter.notifyDataSetChanged();
				Toast.makeText(getActivity(), "已经将请求评价的短信发给房客，请关注房客评价", Toast.LENGTH_LONG).show();
			}
			@Override
			public void onHandleFailed(Exception ex) {
				dialog.dismiss();
				Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void forceRefresh() {
		if (MayiApplication.getInstance().getOrderManager2().getOrders().size() > 0) {
		}
		// Asks the order manager to fetch the orders again.
		MayiApplication.getInstance().getOrderManager2().forceRefreshOrders();
	}
	
	private void updateData() {
		// Gives the adapter the model's current list, attaches the adapter again, and reloads the
		// model, so the list and the foot tip both refresh.
		orderListAdapter.setRoomItemsArray(orderModel.getOrders());
		listView.setAdapter(orderListAdapter);
		reload();
	}
	
	/**
	 * Finds the order by id, not by instance. For example, with ids 10, 11 and 12 and an incoming
	 * id of 11, the second entry is removed. Only the first match is removed, and nothing happens
	 * when no id matches.
	 */
	private void updateOrderState(OrderDetail orderInfo) {
		OrderDetail orderRemove = null;
		for(int i=0; i<orderModel.getOrders().size();i++){
			OrderDetail info = orderModel.getOrders().get(i);
			if(info.getId() == orderInfo.getId()){
				orderRemove = info;
				break;
			}
		}
		if(orderRemove != null){
			orderModel.getOrders().remove(orderRemove);
			orderListAdapter.setRoomItemsArray(orderModel.getOrders());
			listView.setAdapter(orderListAdapter);
			// Recomputes the model's total after the removal, so later foot-tip checks use the
			// smaller count.
			orderModel.setTotalRoomNum();
		}
	}
	/**
	 * Shows the order's dialog text with an empty title; the action button dials through
	 * showPayMenu, and the cancel button only closes the dialog.
	 */
	private void showDialog(final OrderDetail orderInfo){
		final CActionAlertDialog dialog = new CActionAlertDialog(getActivity());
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
