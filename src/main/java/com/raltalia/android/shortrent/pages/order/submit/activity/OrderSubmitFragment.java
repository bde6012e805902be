/*
 * Drives the order-submit screen: it checks the booking form, sends the order to the server, and
 * then starts the payment the user picked in an action sheet. A click on the submit button runs
 * checkAction, then the insured-person check request, then showPayDialog. The chosen sheet item
 * calls performSubmitRequest with a pay type, and on success performPayRequest runs, whose signed
 * result handlePaySignResult sends to the Alipay app, a web pay page, WeChat, or a zero-amount
 * coupon path. The static orderInfo, the two refresh flags and payStatus carry payment results
 * back into onResume, the Alipay handler and the broadcast receivers. Listeners and receivers
 * registered in onCreate are removed in onDestroy.
 */
package com.raltalia.android.shortrent.pages.order.submit.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.CheckInsuranceListResultInfo;
import com.raltalia.android.shortrent.beans.OrderFillInfo;
import com.raltalia.android.shortrent.beans.OrderPayStatesBean;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.beans.order.OrderPriceDetail;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.order.SelectScenicSpotItem;
import com.raltalia.android.shortrent.beans.order.SesameBean;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.manager.AccountManager;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.manager.OrderManager;
import com.raltalia.android.shortrent.mextra.AuthenticDialog;
import com.raltalia.android.shortrent.mextra.FreeDepositActivity;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.raltalia.android.shortrent.modules.pay.alix.PayResult;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.android.shortrent.pages.order.common.OrderSubmitCommonFragment;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;
import com.raltalia.android.shortrent.pages.order.submit.data.OrderSubmitModel;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPerson;
import com.raltalia.android.shortrent.pages.person.checkin.bean.UploadCheckinPerson;
import com.raltalia.android.shortrent.pages.rooms.search.activity.NewSearchRoomListActivity;
import com.raltalia.android.shortrent.pages.web.WebActivity;
import com.raltalia.android.shortrent.statistics.AppTrackUtils;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.android.shortrent.utils.ClickUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.OrderSuccessStatisticsUtil;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class OrderSubmitFragment extends OrderSubmitCommonFragment<Object> {
	/**
	 * Used as the Message.what value when the Alipay worker thread posts its result to payHandler,
	 * so it must differ from the other what values that handleMessage checks (1 and 11).
	 */
	private final static int SDK_PAY_FLAG = 10;
	private AccountManagerListenerImpl accountListenerImpl = new AccountManagerListenerImpl();
	private UpdateRoomListFilterManagerListener updateRoomListFilterManagerListener = new UpdateRoomListFilterManagerListener();
	private FilterManager filterManager;

	private TextView btnSubmit;
	private CancelInstallAliAppReceiver cancelInstallReceiver;
	private CloseSelfReceiver closeReceiver;
	/**
	 * These pay-type strings are passed to OrderRequestFactory.createPayRequest and later
	 * compared, ignoring case, against currentPayType in handlePaySignResult to pick the payment
	 * path.
	 */
	private static final String ALI_PAY_SECURE = "secure";
	private static final String ALI_PAY_WAP = "wap";
	private static final String WEIXIN_PAY = "weixin";
	private static final String COUPON_PAY_ZERO = "zeropay";
	/**
	 * Static, so one value is shared by every instance of this fragment and outlives it;
	 * performSubmitRequest sets it on success, and the pay paths, onResume and the receivers read
	 * it.
	 */
	private static OrderDetailInfo orderInfo;
	/**
	 * Set by performPayRequest before its request starts, so handlePaySignResult knows which
	 * fields to read from the sign response.
	 */
	private String currentPayType;

	private long roomId;
	private IWXAPI msgApi;
	private RelativeLayout rl_large_money_remind;
	protected CActionSheetDialog payDialog;
	private OrderSubmitModel orderSubmitModel;
	private OrderFillInfo fillInfo;

	private UpdateOrderListCompleted updateOrderListCompleted = new UpdateOrderListCompleted();

	/**
	 * Set to true by payWithAliWeb; onResume then refreshes the order list and routes on
	 * payStatus, and clears it. CloseSelfReceiver also clears it.
	 */
	private boolean shouldRefreshOrderState = false;

	/**
	 * Set to true by payHandler once the Alipay app returns; while it is true, onResume skips the
	 * web-pay refresh branch.
	 */
	private boolean shouldRefreshAppOrderState = false;

	/* 快速下单填充数据 */
	private int quickOrderId;
	private int landlordRespondId;
	private String roomNum;

	/**
	 * The fill info supplies the room id and dates to createModel, so it must be non-null before
	 * the model is built; getDetail stays null with this constructor.
	 */
	public OrderSubmitFragment(OrderFillInfo fillInfo, RoomSimpleInfo roomInfo) {
		super();
		this.fillInfo = fillInfo;
		this.roomInfo = roomInfo;
	}

	/**
	 * Same as the other constructor but also keeps getDetail; onResume reads its id as the room id
	 * unless roomInfo is also set.
	 */
	@SuppressLint("ValidFragment")
	public OrderSubmitFragment(OrderFillInfo fillInfo, GetDetail getDetail,
			RoomSimpleInfo roomInfo) {
		super();
		this.fillInfo = fillInfo;
		this.getDetail = getDetail;
		this.roomInfo = roomInfo;
	}

	/**
	 * Must be called before createModel runs to reach the model; performSubmitRequest copies the
	 * ids into the order only when both ids are non-zero.
	 */
	public void setQuickId(int qId, int landlordRespondId, String roomNum) {
		this.quickOrderId = qId;
		this.landlordRespondId = landlordRespondId;
		this.roomNum = roomNum;
	}

	/**
	 * Every listener and receiver registered here is removed in onDestroy; adding one here without
	 * removing it there would leave this fragment attached to application-wide managers after it
	 * is gone.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MayiApplication.getInstance().getOrderManager()
				.addOrderListUpdateListener(updateOrderListCompleted);
		MayiApplication.getInstance().getAccountManager()
				.addListener(accountListenerImpl);
		filterManager = MayiApplication.getInstance().getFilterManager();
		filterManager.addFilterListener(updateRoomListFilterManagerListener);

		cancelInstallReceiver = new CancelInstallAliAppReceiver();
		IntentFilter intentFilter = new IntentFilter(
				"com.raltalia.cancel.install.aliapp");
		getActivity().registerReceiver(cancelInstallReceiver, intentFilter);
		// 支付完成关闭本身的receiver
		closeReceiver = new CloseSelfReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.raltalia.shortrent.ordersubmit.close");
		getActivity().registerReceiver(closeReceiver, filter);
	}

	/**
	 * Runs on each return to the screen, which is how results of the web pay page and the WeChat
	 * app come back here.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// roomInfo is checked second, so when both it and getDetail are set, roomInfo's id wins.
		if (getDetail != null) {
			roomId = getDetail.getId();

		}
		if (roomInfo != null) {
			roomId = roomInfo.getRoomId();

		}
		// Only the web-pay path gets here: payWithAliWeb sets shouldRefreshOrderState, while an
		// Alipay app result sets shouldRefreshAppOrderState and blocks this branch. The flag is
		// cleared at once so a later resume does not run it again.
		if (this.shouldRefreshOrderState && !this.shouldRefreshAppOrderState) {
			MayiApplication.getInstance().getOrderManager().updateOrderList();
			this.shouldRefreshOrderState = false;
			// payStatus comes from the RESULT_OK extra in onActivityResult; if orderInfo is
			// missing, the pay-states screen is still opened with an empty order id and empty
			// tips.
			if (payStatus) {
				if (orderInfo != null) {
					OrderPayStatesBean orderPayStatesObj = new OrderPayStatesBean();
					orderPayStatesObj.setCurrentOrderId(orderInfo.getId() + "");

					orderPayStatesObj.setPayAction(0);
					orderPayStatesObj.setContinueOrderTip(orderInfo
							.getContinueOrderTip());
					orderPayStatesObj.setSubContinueOrderTip(orderInfo
							.getSubContinueOrderTip());
					if (getActivity() != null)
						IntentUtils.showOrderPayStatesActivity(getActivity(),
								true, orderPayStatesObj);

				} else {
					OrderPayStatesBean orderPayStatesObj = new OrderPayStatesBean();
					orderPayStatesObj.setCurrentOrderId("");

					orderPayStatesObj.setPayAction(0);
					orderPayStatesObj.setContinueOrderTip("");
					orderPayStatesObj.setSubContinueOrderTip("");
					if (getActivity() != null)
						IntentUtils.showOrderPayStatesActivity(getActivity(),
								true, orderPayStatesObj);

				}

			} else {
				// When the pay did not succeed, the order detail is loaded through the no-pay path
				// with success set to false.
				if (orderInfo != null) {
					final OrderDetailModel detailModel = new OrderDetailModel(
							orderInfo.getId());
					detailModel.setOrderDetailInfo(null);
					detailModel.setPaySuccess(false);
					detailModel.loadDataBehindNoPay(getActivity());

				}
			}

		}

		// The application-level flag is reset before the activity finishes, so it causes only one
		// finish.
		if (MayiApplication.getInstance().isSubmitOrderWXPay) {
			MayiApplication.getInstance().isSubmitOrderWXPay = false;
			getActivity().finish();
		}
	}

	/**
	 * Mirrors onCreate: both receivers, the account, order-list and filter listeners are removed
	 * here. The WeChat API kept in msgApi is detached only if the sheet item created it.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		getActivity().unregisterReceiver(closeReceiver);
		getActivity().unregisterReceiver(cancelInstallReceiver);
		MayiApplication.getInstance().getAccountManager()
				.removeListener(accountListenerImpl);
		MayiApplication.getInstance().getOrderManager()
				.removeOrderListUpdateListener(updateOrderListCompleted);
		filterManager.removeFilterListener(updateRoomListFilterManagerListener);
		// msgApi is set only when the WeChat sheet item was tapped, so it is null otherwise.
		if (getActivity() != null && msgApi != null) {
			msgApi.detach();
		}
	}

	/**
	 * Inflates the layout and binds the price-summary views that updateBottomTotalPrice later
	 * fills; the fields bound here must be set before any price update or click arrives.
	 */
	@SuppressLint("NewApi")
	@Override
	protected ViewGroup initView(LayoutInflater inflater) {
		FrameLayout layout = (FrameLayout) inflater.inflate(
				R.layout.submit_order_fragment1, null, false);
		rlSubmitOrderContent = (RelativeLayout) layout
				.findViewById(R.id.rl_submit_order_content);

		layoutScrollView = (ScrollView) layout
				.findViewById(R.id.layout_scroll_view);
		// Over-scroll mode exists from API 9, hence the version check before the call.
		if (Build.VERSION.SDK_INT >= 9) {
			layoutScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		rl_large_money_remind = (RelativeLayout) layout
				.findViewById(R.id.rl_big_order_remind);
		rl_large_money_remind.setOnClickListener(this);
		// 合计在线支付费用
		tv_online_pay = (TextView) layout
				.findViewById(R.id.order_detail_price_total);
		// 房费合计
		layout_order_total_price = (LinearLayout) layout
				.findViewById(R.id.layout_order_total_price);
		tv_order_total_price = (TextView) layout
				.findViewById(R.id.order_total_price);
		// The font is loaded from assets each time the view is built and applied only to the
		// online-pay total.
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/DIN Alternate Bold.ttf");
		tv_online_pay.setTypeface(tf);
		// 优惠合计(优惠减免)
		layout_order_discount_price = (LinearLayout) layout
				.findViewById(R.id.layout_order_discount_price);
		tv_order_discount_price = (TextView) layout
				.findViewById(R.id.tv_order_discount_price);
		// 含押金
		layout_included_deposit = (LinearLayout) layout
				.findViewById(R.id.layout_included_deposit);
		tv_deposit = (TextView) layout.findViewById(R.id.tv_deposit);

		ll_free_deposit = (LinearLayout) layout
				.findViewById(R.id.ll_free_deposit);
		ll_free_deposit.setOnClickListener(this);

		btnSubmit = (TextView) layout
				.findViewById(R.id.tv_order_detail_bottom_action);
		// The button starts enabled; it is turned off when a pay option is chosen and turned back
		// on when the submit request fails.
		setBtnSubmit(true);

		progressUtils = new ProgressUtils(getActivity());

		View ll_price_detail = layout.findViewById(R.id.ll_price_detail);
		ll_price_detail.setOnClickListener(this);
		return layout;
	}

	/**
	 * Only the MODEL state shows the order content here; the base class handles the other states
	 * and the shared view.
	 */
	@Override
	protected View showViewOfState(BaseFragment.FragmentViewState state) {
		switch (state) {
		case MODEL:
			rlSubmitOrderContent.setVisibility(View.VISIBLE);
			break;
		}
		return super.showViewOfState(state);
	}

	@Override
	protected void hideViewOfState(BaseFragment.FragmentViewState state) {
		switch (state) {
		case MODEL:
			rlSubmitOrderContent.setVisibility(View.GONE);
			break;
		}
		super.hideViewOfState(state);
	}

	/**
	 * Builds the model from the room id and check-in/out dates in fillInfo and copies in the
	 * quick-order ids. It is also called again after some submit errors to reload prices.
	 */
	@Override
	protected void createModel() {
		orderSubmitModel = new OrderSubmitModel(fillInfo.getRoomId(),
				fillInfo.getCheckinDate(), fillInfo.getCheckoutDate());

		orderSubmitModel.setQuickId(this.quickOrderId, this.landlordRespondId,
				this.roomNum);

		setModel(orderSubmitModel);

	}

	/**
	 * Clamps the room count to stock before the form is filled. Example: max 3 and count 5 gives
	 * 3; count 0 and max 2 gives 1; max 0 keeps 0, which checkAction later rejects as lacking
	 * stock.
	 */
	@Override
	public void onModelDidFinishLoad(Model model) {
		fillInfo.setPriceDetail(orderSubmitModel.getOrderPriceDetail());
		fillInfo.setMaxBookCount(orderSubmitModel.getMaxBookCount());
		// 若原来填写房间间数超过库存，则填成库存数
		if (fillInfo.getBookCount() > orderSubmitModel.getMaxBookCount()) {
			fillInfo.setBookCount(orderSubmitModel.getMaxBookCount());
		}
		// 若原来填写房间间数为0间，则重填充成为1间
		if (fillInfo.getBookCount() <= 0
				&& orderSubmitModel.getMaxBookCount() > 0) {
			fillInfo.setBookCount(1);
		}
		fillWithInfo(fillInfo, orderSubmitModel, roomId);
		super.onModelDidFinishLoad(model);
	}

	/**
	 * isFastClick drops repeated taps so one press cannot start two submit flows.
	 */
	@Override
	public void onClick(final View view) {
		if (ClickUtils.isFastClick()) {
			return;
		}

		// Logs two analytics events and a click record with the room id before validation starts.
		if (view == btnSubmit) {
			MobclickAgent.onEvent(getActivity(), "payment_click");
			MobclickAgent.onEvent(getActivity(), "Book_ConfirmOrder");
			// 统计事件
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("rid", roomId);
				jsonObject.put("mid", 11);
				StatisticsUtils.onClick(1203, jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			checkAction();
		} else if (view.getId() == R.id.ll_price_detail) {
			MobclickAgent.onEvent(getActivity(), "Book_PriceDetail");
			// 统计事件
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("rid", roomId);
				jsonObject.put("mid", 7);
				StatisticsUtils.onClick(1203, jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			viewPriceDetailAction();
		} else if (view.getId() == R.id.rl_big_order_remind) {
			// Opens the large-amount page only when the price detail carries a jump URL.
			if (fillInfo != null
					&& !TextUtils.isEmpty(fillInfo.getPriceDetail()
							.getMaxAmountJumpUrl())) {
				Intent intent = new Intent(getActivity(),
						FreeDepositActivity.class);
				intent.putExtra("free_deposit_url", fillInfo
						.getPriceDetail().getMaxAmountJumpUrl());
				startActivity(intent);
			}
		} else {
			super.onClick(view);
		}
	}

	/**
	 * Validation runs in a fixed order and stops at the first failure with a toast: room count,
	 * check-in count, verified mobile, insured persons, stock, contact name, tickets. Only when
	 * all pass does the insurance check request start.
	 */
	private void checkAction() {
		hideSoftInputFromWindow();
		orderFillInfo.setTenantName(et_order_common_tenant_name.getText()
				.toString());
		// An empty room-count field is refused before the stored count is looked at.
		if (tv_order_common_room_number.getText().toString().length() == 0) {
			ToastUtils.showToast(getActivity(), "请输入房间数量");
			return;
		}
		// A count below 1 is refused only while stock exists; with no stock the later stock alert
		// is shown instead.
		if (orderFillInfo.getBookCount() < 1
				&& orderFillInfo.getMaxBookCount() > 0) {
			ToastUtils.showToast(getActivity(), "请输入房间数量");
			return;
		}

		// Read here so it can be parsed further down even when the price detail does not require a
		// check-in count.
		String checkinNum = this.tv_order_checkin_num.getText().toString()
				.trim();

		if (orderFillInfo != null) {

			OrderPriceDetail orderPriceDetail = orderFillInfo.getPriceDetail();
			if (orderPriceDetail != null && orderPriceDetail.isCheckInNum()) {
				checkinNum = tv_order_checkin_num.getText().toString().trim();
				if (TextUtils.isEmpty(checkinNum)) {
					ToastUtils.showToast(getActivity(), "请填写入住人数");
					return;
				}
			}

			// A missing mobile starts the verification flow in place of submitting.
			if (orderFillInfo.getTenantMobile() == null
					|| orderFillInfo.getTenantMobile().length() <= 0) {
				ToastUtils.showToast(getActivity(), "请验证您的手机号");
				authMobileAction();
				return;
			}

			// Both the getDetail and roomInfo entry paths require at least one insured person once
			// the price detail has loaded.
			if (getDetail != null && orderPriceDetail != null) {
				if (!isSelectInsurancePerson()) {
					ToastUtils.showToast(getActivity(), "请添加住宿意外险(免费赠送)");
					enterInsuranceChoose();
					return;
				}
			}

			if (roomInfo != null && orderPriceDetail != null) {
				if (!isSelectInsurancePerson()) {
					ToastUtils.showToast(getActivity(), "请添加住宿意外险(免费赠送)");
					enterInsuranceChoose();
					return;
				}
			}

		}

		if (isSelectInsurancePerson()) {
			Statistics.onEvent(getActivity(), "Book_NeedInsurance");
		}

		// A max count below 1 opens the stock dialog with its options to search again or change
		// dates.
		if (orderFillInfo.getMaxBookCount() < 1) {
			alertStockLackError("该房源库存不足,请更改入住日期");
			return;
		}
		String tenantName = orderFillInfo.getTenantName();
		// The pattern matches any name that holds at least one digit, so "Li2" is refused and "Li"
		// passes.
		if (!TextUtils.isEmpty(tenantName) && tenantName.matches(".*\\d+.*")) {
			ToastUtils.showToast(getActivity(), "联系人姓名不能包含数字");
			return;
		}
		// The last character of the shown text is dropped before parsing, so a number followed by
		// one unit character, as in "2" plus a suffix, gives 2.
		if (!TextUtils.isEmpty(checkinNum)) {
			orderFillInfo.setCheckInNum(Integer.parseInt(checkinNum.substring(
					0, checkinNum.length() - 1)));
		}

		// With tickets ticked, the list of chosen spots must exist and at least one must have a
		// count above zero.
		if (cb_entrance_ticket.isChecked()) {
			if (childArray == null) {
				ToastUtils.showToast(getActivity(), "请选择门票");
				return;
			} else if (childArray != null && !checkIsSelectTicket()) {
				ToastUtils.showToast(getActivity(), "请选择门票");
				return;
			}
		}

		// All checks passed; the flow goes on to the insured-person check request.
		checkIsPrepaidRoom();

	}

	/**
	 * Walks each group and each spot, returning true at the first spot with a count above zero;
	 * empty groups or an empty list give false.
	 */
	public boolean checkIsSelectTicket() {

		for (int i = 0; i < childArray.size(); i++) {
			List<SelectScenicSpotItem> mlist = childArray.get(i);
			for (int j = 0; j < mlist.size(); j++) {
				SelectScenicSpotItem sssi = mlist.get(j);
				if (sssi.getBookNum() > 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Logs the click record, then starts the insured-person check whose success opens the pay
	 * sheet.
	 */
	private void checkIsPrepaidRoom() {
		// 统计事件
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("rid", roomId);
			jsonObject.put("mid", 12);
			StatisticsUtils.onClick(1203, jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		createCheckInsuranceListRequest();

	}

	private ProgressUtils progressUtils;
	protected ScrollView layoutScrollView;// 滚动view
	private RelativeLayout rlSubmitOrderContent;
	private boolean payStatus;

	/**
	 * Submits the order; a non-null payType chains straight into performPayRequest, while null
	 * (the pay-later path) opens the order detail page and finishes this activity.
	 */
	private void performSubmitRequest(final String payType) {
		// Both quick-order ids must be non-zero before they are copied into the order.
		if ((quickOrderId != 0 && landlordRespondId != 0)) {
			orderFillInfo.setQuickOrderId(quickOrderId);
			orderFillInfo.setLandlordRespondId(landlordRespondId);
		}

		HttpRequest request = null;
		// With tickets ticked the request also carries the chosen spots in childArray.
		if (cb_entrance_ticket != null && cb_entrance_ticket.isChecked()) {
			request = OrderRequestFactory.createSubmitOrderRequest1(
					orderFillInfo, childArray);
		} else {
			request = OrderRequestFactory
					.createSubmitOrderRequest(orderFillInfo);
		}

		if (request != null) {
			// The progress dialog opened in onStart is closed in both onSuccess and onFailure.
			request.setResponseHandler(new ApiResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					progressUtils.showProgress("正在提交...");
				}

				// On failure the contact name is saved and the submit button is enabled again, so
				// the user can retry after the error dialog.
				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					System.out.println("onFailure" + error.getMessage());
					progressUtils.closeProgress();
					handleSubmitOrderFailed(error);
					saveTenantName();
					setBtnSubmit(true);
				}

				// The response is parsed with Gson into the order; its id and button type feed the
				// pay request or the detail page.
				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					System.out.println("onSuccess:" + content.toString());
					progressUtils.closeProgress();
					OrderSuccessStatisticsUtil
							.removeStatistics(orderFillInfo.getRoomId());
					MayiApplication.getInstance().getOrderManager()
							.updateOrderList();
					saveTenantName();
					JSONObject json = (JSONObject) content;
					Gson gson = new Gson();
					OrderDetailInfo orderInfo = gson.fromJson(String.valueOf(json),
							OrderDetailInfo.class);
					// Stored in the static field because the pay handler, receivers and onResume
					// read the order after this callback has returned.
					OrderSubmitFragment.orderInfo = orderInfo;
					MayiApplication
							.getInstance()
							.getAccountManager()
							.getAccountMiscInfo()
							.setLastOrderContactName(
									orderFillInfo.getTenantName());
					MayiApplication.getInstance().getAccountManager()
							.persistenceAccountMiscInfo();
					// The sheet items pass a pay type; only the pay-later cancel path passes null.
					if (!TextUtils.isEmpty(payType)) {
						performPayRequest(payType);
					} else {
						Activity activity = getActivity();
						if (activity != null) {
							Intent intent = new Intent(activity,
									OrderDetailActivity.class);
							intent.putExtra("order_id", orderInfo.getId());
							intent.putExtra("order_state",
									orderInfo.getOrderPageButtonType());
							// The quick-order extras are added only when a quick order id was set
							// by setQuickId.
							if (quickOrderId != 0) {
								intent.putExtra("roomNum", roomNum);
								intent.putExtra("quickOrderId", quickOrderId);
								intent.putExtra("landlordRespondId",
										landlordRespondId);
							}

							activity.startActivity(intent);
							activity.finish();
						} else {
							Log.i("yyc", "activity == null");
						}
					}
				}
			});
			request.start(MayiApplication.getInstance().getHttpEngine());
		}

	}

	/**
	 * A new sheet is built on each call. A positive online total gives the Alipay, WeChat and
	 * optional bank-card items; a zero total gives only the coupon item. Cancelling submits
	 * without paying.
	 */
	private void showPayDialog() {
		payDialog = new CActionSheetDialog(getActivity());
		payDialog.setTitle("选择支付方式");
		// showSelectPayType reads the total text that updateBottomTotalPrice wrote.
		if (showSelectPayType()) {
			Drawable alipay_icon = getActivity().getResources().getDrawable(
					R.drawable.alipay_icon);
			payDialog.addSheetItem("支付宝        ", payDialog.getTextColor(),
					alipay_icon, new CActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick() {

							MobclickAgent.onEvent(getActivity(), "alipay");
							// 统计事件
							try {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("rid", roomId);
								jsonObject.put("mid", 15);
								StatisticsUtils.onClick(1203, jsonObject);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// The submit starts before the button is disabled; the request runs
							// asynchronously, and its failure handler enables the button again.
							performSubmitRequest(ALI_PAY_SECURE);
							setBtnSubmit(false);

							AppTrackUtils.onSubmitOrder(roomId + "");

						}
					});

			Drawable wx_icon = getActivity().getResources().getDrawable(
					R.drawable.wx_icon);
			payDialog.addSheetItem("微信支付    ", payDialog.getTextColor(), wx_icon,
					new CActionSheetDialog.OnSheetItemClickListener() {

						@Override
						public void onClick() {
							// The WeChat API is created here only to check that the app is
							// installed; without it the order is not submitted.
							msgApi = WXAPIFactory.createWXAPI(getActivity(),
									null);
							if (msgApi.isWXAppInstalled()) {

								// 统计事件
								try {
									JSONObject jsonObject = new JSONObject();
									jsonObject.put("rid", roomId);
									jsonObject.put("mid", 16);
									StatisticsUtils.onClick(1203, jsonObject);
								} catch (JSONException e) {
									e.printStackTrace();
								}

								performSubmitRequest(WEIXIN_PAY);
								setBtnSubmit(false);

								AppTrackUtils.onSubmitOrder(roomId + "");

							} else {
								Toast.makeText(getActivity(), "没有安装微信",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
			// The bank-card item appears only when fillInfo allows it, and it uses the web pay
			// type.
			if (fillInfo.isShowBankCard()) {
				Drawable bank_icon = getActivity().getResources().getDrawable(
						R.drawable.bank_icon);
				payDialog.addSheetItem("银行卡支付", payDialog.getTextColor(),
						bank_icon, new CActionSheetDialog.OnSheetItemClickListener() {

							@Override
							public void onClick() {
								MobclickAgent.onEvent(getActivity(), "bank_card");
								// 统计事件
								try {
									JSONObject jsonObject = new JSONObject();
									jsonObject.put("rid", roomId);
									jsonObject.put("mid", 17);
									StatisticsUtils.onClick(1203, jsonObject);
								} catch (JSONException e) {
									e.printStackTrace();
								}

								performSubmitRequest(ALI_PAY_WAP); // 提交order后执行支付请求
								setBtnSubmit(false);

								AppTrackUtils.onSubmitOrder(roomId + "");

							}
						});
			}

		} else {
			// With nothing to pay online, the only item submits with the zero-pay type, whose sign
			// result shows success directly.
			Drawable coupon_icon = getActivity().getResources().getDrawable(
					R.drawable.coupon_icon);
			payDialog.addSheetItem("优惠券支付", payDialog.getTextColor(),
					coupon_icon, new CActionSheetDialog.OnSheetItemClickListener() {

						@Override
						public void onClick() {
							try {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("rid", roomId);
								jsonObject.put("mid", 18);
								StatisticsUtils.onClick(1203, jsonObject);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							performSubmitRequest(COUPON_PAY_ZERO);
							setBtnSubmit(false);

						}
					});
		}
		// Cancelling still submits the order, with a null pay type.
		payDialog.setCancelText("稍后支付");
		payDialog.setCancelListener(new CActionSheetDialog.CancelListener() {

			@Override
			public void onCancelListener() {
				// The order is submitted only if the button still shows the submit-orders label;
				// the name save, analytics and tracking run either way.
				if (btnSubmit.getText().equals(getString(R.string._submit_orders))) {

					// 统计事件
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("rid", roomId);
						jsonObject.put("mid", 19);
						StatisticsUtils.onClick(1203, jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					performSubmitRequest(null);
					setBtnSubmit(false);

				}
				saveTenantName();
				MobclickAgent.onEvent(getActivity(), "cancel_payment");

				AppTrackUtils.onSubmitOrder(roomId + "");

			}
		});
		payDialog.show();
	}

	protected void saveTenantName() {
		String tenantName = et_order_common_tenant_name.getText().toString();
		MayiApplication.getInstance().saveTenantName(tenantName);
	}

	/**
	 * Needs orderInfo set by a successful submit. The pay type is saved first so the response
	 * handler can branch on it.
	 */
	private void performPayRequest(final String payType) {
		currentPayType = payType;
		HttpRequest request = OrderRequestFactory.createPayRequest(orderInfo,
				payType);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				progressUtils.showProgress("");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				progressUtils.closeProgress();
				handlePaySignResult((JSONObject) content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				progressUtils.closeProgress();
				ToastUtils.showToast(getActivity(), error.getMessage());
			}
		});

		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * Reads different response fields per pay type: signdata and sign for the Alipay app,
	 * redirectUrl for web, the prepay fields for WeChat. Zero pay needs no fields and shows the
	 * pay-states screen at once.
	 */
	private void handlePaySignResult(JSONObject json) {
		if (currentPayType.equalsIgnoreCase(ALI_PAY_SECURE)) {
			String signData = json.optString("signdata");
			String sign = json.optString("sign");

			payWithAliApp(signData, sign);
		} else if (currentPayType.equalsIgnoreCase(ALI_PAY_WAP)) {
			String payUrl = json.optString("redirectUrl");

			payWithAliWeb(payUrl);
		} else if (currentPayType.equalsIgnoreCase(WEIXIN_PAY)) {
			String prepay_id = json.optString("prepay_id");
			String timeStamp = json.optString("timeStamp");
			String nonce_str = json.optString("nonce_str");
			String sign = json.optString("sign");
			String appid = json.optString("appid");
			String mch_id = json.optString("mch_id");
			payWithWeixin(prepay_id, timeStamp, nonce_str, sign, appid, mch_id);
		} else if (currentPayType.equalsIgnoreCase(COUPON_PAY_ZERO)) {

			// 优惠券支付
			ToastUtils.showToast(getActivity(), "支付成功");
			// With no stored order the success toast still shows, but no screen is opened.
			if (orderInfo != null) {
				MayiApplication.getInstance().getOrderManager()
						.updateOrderList();
				OrderPayStatesBean orderPayStatesObj = new OrderPayStatesBean();
				orderPayStatesObj.setCurrentOrderId(orderInfo.getId() + "");

				orderPayStatesObj.setPayAction(0);
				orderPayStatesObj.setContinueOrderTip(orderInfo
						.getContinueOrderTip());
				orderPayStatesObj.setSubContinueOrderTip(orderInfo
						.getSubContinueOrderTip());
				if (getActivity() != null)
					IntentUtils.showOrderPayStatesActivity(getActivity(), true,
							orderPayStatesObj);

			}
		}

	}

	/**
	 * Created on the main thread with the fragment, so messages from the Alipay worker thread are
	 * handled on the UI thread.
	 */
	private AliSecurePayHandler payHandler = new AliSecurePayHandler();

	/**
	 * Handles three what values: 1 with a raw result string, SDK_PAY_FLAG from payWithAliApp, and
	 * 11, which only shows a toast.
	 */
	@SuppressLint("HandlerLeak")
	private class AliSecurePayHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// The status is cut out between "resultStatus={" and "};memo=": for
			// "resultStatus={9000};memo=x" the start index lands after the brace and the cut gives
			// "9000". Strings without both markers throw, and the catch swallows that.
			if (msg.what == 1) {

				try {
					String strRet = (String) msg.obj;
					String tradeStatus = "resultStatus={";
					int imemoStart = strRet.indexOf("resultStatus=");
					imemoStart += tradeStatus.length();
					int imemoEnd = strRet.indexOf("};memo=");
					tradeStatus = strRet.substring(imemoStart, imemoEnd);
					if (tradeStatus.equals("9000")) {
						shouldRefreshAppOrderState = true;
						MayiApplication.getInstance().getOrderManager()
								.updateOrderList();
						ToastUtils.showToast(getActivity(), "支付成功");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (msg.what == SDK_PAY_FLAG) {
				// The flag is set before the status is read, so onResume skips its web-pay branch
				// whatever the result.
				shouldRefreshAppOrderState = true;
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultStatus = payResult.getResultStatus();
				Log.i("1019", "SDK_PAY_FLAG..." + resultStatus);
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					shouldRefreshAppOrderState = true;
					MayiApplication.getInstance().getOrderManager()
							.updateOrderList();
					OrderPayStatesBean orderPayStatesObj = new OrderPayStatesBean();
					orderPayStatesObj.setCurrentOrderId(orderInfo.getId() + "");

					orderPayStatesObj.setPayAction(0);
					orderPayStatesObj.setContinueOrderTip(orderInfo
							.getContinueOrderTip());
					orderPayStatesObj.setSubContinueOrderTip(orderInfo
							.getSubContinueOrderTip());
					if (getActivity() != null)
						IntentUtils.showOrderPayStatesActivity(getActivity(),
								true, orderPayStatesObj);
				} else {
					// Any other status reloads the order through the no-pay path, provided an
					// order was stored.
					if (orderInfo != null) {
						final OrderDetailModel detailModel = new OrderDetailModel(
								orderInfo.getId());
						detailModel.setOrderDetailInfo(null);
						detailModel.setPaySuccess(false);
						detailModel.loadDataBehindNoPay(getActivity());

					}

				}
			} else if (msg.what == 11) {
				// The toast is skipped when the fragment is detached.
				if (getActivity() != null)
					ToastUtils.showToast(getActivity(), "检查结果为：" + msg.obj);
			}
		}
	};

	/**
	 * Builds the pay string as signData plus quoted sign and sign_type fields, for example
	 * signData&sign="abc"&sign_type="RSA", and hands it to the Alipay SDK.
	 */
	private void payWithAliApp(final String signData, String sign) {
		final String payInfo = signData + "&sign=\"" + sign
				+ "\"&sign_type=\"RSA\"";

		// PayTask.pay blocks until the user leaves the Alipay screen, so it runs on a new thread
		// and its result goes back through payHandler.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(getActivity());
				// 调用支付接口
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				payHandler.sendMessage(msg);

			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Opens the web pay page for result; the order id goes along so the page can report on that
	 * order.
	 */
	private void payWithAliWeb(String payUrl) {
		Intent intent = new Intent(getActivity(), WebActivity.class);
		intent.putExtra("extra_title", "支付订单");
		intent.putExtra("extra_url", payUrl);
		intent.putExtra("isPay", true);
		intent.putExtra("extra_order_id", orderInfo.getId());
		getActivity().startActivityForResult(intent, 666);
		// Set after the page starts, so the next onResume refreshes the order list and routes on
		// payStatus.
		shouldRefreshOrderState = true;
	}

	/**
	 * Saves the pay-states data first so the screen can be shown after the WeChat app returns,
	 * then sends a PayReq built from the server's sign fields.
	 */
	private void payWithWeixin(String prepay_id, String timeStamp,
			String nonce_str, String sign, String appid, String mch_id) {
		if (orderInfo != null) {
			OrderPayStatesBean orderPayStatesObj = new OrderPayStatesBean();
			orderPayStatesObj.setCurrentOrderId(orderInfo.getId() + "");

			orderPayStatesObj.setPayAction(0);
			orderPayStatesObj.setContinueOrderTip(orderInfo
					.getContinueOrderTip());
			orderPayStatesObj.setSubContinueOrderTip(orderInfo
					.getSubContinueOrderTip());
			// The bean is handed to IntentUtils in place of opening the screen now, since the
			// WeChat result arrives outside this fragment.
			IntentUtils.setPayActionParam(orderPayStatesObj);
		}

		// The app id is kept on the application object before the request is sent.
		MayiApplication.getInstance().setPayWithWeixinId(appid);

		IWXAPI msgApi = WXAPIFactory.createWXAPI(MayiApplication.getContext(), null);
		PayReq req = new PayReq();
		// 应用id
		req.appId = appid;

		// 商户号
		req.partnerId = mch_id;

		// 预支付交易会话ID
		req.prepayId = prepay_id;

		// The fixed value the WeChat pay API expects in the package field.
		req.packageValue = "Sign=WXPay";
		// 随机编码，为了防止重复的，在后台生成
		req.nonceStr = nonce_str;

		// 时间戳，为了验证有效性的
		req.timeStamp = timeStamp;

		// 签名
		req.sign = sign;

		// The app is registered with the id from the server before the request is sent.
		msgApi.registerApp(appid);
		msgApi.sendReq(req);
	}

	/**
	 * A total that is empty or not above zero, such as "0.00", gives false and the coupon sheet;
	 * "128.5" gives true. Text that is not a number would make parseDouble throw.
	 */
	private boolean showSelectPayType() {
		String totalPay = tv_online_pay.getText().toString();

		if (TextUtils.isEmpty(totalPay) || !(Double.parseDouble(totalPay) > 0)) {

			return false;
		}
		return true;
	}

	/**
	 * Known API errors get their own dialogs; other API errors show the message as a toast, and
	 * codes 3013 and 3014 also reload the model or open the ticket page.
	 */
	private void handleSubmitOrderFailed(Exception error) {
		if (error instanceof ApiErrorException) {
			ApiErrorException apiError = ((ApiErrorException) error);
			int errorCode = apiError.getErrorCode();
			if (errorCode == ApiErrorException.ApiErrorType.ORDER_STOCK_LACK
					.getCode()) {
				alertStockLackError(error.getMessage());
			} else if (errorCode == ApiErrorException.ApiErrorType.ORDER_ROOMMINDAY_ERROR
					.getCode()) {
				alertRoomMinDayError();
			} else if (errorCode == ApiErrorException.ApiErrorType.COUPON_ALREADY_USED
					.getCode()) {
				alertCouponUsed(error);
			} else {
				ToastUtils.showToast(getActivity(), error.getMessage());
				if (errorCode == 3013) {
					createModel();

				}
				if (errorCode == 3014 ) {
					startTicketsActivity();

				}
			}
		} else {
			ToastUtils.showToast(getActivity(), error.getMessage());
		}
	}

	/*
	 * 走门票详情页
	 */
	private void startTicketsActivity() {
		// Passes the ticket URL, the ticket date range, the privilege flag and the current spot
		// lists; the result comes back with request code 4.
		if (orderFillInfo != null) {
			OrderPriceDetail orderPriceDetail = orderFillInfo.getPriceDetail();
			if (orderPriceDetail != null) {
				String scenicspotWap = orderPriceDetail.getScenicspotWap();
				Intent intent = new Intent(getActivity(),
						ScenicSpotTicketActivity.class);
				intent.putExtra("scenicspotWap", scenicspotWap);
				// The scenic-spot begin and end dates are parsed into Date objects before they are
				// put into the intent.
				Date checkinDate = DateUtil.getDateF(orderFillInfo
						.getPriceDetail().getBeginScenicspotDate());
				Date checkoutDate = DateUtil.getDateF(orderFillInfo
						.getPriceDetail().getEndScenicspotDate());

				intent.putExtra("checkInDate", checkinDate);
				intent.putExtra("checkOutDate", checkoutDate);
				intent.putExtra("havePrivilege", orderFillInfo.getPriceDetail().isHavePrivilege());
				intent.putExtra("listScenicspotItem", groupArray);
				intent.putExtra("selectListScenicspot", childArray);
				getActivity().startActivityForResult(intent, 4);
			}
		}
	}

	/**
	 * Confirming reloads the model so the prices are recomputed after the coupon is refused.
	 */
	private void alertCouponUsed(Exception error) {
		Dialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle("提交失败")
				.setMessage(error.getMessage())
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						createModel();
					}
				}).create();
		dialog.show();
	}

	/**
	 * Offers three ways out: search other rooms in the same city (clearing the stack above that
	 * list), dismiss, or pick new dates.
	 */
	private void alertStockLackError(String strMsg) {
		Dialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle("提交失败")
				.setMessage(strMsg)
				.setPositiveButton("查看其他",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (fillInfo != null) {
									Intent intent = new Intent(getActivity(),
											NewSearchRoomListActivity.class);
									intent.putExtra("cityPinyin",
											fillInfo.getCityPinyin());
									intent.putExtra("cityId", fillInfo.getCityId()
											+ "");
									// CLEAR_TOP reuses an existing room-list screen below this one
									// if there is one, and this activity finishes after it.
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									getActivity().startActivity(intent);

									getActivity().finish();
								}
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setNeutralButton("更改日期", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The date picker comes from the common base fragment.
						showSelectCalendarActivity();
					}
				}).create();
		dialog.show();
	}

	/**
	 * Same three options as the stock dialog, but with a fixed message about the minimum stay.
	 */
	private void alertRoomMinDayError() {
		Dialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle("提交失败")
				.setMessage("行程不满足房源要求的最小入住天数")
				.setPositiveButton("查看其他",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (fillInfo != null) {
									Intent intent = new Intent(getActivity(),
											NewSearchRoomListActivity.class);
									intent.putExtra("cityPinyin",
											fillInfo.getCityPinyin());
									intent.putExtra("cityId", fillInfo.getCityId()
											+ "");
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									getActivity().startActivity(intent);

									getActivity().finish();
								}
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setNeutralButton("更改日期", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showSelectCalendarActivity();
					}
				}).create();
		dialog.show();
	}

	/**
	 * Adds tickets and insurance to the base amounts, then shows one of three summary rows by
	 * priority: discount, then deposit, then room total. Example: onlinePay 300, no tickets,
	 * insurance 10 gives 310; if 310 reaches 10000 the large-amount notice is shown.
	 */
	@Override
	protected void updateBottomTotalPrice(double onlinePay,
			double roomTotalPrice, double discountPrice) {
		if (onlinePay < 0) { // 下单时可能出现onlinePay小于0
			onlinePay = 0;
		}

		// The ticket total is converted with PriceUtils.toYuan before it is added, while the
		// insurance total is added as it is.
		if (cb_entrance_ticket.isChecked()) {
			onlinePay += PriceUtils.toYuan(ticketTotalPrice);
			roomTotalPrice += PriceUtils.toYuan(ticketTotalPrice);
		}

		// Insurance is added to both the online amount and the room total.
		if (isSelectInsurancePerson()) {
				onlinePay = onlinePay + insuraceTotalPrice;
				roomTotalPrice = roomTotalPrice + insuraceTotalPrice;
		}

		// The threshold is compared after tickets and insurance are added, and before any deposit
		// waiver is taken off.
		if (onlinePay >= 10000) {
			rl_large_money_remind.setVisibility(View.VISIBLE);
		} else {
			rl_large_money_remind.setVisibility(View.GONE);
		}
		
		// A non-zero discount always wins and hides the deposit and total rows, even when a
		// deposit exists.
		if (discountPrice != 0) {
			layout_order_discount_price.setVisibility(View.VISIBLE);
			layout_included_deposit.setVisibility(View.GONE);
			layout_order_total_price.setVisibility(View.GONE);

		} else if (orderFillInfo.getPriceDetail().getOnPayDepositObj() != null 
				&& (isOnlineDeposit || orderFillInfo.getPriceDetail().getOnPayDepositObj().getType() ==3)) {
			// The deposit row is used when a deposit object exists and either isOnlineDeposit is
			// set or its type is 3.
			layout_order_discount_price.setVisibility(View.GONE);
			layout_included_deposit.setVisibility(View.VISIBLE);
			layout_order_total_price.setVisibility(View.GONE);

			// Deposit is the per-room price times the room count, for example 50000 times 2 gives
			// 100000 before PriceUtils formats it.
			int bookCount = orderFillInfo.getBookCount();
			long depositprice = orderFillInfo.getPriceDetail()
					.getOnPayDepositObj().getPrice()
					* bookCount;
			tv_deposit.setText("含押金" + PriceUtils.toPositivePriceFromFen(depositprice));
			SesameBean sesame = orderFillInfo.getPriceDetail().getSesameItem();
			if (sesame != null) {
				if (MayiApplication.getInstance().getAccount() == null) {
					ll_free_deposit.setVisibility(View.GONE);
				} else {
					// Without a logged-in account the free-deposit link is hidden whatever the
					// state; state 1 shows it, while 2 and 3 hide it.
					int state = sesame.getState();
					if (state == 1)
						ll_free_deposit.setVisibility(View.VISIBLE);
					else if (state == 2)
						ll_free_deposit.setVisibility(View.GONE);
					else if (state == 3) {
						// Only state 3 takes the converted deposit off the online amount and
						// changes the label to a waived deposit.
						ll_free_deposit.setVisibility(View.GONE);
						onlinePay = onlinePay - PriceUtils.toYuan(depositprice);
						tv_deposit.setText("已免押金" + PriceUtils.toPositivePriceFromFen(depositprice));
					}
				}
			} else {
				ll_free_deposit.setVisibility(View.GONE);
			}

		} else if (roomTotalPrice != 0) {
			layout_order_discount_price.setVisibility(View.GONE);
			layout_included_deposit.setVisibility(View.GONE);
			// The room total row is hidden when the advance ratio is exactly 1.
			if (orderFillInfo.getPriceDetail().getAdvanceRatio() == 1) {
				layout_order_total_price.setVisibility(View.GONE);
			} else {
				layout_order_total_price.setVisibility(View.VISIBLE);
			}
		} else {
			layout_order_discount_price.setVisibility(View.GONE);
			layout_included_deposit.setVisibility(View.GONE);
			layout_order_total_price.setVisibility(View.GONE);
		}

		// onlinePay is written after any deposit waiver, so showSelectPayType sees the reduced
		// amount.
		tv_online_pay.setText(PriceUtils.toPrice(onlinePay));
		tv_order_discount_price.setText(PriceUtils.toPrice(discountPrice));

		tv_order_total_price.setText(PriceUtils.toPrice(roomTotalPrice));

	}

	/**
	 * Disabling removes the click listener and greys the button, so a second tap cannot submit
	 * again during a request.
	 */
	private void setBtnSubmit(boolean isClickable) {
		if (btnSubmit != null) {
			if (isClickable) {
				btnSubmit.setOnClickListener(this);
				btnSubmit.setBackgroundResource(R.color.color_17BD88);
			} else {
				btnSubmit.setOnClickListener(null);
				btnSubmit.setBackgroundResource(R.color.color_D9D9D9);
			}
		}
	}

	/**
	 * Only reRequestOrderInfo acts: it reloads the stored order through the paid path with success
	 * set.
	 */
	class UpdateOrderListCompleted implements
			OrderManager.UpdateOrderListListener {
		@Override
		public void updateOrderList() {
		}

		@Override
		public void reRequestOrderInfo() {
			if (orderInfo != null) {
				final OrderDetailModel detailModel = new OrderDetailModel(
						orderInfo.getId());
				detailModel.setOrderDetailInfo(null);
				detailModel.setPaySuccess(true);
				detailModel.loadDataBehindPay(getActivity());

			}
		}
	}

	/*
	 * 取消安装支付宝客户端后重新加载订单
	 */
	public class CancelInstallAliAppReceiver extends BroadcastReceiver {
		/**
		 * Reloads the stored order through the paid path; no success flag is set here.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (orderInfo != null) {
				final OrderDetailModel detailModel = new OrderDetailModel(
						orderInfo.getId());
				detailModel.setOrderDetailInfo(null);
				detailModel.loadDataBehindPay(getActivity());

			}
		}
	}

	/**
	 * On logout the tenant mobile is cleared first, so checkAction asks for verification again.
	 */
	private class AccountManagerListenerImpl implements
			AccountManager.AccountManagerListener {
		@Override
		public void onUserLogedin() {
			if (orderFillInfo != null) {
				updateTenantUI();
			}
		}

		/**
		 * Unlike onUserLogedin, this does not check orderFillInfo for null before using it.
		 */
		@Override
		public void onUserLogedout() {
			orderFillInfo.setTenantMobile(null);
			updateTenantUI();
		}
	}

	/**
	 * Every filter change, out of date, updated or date changed, reloads this screen.
	 */
	private class UpdateRoomListFilterManagerListener implements
			FilterManager.FilterManagerListener {

		@Override
		public void onFilterDidOutOfDate(FilterManager manager,
				RoomSearchFilter filter) {
			reload();
		}

		@Override
		public void onFilterDidUpdated(FilterManager manager,
				RoomSearchFilter filter) {
			reload();
		}

		@Override
		public void onFilterDateUpdated(FilterManager manager,
				RoomSearchFilter filter) {
			reload();
		}
	}

	/**
	 * The pay extra chooses between the paid and unpaid reload; a null intent counts as unpaid.
	 */
	class CloseSelfReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean flag = false;
			if (intent != null) {
				flag = intent.getBooleanExtra("pay", false);
			}
			// Cleared so a later onResume does not also run the web-pay refresh for this payment.
			shouldRefreshOrderState = false;
			if (orderInfo != null) {
				final OrderDetailModel detailModel = new OrderDetailModel(
						orderInfo.getId());
				detailModel.setOrderDetailInfo(null);
				detailModel.setPaySuccess(flag);
				if (flag) {
					detailModel.loadDataBehindPay(getActivity());
				} else {
					detailModel.loadDataBehindNoPay(getActivity());
				}
			}
		}
	}

	/**
	 * Converts the chosen insured persons into upload objects and sends them as JSON. Warning
	 * texts from the server open the minor-booking dialog; otherwise a true check state opens the
	 * pay sheet.
	 */
	private void createCheckInsuranceListRequest() {
		// A second call within the double-click window does nothing, so two checks cannot open two
		// sheets.
		if (!SAppUtils.isFastDoubleClick()) {
			ArrayList<CheckinPerson> selectedCheckinPersonList = MayiApplication
					.getInstance().getCheckedInsuredPersonList();
			ArrayList<UploadCheckinPerson> uploadCheckinPersonList = new ArrayList<UploadCheckinPerson>();
			// A null or empty selection still sends the request, with an empty JSON list.
			if (selectedCheckinPersonList != null
					&& selectedCheckinPersonList.size() > 0) {
				for (int i = 0; i < selectedCheckinPersonList.size(); i++) {
					UploadCheckinPerson checkinPerson = new UploadCheckinPerson();
					checkinPerson.setIdcard(selectedCheckinPersonList.get(i)
							.getIdcard());
					checkinPerson.setRealname(selectedCheckinPersonList.get(i)
							.getRealname());
					checkinPerson.setIdtype(selectedCheckinPersonList.get(i)
							.getIdtype());
					checkinPerson.setBirthday(selectedCheckinPersonList.get(i)
							.getBirthday());
					uploadCheckinPersonList.add(checkinPerson);
				}
			}

			// Only id card, real name, id type and birthday are copied from each chosen person.
			Gson gson = new GsonBuilder().create();
			HttpRequest request = MayiRequestFactory
					.createCheckInsuranceListRequest(
							gson.toJson(uploadCheckinPersonList), 1);

			request.setResponseHandler(new ApiResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					progressUtils.showProgress("正在验证身份信息");
				}

				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					if (progressUtils != null) {
						progressUtils.closeProgress();
					}
					JSONObject json = (JSONObject) content;
					if (json != null) {
						Gson gson = new Gson();
						String s = String.valueOf(json);
						CheckInsuranceListResultInfo checkInfo = gson.fromJson(
								s, CheckInsuranceListResultInfo.class);
						if (checkInfo != null) {
							String[] allDesc = checkInfo.getAllMinorsDesc();
							boolean state = checkInfo.isCheckState();
							// The warning texts take priority: when present the pay sheet is not
							// opened, whatever the check state.
							if (allDesc != null && allDesc.length > 0) {
								fillDataDialog(allDesc);
							} else {
								if (state) {
									showPayDialog();
								}
							}
						}

					}

				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					if (progressUtils != null) {
						progressUtils.closeProgress();
					}
					if (error != null) {
						ToastUtils.showToast(getActivity(), error.getMessage());
					}
				}
			});
			MayiApplication.getInstance().getHttpEngine()
					.submitRequest(request);

		}
	}

	/**
	 * The dialog is shown only while the activity exists and is not finishing.
	 */
	private void fillDataDialog(String[] allDesc) {
		if (getActivity() != null && !getActivity().isFinishing()) {
			AuthenticDialog autheDialog = new AuthenticDialog(getActivity(),
					R.style.theme_dialog);
			autheDialog.setData("未成年人预定提醒", allDesc);
			autheDialog.show();
		}
	}

	/**
	 * Only resultCode is checked, not requestCode, so a RESULT_OK from any started activity sets
	 * payStatus from its extra.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// RESULT_OK reads the payStatus extra, which onResume uses after web pay; result 666 is
		// only logged.
		switch (resultCode) {
		case Activity.RESULT_OK:
			payStatus = data.getBooleanExtra("payStatus", false);
			break;

		case 666:
			Log.i("1207", "1373");
			break;
		}
	}

}
