/*
 * Shows the landlord's list of orders under the title "入住中", backed by an OrderBaseModel passed to
 * the constructor. The constructor registers the fragment as a model listener and adds an
 * order-status listener, and onDestroy removes both. When loading finishes or the list scrolls,
 * the fragment pushes a "入住中(current/total)" title and banner data to the
 * UpdateOrderTitleListener, which must be set before the model loads. Each row gets handlers that
 * request a guest review or contact the guest by phone or in-app chat.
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
 * Needed for the constructor that takes a model. When Android recreates a fragment it uses the
 * no-argument constructor, which leaves orderModel null, so the model-dependent code checks for
 * null.
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class OrderLeavingFragment extends ListViewOrderFragment<OrderDetail> implements RefreshListView.OnItemClickListener {

	private OrderListAdapter orderListAdapter;
	private int position;
	private int listViemItemTop;
	/**
	 * Holds the "focus_user_id" extra of the host activity's intent; when it is non-null, every
	 * row's contact button is hidden.
	 */
	private String init_focus_user_id;
	
	/**
	 * One-based position of the top visible order, shown as the first number in the title; it is
	 * reset to 1 whenever the tab becomes visible.
	 */
	private int selectedIndex=1;
	private OnUpdateOrderStateListener onUpdateOrderStateListener = new OnUpdateOrderStateListener();
	private TabOrderManagerActivity.UpdateOrderTitleListener updateOrderTitleListener;
	String[] talkTitles = new String[] { "在线聊天", "拨打电话", "取消" };
	
	private OrderBaseModel orderModel;
	/**
	 * Leaves orderModel null, so onModelDidFinishLoad and updateSelecedTitle skip their title
	 * updates.
	 */
	public OrderLeavingFragment() {
		super();
	}

	@SuppressLint("ValidFragment")
	public OrderLeavingFragment(OrderBaseModel orderModel) {
		super();
		this.orderModel = orderModel;
		// Both registrations happen only here, which is why onDestroy removes them only when
		// orderModel is non-null.
		this.orderModel.addListener(this);
		MayiApplication.getInstance().getOrderStatusManager().addOrderListUpdateListener(onUpdateOrderStateListener);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MayiApplication.pageType = "LO-06";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The adapter must be built before the getAdapter calls below, since getAdapter returns
		// this field; it uses the parent activity as its context.
		orderListAdapter = new OrderListAdapter(getActivity().getParent(), 2);
		containerView = (ViewGroup) inflater.inflate(R.layout.order_list_fragment_zs, null, false);
		listView = (RefreshListView) containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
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
		super.onModelDidFinishLoad(model);
		if(orderModel!=null){
			// With selectedIndex 3 and 10 orders in total the title reads "入住中(3/10)"; getTitleNum
			// turns a zero total into "入住中(0/0)".
			getUpdateOrderTitleListener().initOrderTitle(4,"入住中("+getTitleNum(selectedIndex)+"/"+orderModel.getTotalRoomNum()+")");
			getUpdateOrderTitleListener().updataNewNotice(orderModel.getNoticeUnreadNumber());
			getUpdateOrderTitleListener().updateInsuranceTips(orderModel.getInsuranceInfoPrompt());			
			getUpdateOrderTitleListener().updateScanFaceUrl(orderModel.getFaceIdentifyUrl(), orderModel.isScanFaceEntrance());
			getUpdateOrderTitleListener().updateTopViewTips(orderModel.getTipsArray());
			// The footer tip shows once the adapter holds at least as many rows as the total, e.g.
			// a total of 5 with 5 rows loaded; otherwise it is hidden.
			if(orderModel.getTotalRoomNum() <= orderListAdapter.getCount()){
				listView.setShowFootTip(true);
				listView.showFootTips();
			}else{
				listView.setShowFootTip(false);
				listView.hideFootTips();
			}
		}
	}

	private void initData() {
		init_focus_user_id=getActivity().getIntent().getStringExtra("focus_user_id");
	}
	
	/**
	 * Installs the model supplied to the constructor instead of creating one, so a fragment built
	 * with the no-argument constructor gets a null model.
	 */
	protected void createModel() {
		super.createModel();
		setModel(orderModel);
	}

	@Override
	public BaseOrderListAdapter getAdapter() {
		return orderListAdapter;
	}

	@Override
	protected void configEmptyView(View v) {
		super.configEmptyView(v);
		ImageView iv = (ImageView) v.findViewById(com.raltalia.pushlib.R.id.iv_model_fragment_empty_icon);
		TextView tv = (TextView) v.findViewById(com.raltalia.pushlib.R.id.tv_model_fragment_empty_title);
		iv.setBackgroundResource(R.drawable.order_is_null);
		tv.setText("不好意思,暂时没有订单,点击重新刷新");
	}

	public TabOrderManagerActivity.UpdateOrderTitleListener getUpdateOrderTitleListener() {
		return updateOrderTitleListener;
	}

	public void setUpdateOrderTitleListener(TabOrderManagerActivity.UpdateOrderTitleListener updateOrderTitleListener) {
		this.updateOrderTitleListener = updateOrderTitleListener;
	}

	/**
	 * Only brackets the click with the tracing engine's enter and exit calls; row taps open
	 * nothing.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		NBSEventTraceEngine.onItemClickExit();
	}


	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroy() {
		// Guarded because only the model constructor registered these listeners.
		if (orderModel != null) {
			orderModel.removeListener(this);
			MayiApplication.getInstance().getOrderStatusManager().removeOrderListUpdateListener(onUpdateOrderStateListener);
		}
		super.onDestroy();
	}
	 
	/**
	 * Before onCreateView has run, listView is null, so only the page type and statistics event
	 * are recorded. After that, each time the tab becomes visible the list reloads, scrolls to the
	 * top and the title resets to index 1.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser) {
			MayiApplication.pageType = "LO-06";
			PageStatisticsUtils.onPageEvent(getActivity(), "LO-06");
			if (listView != null) {
				reload();
				listView.setSelection(0);
				selectedIndex=1;
				updateSelecedTitle();
				MobclickAgent.onEvent(getActivity(),"to_be_paid");
			}
		}
	}

	private void initListener() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Uses firstVisibleItem + 1, capped at the order count. With 10 orders,
				// firstVisibleItem 4 gives 5, and firstVisibleItem 10 gives 10 because 11 exceeds
				// the count; with a null model the cap is skipped.
				if (firstVisibleItem != 0) {
					selectedIndex = orderModel == null || firstVisibleItem + 1 <= orderModel.getOrders().size() ? firstVisibleItem + 1
							: firstVisibleItem;
				} else {
					selectedIndex = 1;
				}
				
				// lastSelectedIndex is inherited, and comparing against it means the title
				// listener is called only when the index changes rather than on every scroll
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
				// The cast requires the adapter to create OrderManageItemView rows.
				final OrderManageItemView itemView = (OrderManageItemView) view;
				// INVISIBLE hides the button but keeps its space in the row layout.
				if(init_focus_user_id!=null){
					itemView.btnContactHer.setVisibility(View.INVISIBLE);
				}

				itemView.setOnHandleOrderListener(new OrderManageItemView.OnHandleOrderListener() {

					@Override
					public void onModifiyPrice(OrderDetail order) {
					}

					@Override
					public void onRejectOrder(OrderDetail roomInfo,int vResoneType) {
					}

					@Override
					public void onCommentReview(OrderDetail roomInfo) {
						reviewOrder(roomInfo, itemView);
					}

					@Override
					public void onAcceptOrder(OrderDetail roomInfo) {
					}

					@Override
					public void onTalkToOrderSubmitter(OrderDetail roomInfo) {
						MobclickAgent.onEvent(getActivity(), "contact_user");
						// Type 1 dials the guest's phone; Ctrip orders first show a confirmation
						// dialog with the order's description. Type 2 opens in-app chat, and any
						// other value does nothing.
						int type = roomInfo.getContactType();
						if (1==type) {
							if (roomInfo.isCtrip()) {
								showDialog(roomInfo);
							}else{
								showPayMenu(roomInfo);
							}
						}else if (2==type) {
							talkToOrderSubmitter(roomInfo);
						}
					}

					@Override
					public void onCleanService(OrderDetail orderInfo) {
					}
					
				});
			}
		});
		// Asks the application-wide order manager for a refresh when it holds no orders yet.
		if (MayiApplication.getInstance().getOrderManager2().getOrders().size() == 0) {
			forceRefresh();
		}
	}


	/**
	 * Only the comment-review event changes this list, by updating the matching row's review
	 * state; reject and accept events are ignored.
	 */
	class OnUpdateOrderStateListener implements OrderStatusManager.OnOrderStateUpdateListener{

		@Override
		public void onCommentReview(OrderDetail orderInfo) {
			updateOrderState(orderInfo);
		}
		
		@Override
		public void onOrderReject(OrderDetail orderInfo) {
		}
		
		@Override
		public void onOrderAccept(OrderDetail orderInfo) {
		}
	}
	
	/**
	 * Opens the dialer with the submitter's mobile number; a null or empty number shows a toast
	 * instead.
	 */
	protected void showPayMenu(OrderDetail orderInfo) {
		String telphone = orderInfo.getSubmiter().getMobile();
		if (null != telphone && telphone.length() > 0) {
			IntentUtilsLandlord.showDialToActivity(getActivity(),telphone);
		} else {
			ToastUtils.showToast(getActivity(), "房客没有留电话，无法联系");
		}
	}

	private void reviewOrder(final OrderDetail orderInfo, OrderManageItemView itemView) {
		// Touching outside the dialog does not dismiss it, but a back press cancels it, and
		// cancelling aborts the pending review request through cancelHandleReviewOrder.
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
		// On success, the row's review state is set to 2 in the adapter and redrawn without
		// reloading the list; on failure, the exception message is shown as a toast.
		MayiApplication.getInstance().getOrderManager2().reviewOrder(String.valueOf(orderInfo.getId()),new LandlordOrderManager.OnHandleOrderCompleteListener() {
			@Override
			public void onHandleSuccess(String orderId) {
				dialog.dismiss();
				orderListAdapter.updateReviewed(orderInfo.getId(),2);
				orderListAdapter.notifyDataSetChanged();
				Toast.makeText(getActivity(), "已经将请求评价的短信发给房客，请关注房客评价", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onHandleFailed(Exception exception) {
				dialog.dismiss();
				Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	
	private void talkToOrderSubmitter(OrderDetail orderInfo) {
		if (orderInfo != null) {
			// The ID stays empty when no account is logged in, which skips the self-chat check
			// below.
			String myuserId = "";
			if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
				myuserId = MayiApplication.getInstance().getAccountManager().getAccount().getUserId() + "";
			}
			String userId = orderInfo.getSubmiter().getUserId() + "";
			// 不能和自己聊天
			if (!TextUtils.isEmpty(myuserId) && myuserId.equals(userId)) {
				Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
				return;
			}

			String huanxinUserName = MayiApplication.getInstance().getHxUserName();
			String huanxinPwd = MayiApplication.getInstance().getHxPwd();

			// Without chat credentials, the fragment shows a toast, calls startSoftware with the
			// account ticket (or null when logged out) and does not open the chat.
			if (TextUtils.isEmpty(huanxinUserName) || TextUtils.isEmpty(huanxinPwd)) {

				Toast.makeText(getActivity(), R.string.huanxin_name_pwd_fail, Toast.LENGTH_SHORT).show();
				if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
					StartSoftwareUtils.startSoftware(MayiApplication.getInstance().getAccountManager().getAccount().getTicket());
				} else
					StartSoftwareUtils.startSoftware(null);
				return;
			}
			
			RawSessionData rawSessionData = new RawSessionData();
			rawSessionData.setRoomId(orderInfo.getRoomId());
			rawSessionData.setTargetUserName(orderInfo.getSubmiter().getNickName());
			rawSessionData.setTargetUserHeadImageUrl(orderInfo.getSubmiter().getHeadImgUrl());
			rawSessionData.setTargetUserId(orderInfo.getSubmiter().getUserId() + "");
			// Stays 0 when no session exists with this user; otherwise the existing session's talk
			// ID is passed so the chat continues that conversation.
			long talkId = 0;
			MayiChatSession session = MayiApplication.getInstance().getMayiChatManager()
					.getSessionByUserId(orderInfo.getSubmiter().getUserId() + "");
			if (session != null) {
				talkId = session.getTalkId();
			}
			// Cleared before the chat activity starts, so no messages held from an earlier chat
			// carry over into this one.
			MayiApplication.getInstance().getMemMsgList().clear();
			Intent intent = new Intent(getActivity(), NewChatActivity.class);
			intent.putExtra("userId", orderInfo.getSubmiter().getUserId() + "");
			intent.putExtra("talkId", talkId);
			intent.putExtra("roomId", orderInfo.getRoomId() + "");
			// 发起方的信息
			intent.putExtra("senderId", myuserId);
			intent.putExtra("nickName", MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getNickName() : null);
			intent.putExtra("headImageUrl", MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl() : null);

			// 对方的信息
			intent.putExtra("toNick", orderInfo.getSubmiter().getNickName());
			intent.putExtra("toIcon", orderInfo.getSubmiter().getHeadImgUrl());

			intent.putExtra("isLandlord", true);
			startActivity(intent);
		}
	}

	private void forceRefresh() {
		
		if (MayiApplication.getInstance().getOrderManager2().getOrders().size() > 0) {
		}
		MayiApplication.getInstance().getOrderManager2().forceRefreshOrders();
	}

	
	private void updateOrderState(OrderDetail orderInfo) {
		// Review state becomes 1 when the incoming order has an empty order state, otherwise 2.
		orderListAdapter.updateReviewed(orderInfo.getId(), TextUtils.isEmpty(orderInfo.getOrderState())?1:2);
		orderListAdapter.notifyDataSetChanged();
	}
	/***
	 * 初始化或者修改选中指针指示的title
	 */
	public void updateSelecedTitle() {
		if(orderModel!=null){
			getUpdateOrderTitleListener().updateOrderTitle(4,"入住中("+ getTitleNum(selectedIndex)+"/"+orderModel.getTotalRoomNum()+")");
		}
	}
	
	/**更新新公告栏*/
	public void updataSelecedNewNotice(){
		// Requires both orderModel and the title listener to be set.
		getUpdateOrderTitleListener().updataNewNotice(orderModel.getNoticeUnreadNumber());
	}
	/**更新保险小黄条*/
	public void updateSelectInsuranceTips(){
		// Requires both orderModel and the title listener to be set.
		getUpdateOrderTitleListener().updateInsuranceTips(orderModel.getInsuranceInfoPrompt());
	}
	/**更新topview小黄条数组*/
	public void updateSelectTopViewTips(){
		// Requires both orderModel and the title listener to be set.
		getUpdateOrderTitleListener().updateTopViewTips(orderModel.getTipsArray());
	}
	/**更新人脸首页数据*/
	public void updateScanFaceUrl(){
		// Requires both orderModel and the title listener to be set.
		getUpdateOrderTitleListener().updateScanFaceUrl(orderModel.getFaceIdentifyUrl(), orderModel.isScanFaceEntrance());
	}
	/**
	 * Returns 0 when the model reports no orders, so the title reads "(0/0)" instead of "(1/0)";
	 * otherwise the index passes through unchanged.
	 */
	private int getTitleNum(int selectedIndex){
		if (orderModel!=null&&orderModel.getTotalRoomNum()==0) {
			return 0;
		}else
		return selectedIndex;
	}

	/**
	 * Used for Ctrip orders before dialing. The action button goes on to showPayMenu, and the
	 * cancel button only dismisses the dialog.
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
