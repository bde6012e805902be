/*
 * Shows the landlord's completed received orders in a pull-to-refresh list, backed by a
 * ReceiveOrderCompletedModel that is passed to the constructor and reports loads back to this
 * fragment as a listener. onCreateView builds the adapter and wires the list, then initListener
 * hooks every row's accept and chat actions into acceptOrder and talkToOrderSubmitter. Accepting
 * goes through the application-wide order manager; on success the order is removed from the model
 * and the list reloads. Chatting builds a NewChatActivity intent from the order's submitter and
 * the logged-in account, and each time the tab becomes visible the page code is reset, logged and
 * the list reloaded from the top.
 */
package com.raltalia.landlord.pages.receiveorder.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.ui.NewChatActivity;
import com.raltalia.android.shortrent.manager.LandlordOrderManager;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.StartSoftwareUtils;
import com.raltalia.common.adapter.BaseOrderListAdapter;
import com.raltalia.common.fragment.ListViewOrderFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.beans.RawSessionData;
import com.raltalia.landlord.beans.ReceiveOrderDetail;
import com.raltalia.landlord.pages.order.activitys.TabOrderManagerActivity;
import com.raltalia.landlord.pages.receiveorder.adapter.ReceiveOrderListAdapter;
import com.raltalia.landlord.pages.receiveorder.data.ReceiveOrderCompletedModel;
import com.raltalia.landlord.pages.receiveorder.view.ReceiveOrderManageItemView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ValidFragment")
@NBSInstrumented
public class ReceiveOrderCompletedFragment extends
		ListViewOrderFragment<ReceiveOrderDetail> implements RefreshListView.OnItemClickListener {

	/**
	 * Stays null when the no-argument constructor is used, as when Android re-creates the
	 * fragment; onModelDidFinishLoad checks for that, but createModel hands it to the base class
	 * unchecked.
	 */
	private ReceiveOrderCompletedModel orderModel;
	private ReceiveOrderListAdapter orderListAdapter;
	/**
	 * Only stored and returned through the accessors below; nothing in this class calls it.
	 */
	private TabOrderManagerActivity.UpdateOrderTitleListener updateOrderTitleListener;
	/**
	 * The popup fields are set only by showIntroSpinner.
	 */
	private View layoutPopup;
	private View layoutClose;
	private PopupWindow popupWindow;

	public ReceiveOrderCompletedFragment() {
	}

	@SuppressLint("ValidFragment")
	public ReceiveOrderCompletedFragment(ReceiveOrderCompletedModel orderModel) {
		this.orderModel = orderModel;
		// Registering here is what makes onModelDidFinishLoad fire for this model; a null model
		// throws at this line.
		this.orderModel.addListener(this);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Writes a global page code; setUserVisibleHint writes the same value again whenever the
		// tab is shown.
		MayiApplication.pageType = "LQ-02";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		// The adapter must exist before the list is wired, because getAdapter simply returns this
		// field; its context is the host activity's parent.
		orderListAdapter = new ReceiveOrderListAdapter(getActivity().getParent(),1);
		containerView = (ViewGroup) inflater.inflate(
				R.layout.receive_order_list_fragment_to_zs, null, false);
		listView = (RefreshListView) containerView
				.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
		// Paging is off, so the whole set comes from a refresh and the footer tip below marks the
		// end.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(getAdapter());
		listView.setRefreshListViewListener(this);
		getAdapter().setAdapterListener(this);
		initData();
		// Needs the adapter created above, since it installs the per-row listener on it.
		initListener();
		return containerView;
	}

	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);
		if (orderModel != null) {
			// The footer tip shows once the adapter holds at least the model's total: total 10
			// with 10 rows shows it, total 12 with 10 rows hides it.
			if (orderModel.getTotalRoomNum() <= orderListAdapter.getCount()) {
				listView.setShowFootTip(true);
				listView.showFootTips();
			} else {
				listView.setShowFootTip(false);
				listView.hideFootTips();
			}
		}

	}

	// init data
	private void initData() {
	}

	@Override
	protected void createModel() {
		super.createModel();
		// Replaces whatever the base class set up with the model injected through the constructor.
		setModel(orderModel);
	}

	@Override
	public BaseOrderListAdapter getAdapter() {
		return orderListAdapter;
	}

	@Override
	protected void configEmptyView(View v) {
		super.configEmptyView(v);
		ImageView emptyIcon = (ImageView) v
				.findViewById(com.raltalia.pushlib.R.id.iv_model_fragment_empty_icon);
		TextView emptyTitle = (TextView) v
				.findViewById(com.raltalia.pushlib.R.id.tv_model_fragment_empty_title);
		emptyIcon.setBackgroundResource(R.drawable.order_is_null);
		emptyTitle.setText("暂无已完成的抢单需求");
	}

	public TabOrderManagerActivity.UpdateOrderTitleListener getUpdateOrderTitleListener() {
		return updateOrderTitleListener;
	}

	public void setUpdateOrderTitleListener(
			TabOrderManagerActivity.UpdateOrderTitleListener updateOrderTitleListener) {
		this.updateOrderTitleListener = updateOrderTitleListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A row tap only reports to the trace engine; acting on an order happens through the row's
		// own buttons.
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
			MayiApplication.pageType = "LQ-02";
			PageStatisticsUtils.onPageEvent(getActivity(), "LQ-02");
			// The hint can arrive before onCreateView, when listView is still null; the reload is
			// then skipped and the first load relies on the view setup.
			if (listView != null) {
				reload();
				// Jumps back to the top so the reloaded list is seen from its first row.
				listView.setSelection(0);
			}
		}
	}
	
	

	/**
	 * 初始化监听项
	 */
	private void initListener() {
		// Called whenever the adapter creates a row view; the cast assumes every row is a
		// ReceiveOrderManageItemView.
		getAdapter().setOnGetViewListener(new BaseOrderListAdapter.OnGetViewListener() {

			@Override
			public void onCreateView(View parent) {
				((ReceiveOrderManageItemView) parent)
						.setOnHandleOrderListener(new ReceiveOrderManageItemView.OnHandleOrderListener() {

							@Override
							public void onAcceptOrder(
									ReceiveOrderDetail orderInfo) {
								acceptOrder(orderInfo);
							}

							@Override
							public void onIgnoreOrder(
									ReceiveOrderDetail orderInfo) {

							}

							@Override
							public void onTalkToOrderSubmitter(
									ReceiveOrderDetail orderInfo) {
								talkToOrderSubmitter(orderInfo);
							}

						});
			}
		});

		// Asks the manager for fresh orders only when its shared order list is empty.
		if (MayiApplication.getInstance().getOrderManager2().getOrders().size() == 0) {
			forceRefresh();
		}

	}

	private void showIntroSpinner() {
		View tipView = LayoutInflater.from(getActivity().getParent()).inflate(
				R.layout.receive_order_intro_item_view_zs, null);
		layoutPopup = tipView.findViewById(R.id.layout_popup);
		layoutClose = tipView.findViewById(R.id.layout_close);
		// The close area and the popup body both just dismiss the tip.
		layoutClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				cancelPopWindow();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		layoutPopup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				cancelPopWindow();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		popupWindow = new PopupWindow(tipView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// A background is set so that the outside-touch setting below can dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.showAtLocation(listView, Gravity.CENTER, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// cancelPopWindow checks isShowing first, so calling it from the dismiss callback
				// does not dismiss twice.
				cancelPopWindow();
			}
		});
		popupWindow.showAsDropDown(tipView);
	}

	private void cancelPopWindow() {
		// The popup exists only after showIntroSpinner has run.
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}

	/**
	 * 确认订单
	 * 
	 * @param orderInfo
	 */
	private void acceptOrder(final ReceiveOrderDetail orderInfo) {
		final ProgressDialog progressDialog = new ProgressDialog(getActivity()
				.getParent());
		progressDialog.setMessage("正在处理...");
		// Touching outside does not cancel; the back key still does, which triggers the listener
		// below.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the dialog aborts the manager's pending order handling, so neither
				// result callback should then be needed.
				MayiApplication.getInstance().getOrderManager2()
						.cancelHandleOrder();
			}
		});
		progressDialog.show();
		MayiApplication.getInstance()
				.getOrderManager2()
				.acceptOrder(String.valueOf(orderInfo.getOrderId()),
						new LandlordOrderManager.OnHandleOrderCompleteListener() {

							@Override
							public void onHandleSuccess(String operateMessage) {
								progressDialog.dismiss();
								MobclickAgent.onEvent(getActivity(),
										"order_confirmation");
								// 从数据源删除
								orderModel.getOrders().remove(orderInfo);

								Toast.makeText(getActivity(), "确认订单成功",
										Toast.LENGTH_SHORT).show();
								updateData();
							}

							@Override
							public void onHandleFailed(Exception e) {
								progressDialog.dismiss();
								// Failure leaves the list untouched and shows the exception's
								// message.
								Toast.makeText(getActivity(), e.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						});
	}

	/**
	 * 与客户私信
	 * 
	 * @param orderInfo
	 */
	private void talkToOrderSubmitter(ReceiveOrderDetail orderInfo) {
		// With no order there is no submitter, so the method does nothing.
		if (orderInfo == null) {
			return;
		}
		// Stays empty when nobody is logged in; the self-chat check is then skipped and the chat
		// screen gets an empty senderId.
		String landlordid = "";
		if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
			landlordid = "" + MayiApplication.getInstance().getAccountManager().getAccount().getUserId();
		}
		// Compares string forms of the IDs: account 42 and submitter 42 give "42" equals "42", so
		// a toast is shown and no chat opens.
		if (!TextUtils.isEmpty(landlordid)
				&& landlordid.equals(String.valueOf(orderInfo.getSubmiter()
						.getUserId()))) {
			Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Both chat credentials are required; if either is missing, a toast is shown and
		// StartSoftwareUtils is called with the account's ticket, or null when logged out.
		if (TextUtils.isEmpty(MayiApplication.getInstance().getHxUserName())
				|| TextUtils.isEmpty(MayiApplication.getInstance().getHxPwd())) {
			Toast.makeText(getActivity(), R.string.huanxin_name_pwd_fail,
					Toast.LENGTH_SHORT).show();
			if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
				StartSoftwareUtils.startSoftware(MayiApplication.getInstance()
						.getAccountManager().getAccount().getTicket());
			} else {
				StartSoftwareUtils.startSoftware(null);
			}
			return;
		}
		RawSessionData session = new RawSessionData();
		session.setRoomId(orderInfo.getRoomId());
		session.setTargetUserName(orderInfo.getSubmiter().getNickName());
		session.setTargetUserHeadImageUrl(orderInfo.getSubmiter()
				.getHeadImgUrl());
		session.setTargetUserId(String.valueOf(orderInfo.getSubmiter()
				.getUserId()));

		// Remains 0 when no chat session with this submitter exists yet.
		long talkId = 0;
		MayiChatSession existSession = MayiApplication.getInstance()
				.getMayiChatManager()
				.getSessionByUserId(
						String.valueOf(orderInfo.getSubmiter().getUserId()));
		if (existSession != null) {
			talkId = existSession.getTalkId();
		}

		// 清除聊天内存列表
		MayiApplication.getInstance().getMemMsgList().clear();

		MobclickAgent.onEvent(getActivity(), "contact_user");
		Intent intent2 = new Intent(getActivity(), NewChatActivity.class);
		// User and room IDs go as strings and talkId as a long.
		intent2.putExtra("userId", "" + orderInfo.getSubmiter().getUserId());
		intent2.putExtra("talkId", talkId);
		intent2.putExtra("roomId", "" + orderInfo.getRoomId());
		intent2.putExtra("senderId", landlordid);
		// Own nickname and head image are null when no account is logged in.
		intent2.putExtra("nickName", MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getNickName() : null);
		intent2.putExtra("headImageUrl",
				MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl() : null);
		intent2.putExtra("toNick", orderInfo.getSubmiter().getNickName());
		intent2.putExtra("toIcon", orderInfo.getSubmiter().getHeadImgUrl());
		intent2.putExtra("isLandlord", true);
		startActivity(intent2);
	}

	/**
	 * 强制刷新订单
	 */
	private void forceRefresh() {
		int count = MayiApplication.getInstance().getOrderManager2()
				.getOrders().size();
		if (count > 0) {
		}
		// Unlike the check in initListener, this refresh runs regardless of the count.
		MayiApplication.getInstance().getOrderManager2().forceRefreshOrders();
	}

	private void updateData() {
		// Reloads the list through the base class after an order has been taken out of the model.
		reload();
		int count = MayiApplication.getInstance().getOrderManager2()
				.getOrders().size();
		if (count <= 0) {
		}
	}


}
