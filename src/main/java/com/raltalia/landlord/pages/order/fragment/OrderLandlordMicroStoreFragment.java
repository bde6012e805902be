/*
 * Shows the landlord's micro-store order list from an OrderBaseModel passed to the constructor,
 * with pull-to-refresh and no load-more. The constructor registers the fragment with that model
 * and registers a state listener with the app-wide OrderStatusManager; onDestroy removes both.
 * Each finished load, and each scroll that changes the top order, pushes a title of the form
 * "(current/total)" through the host's UpdateOrderTitleListener. The same load also pushes
 * notices, tips and face-scan data, so that listener must be set before loading or scrolling
 * starts. Accept or reject events reload the list and restore the saved scroll position, while
 * review events only patch the adapter. Item buttons either dial the guest or ask the server to
 * send a review request.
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
import com.umeng.analytics.MobclickAgent;

/**
 * Suppresses the lint check on the argument-taking constructor, which is the only way orderModel
 * is supplied; the no-argument constructor leaves it null and registers no listeners.
 */
@SuppressLint("ValidFragment")
public class OrderLandlordMicroStoreFragment extends ListViewOrderFragment<OrderDetail> implements RefreshListView.OnItemClickListener {

	/**
	 * Created in onCreateView and returned by getAdapter, so every base-class call through
	 * getAdapter reaches this instance.
	 */
	private OrderListAdapter orderListAdapter;
	/**
	 * One-based number of the order at the top of the list, used as the numerator of the title;
	 * reset to 1 whenever the page becomes visible.
	 */
	private int selectedIndex = 1;
	private OrderBaseModel orderModel;
	/**
	 * Held in a field so that onDestroy can unregister the same object that the constructor
	 * registered.
	 */
	private OnUpdateOrderStateListener onUpdateOrderStateListener = new OnUpdateOrderStateListener();
	private TabOrderManagerActivity.UpdateOrderTitleListener updateOrderTitleListener;
	String[] talkTitles = { "拨打电话", "取消" };
	/**
	 * Read from the host activity's intent in initData; when it is non-null, every item view hides
	 * its contact button.
	 */
	private String init_focus_user_id;
	/**
	 * This field and listViemItemTop record, when scrolling stops, the first visible position and
	 * the pixel offset of its top; updateOrderState uses them to restore the view after a rebind.
	 */
	private int position;
	private int listViemItemTop;
	
	public OrderLandlordMicroStoreFragment() {
		
	}
	
	/**
	 * orderModel must be non-null here, because addListener is called on it straight away.
	 */
	public OrderLandlordMicroStoreFragment(OrderBaseModel orderInvalidModel) {
		super();
		this.orderModel = orderInvalidModel;
		this.orderModel.addListener(this);
		
		MayiApplication.getInstance().getOrderStatusManager().addOrderListUpdateListener(onUpdateOrderStateListener);
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the global page code; setUserVisibleHint sets the same code again each time the
		// page becomes visible.
		MayiApplication.pageType = "LO-02";
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
		// Must come before listView.setAdapter(getAdapter()) below, which would otherwise bind
		// null; the adapter is built on the parent of the host activity.
		orderListAdapter = new OrderListAdapter(getActivity().getParent(), 1);
		
		containerView = (ViewGroup) inflater.inflate(R.layout.order_list_fragment_zs, null, false);
        listView = (RefreshListView) containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(getAdapter());
        listView.setRefreshListViewListener(this);
        
        getAdapter().setAdapterListener(this);
        
        // initListener relies on listView, so it has to run after the view lookups above.
        initData();
		initListener();
        
		return containerView;
    }
	
	@Override
	public void onModelDidFinishLoad(Model model) {
		super.onModelDidFinishLoad(model);
		if (orderModel != null) {
			// With selectedIndex 3 and 10 orders in total the title ends "(3/10)"; with a total of
			// 0, getTitleNum makes it "(0/0)".
			getUpdateOrderTitleListener().initOrderTitle(0, "微店订单("
					+ getTitleNum(selectedIndex) + "/"
					+ orderModel.getTotalRoomNum() + ")");
			getUpdateOrderTitleListener().updataNewNotice(orderModel.getNoticeUnreadNumber());
			getUpdateOrderTitleListener().updateInsuranceTips(orderModel.getInsuranceInfoPrompt());
			getUpdateOrderTitleListener().updateScanFaceUrl(orderModel.getFaceIdentifyUrl(), orderModel.isScanFaceEntrance());
			getUpdateOrderTitleListener().updateTopViewTips(orderModel.getTipsArray());
			// The footer tip appears once the adapter holds every order: a total of 10 with 10
			// rows shows it, and a total of 10 with 8 rows hides it.
			if (orderModel.getTotalRoomNum() <= orderListAdapter.getCount()) {
				listView.setShowFootTip(true);
				listView.showFootTips();
			} else {
				listView.setShowFootTip(false);
				listView.hideFootTips();
			}
		}
	}

	
	private void initData(){
		
		init_focus_user_id = getActivity().getIntent().getStringExtra("focus_user_id");
		
	}
	
	@Override
	protected void createModel() {
		super.createModel();
		
		// Replaces the model with the injected one after the base setup, so loads and callbacks go
		// through orderModel.
		setModel(orderModel);
	}

	@Override
	public BaseOrderListAdapter getAdapter() {
		return orderListAdapter;
	}
	
	@Override
	protected void configEmptyView(View v) {
		super.configEmptyView(v);
		
		ImageView icon = (ImageView) v.findViewById(com.raltalia.pushlib.R.id.iv_model_fragment_empty_icon);
		TextView title = (TextView) v.findViewById(com.raltalia.pushlib.R.id.tv_model_fragment_empty_title);
		
		// The empty-state text invites a tap to refresh again.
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
	
	// item的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroy() {
		// A fragment made with the no-argument constructor registered nothing, so there is nothing
		// to remove.
		if (orderModel != null) {
			orderModel.removeListener(this);
			MayiApplication.getInstance().getOrderStatusManager().removeOrderListUpdateListener(onUpdateOrderStateListener);
		}
		super.onDestroy();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// setUserVisibleHint can arrive before onCreateView, so the list work runs only once
		// listView exists; becoming visible reloads, jumps to the top and resets the title index
		// to 1.
		if (isVisibleToUser) {
			MayiApplication.pageType = "LO-02";
			PageStatisticsUtils.onPageEvent(getActivity(), "LO-02");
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
				// The position is saved only when scrolling settles, not on every scroll frame.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					position = listView.getFirstVisiblePosition();
					View v = listView.getChildAt(0);
					// An empty list has no child at index 0, so the offset falls back to 0.
					listViemItemTop = (v == null) ? 0 : v.getTop();
					System.out.println("scroll:"+position+","+listViemItemTop);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The top row maps to firstVisibleItem + 1, capped at the order count. With 10
				// orders, a first visible item of 4 gives 5, while 10 stays 10. With no model the
				// value is always firstVisibleItem + 1.
				if (firstVisibleItem != 0) {
					selectedIndex = orderModel == null || (firstVisibleItem + 1) <= orderModel
							.getOrders().size() ? (firstVisibleItem + 1)
							: firstVisibleItem;
				} else {
					selectedIndex = 1;
				}

				// lastSelectedIndex is inherited; comparing against it pushes the title only when
				// the top order actually changes.
				if (lastSelectedIndex != selectedIndex) {
					// 更新中间状态
					updateSelecedTitle();
				}
				lastSelectedIndex = selectedIndex;
			}
		});

		// Runs once for each item view the adapter creates, which wires that view's buttons.
		getAdapter().setOnGetViewListener(new BaseOrderListAdapter.OnGetViewListener() {
			@Override
			public void onCreateView(View orderTtemView) {
				final OrderManageItemView itemView = (OrderManageItemView) orderTtemView;
				
				if (init_focus_user_id != null) {
					// INVISIBLE keeps the button's space in the layout, so items line up the same
					// whether the button is shown or hidden.
					itemView.btnContactHer.setVisibility(View.INVISIBLE);
				}

				// Only the contact and review callbacks do anything; accept, reject, price change
				// and cleaning are ignored here.
				itemView
						.setOnHandleOrderListener(new OrderManageItemView.OnHandleOrderListener() {

							@Override
							public void onAcceptOrder(OrderDetail roomInfo) {
							}

							@Override
							public void onRejectOrder(OrderDetail roomInfo,
									int refuseReason) {
							}

							@Override
							public void onModifiyPrice(OrderDetail order) {
							}

							@Override
							public void onTalkToOrderSubmitter(
									final OrderDetail roomInfo) {
								MobclickAgent.onEvent(getActivity(),
										"contact_user");
								// Orders where isCtrip() is false dial the guest at once; the
								// others first show a dialog with getDialogDesc text whose action
								// button dials.
								if (!roomInfo.isCtrip()) {
                                    showPayMenu(roomInfo);
                                } else {
                                    showDialog(roomInfo);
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

		// Triggers a refresh of the app-wide order manager when it holds no orders yet.
		if (MayiApplication.getInstance().getOrderManager2().getOrders()
				.size() == 0) {
			forceRefresh();
		}

	}
	
	/**
	 * Opens the dialer with the submitter's mobile number; a null or empty number shows a toast
	 * saying the guest left no phone.
	 */
	protected void showPayMenu(OrderDetail orderInfo) {
		String telphone = orderInfo.getSubmiter().getMobile();
		if (telphone != null && telphone.length() > 0) {
			IntentUtilsLandlord.showDialToActivity(getActivity(), telphone);
		}else {
			ToastUtils.showToast(getActivity(), "房客没有留电话，无法联系");
		}
	}

	/**
	 * 请求评价
	 */
	private void reviewOrder(final OrderDetail orderInfo,
			final OrderManageItemView orderTtemView) {
		// Touching outside the dialog does not dismiss it, while cancelling it with back aborts
		// the pending request through cancelHandleReviewOrder.
		final ProgressDialog progressDialog = new ProgressDialog(getActivity()
				.getParent());
		progressDialog.setMessage("正在处理...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				MayiApplication.getInstance().getOrderManager2()
						.cancelHandleReviewOrder();
			}
		});
		progressDialog.show();
		MayiApplication
				.getInstance()
				.getOrderManager2()
				.reviewOrder(
						String.valueOf(orderInfo.getId()),
						new LandlordOrderManager.OnHandleOrderCompleteListener() {

							@Override
							public void onHandleSuccess(String json) {
								progressDialog.dismiss();
								// On success the order is marked reviewed (state 2) in the adapter
								// in place, with no reload from the model.
								orderListAdapter.updateReviewed(
										orderInfo.getId(), 2);
								orderListAdapter.notifyDataSetChanged();
								Toast.makeText(getActivity(),
										"已经将请求评价的短信发给房客，请关注房客评价", Toast.LENGTH_LONG)
										.show();
							}

							@Override
							public void onHandleFailed(Exception e) {
								progressDialog.dismiss();
								Toast.makeText(getActivity(), e.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						});

	}

	/**
	 * 联系房客
	 * 
	 * @param orderInfo
	 */
	private void talkToOrderSubmitter(OrderDetail orderInfo) {
		// Blocks chatting with oneself and requires chat credentials, restarting login with the
		// account ticket when they are missing. It then opens NewChatActivity with the existing
		// session's talkId, or 0 when the guest has no session.
		if (orderInfo != null) {
			String selfId = "";

			if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
				selfId = MayiApplication.getInstance().getAccountManager()
						.getAccount().getUserId()
						+ "";
			}
			// With no account selfId stays empty, so the self-chat check is skipped.
			if (!TextUtils.isEmpty(selfId)
					&& selfId.equals(String
							.valueOf(orderInfo.getSubmiter().getUserId()))) {
				Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself,
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(MayiApplication.getInstance()
					.getHxUserName())
					|| TextUtils.isEmpty(MayiApplication.getInstance()
							.getHxPwd())) {
				Toast.makeText(getActivity(), R.string.huanxin_name_pwd_fail,
						Toast.LENGTH_SHORT).show();
				if (MayiApplication.getInstance().getAccountManager()
						.getAccount() != null) {
					StartSoftwareUtils.startSoftware(MayiApplication
							.getInstance().getAccountManager().getAccount()
							.getTicket());
				} else {
					StartSoftwareUtils.startSoftware(null);
				}
				return;
			}

			final RawSessionData rawSessionData = new RawSessionData();
			rawSessionData.setRoomId(orderInfo.getRoomId());
			rawSessionData.setTargetUserName(orderInfo.getSubmiter()
					.getNickName());
			rawSessionData.setTargetUserHeadImageUrl(orderInfo.getSubmiter()
					.getHeadImgUrl());
			rawSessionData.setTargetUserId(String.valueOf(orderInfo
					.getSubmiter().getUserId()));

			MayiChatSession session = MayiApplication.getInstance()
					.getMayiChatManager()
					.getSessionByUserId(
							String.valueOf(orderInfo.getSubmiter().getUserId()));

			long talkId = 0;

			if (session != null) {
				talkId = session.getTalkId();
			}

			// The in-memory message list is cleared before the chat screen opens.
			MayiApplication.getInstance().getMemMsgList().clear();
			MobclickAgent.onEvent(getActivity(), "contact_user");
			Intent intent = new Intent(getActivity(), NewChatActivity.class);
			intent.putExtra("userId",
					orderInfo.getSubmiter().getUserId() + "");
			intent.putExtra("talkId", talkId);
			intent.putExtra("roomId",
					orderInfo.getRoomId() + "");
			intent.putExtra(
					"senderId",
					selfId);
			intent.putExtra(
					"nickName",
					MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getNickName() : null);
			intent.putExtra(
					"headImageUrl",
					MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl() : null);
			intent.putExtra("toNick", orderInfo
					.getSubmiter().getNickName());
			intent.putExtra("toIcon", orderInfo
					.getSubmiter().getHeadImgUrl());

			intent.putExtra("isLandlord", true);
			startActivity(intent);
		}
	}

	/**
	 * Always asks the app-wide order manager to refetch; the size check above has no effect on
	 * that.
	 */
	private void forceRefresh() {
		if (MayiApplication.getInstance().getOrderManager2().getOrders()
				.size() > 0) {
		}
		MayiApplication.getInstance().getOrderManager2().forceRefreshOrders();
	}

	/**
	 * The adapter is re-fed and re-bound to the list, then scrolled one row past the saved
	 * position when that row exists. With a saved position of 4 and a count of 20 it lands on 5;
	 * if position + 1 reaches the count, it stays at the saved position.
	 */
	private void updateOrderState(OrderDetail roomInfo) {
		reload();
		orderListAdapter.setRoomItemsArray(orderModel.getOrders());
        listView.setAdapter(orderListAdapter);
        listView.setSelectionFromTop(position+1<listView.getCount()?position+1:position, listViemItemTop);
		updateSelecedTitle();
	}
	
	private void updateReviewOrderState(OrderDetail roomInfo){
		// An empty order state marks the order as reviewed state 1, and any other state as 2.
		orderListAdapter.updateReviewed(roomInfo.getId(), TextUtils.isEmpty(roomInfo.getOrderState())?1:2);
		orderListAdapter.notifyDataSetChanged();
	}
	
	public void updateSelecedTitle(){
		if (orderModel != null) {
			// getUpdateOrderTitleListener is dereferenced without a check, so
			// setUpdateOrderTitleListener must already have been called.
			getUpdateOrderTitleListener().updateOrderTitle(0, "微店订单(" + getTitleNum(selectedIndex) + "/" + orderModel.getTotalRoomNum() + ")");
		}
	}
	
	/**
	 * This method and the three below it dereference orderModel and the title listener unchecked,
	 * so they may only be called on a fragment built with a model whose listener is set.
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
	 * Returns 0 instead of the index when the model reports no orders, so the title never reads
	 * "(1/0)".
	 */
	private int getTitleNum(int selectedIndex) {
		return orderModel != null && orderModel.getTotalRoomNum() == 0 ? 0
				: selectedIndex;
	}
	
	/**
	 * Accept and reject events trigger a full reload with position restore, while review events
	 * only update the adapter row.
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
		public void onCommentReview(OrderDetail roomInfo) {
			updateReviewOrderState(roomInfo);
		}

	}
	private void showDialog(final OrderDetail orderInfo){
		// The dialog is built on the parent of the host activity, like the adapter and the
		// progress dialog.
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
	
}
