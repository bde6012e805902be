/*
 * Shows an order that is waiting for payment and carries it through payment. A tap on the pay
 * button runs payAction, which checks the room count and tenant name and then offers a sheet of
 * pay methods: three online choices when the total payable is above zero, otherwise one coupon
 * choice. The chosen type is kept in currentPayType and sent to the server in a pay request. The
 * reply is routed by that type to the Alipay app, a web page, or an immediate success path. After
 * the app reports success, or on return from web payment, the order list is refreshed and the
 * order details are reloaded through the model.
 */
package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.manager.OrderManager;
import com.raltalia.android.shortrent.modules.pay.alipy.MobileSecurePayHelper;
import com.raltalia.android.shortrent.modules.pay.alipy.MobileSecurePayer;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;
import com.raltalia.android.shortrent.pages.web.WebActivity;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class OrderWaitPayOrderFragment extends OrderDetailBaseFragment {

	/**
	 * Built on first use and then reused, so the choices it offers reflect the total at the first
	 * tap.
	 */
	protected CActionSheetDialog payDialog;
	/**
	 * Receives the Alipay app result; a Handler built with no arguments binds to the looper of the
	 * thread that constructs the fragment.
	 */
	private AliSecurePayHandler payHandler = new AliSecurePayHandler();
	private CheckBox cbAgreeRule;
	/**
	 * Set when the web pay page is opened; onResume reads it once to refresh the order after the
	 * user returns.
	 */
	private boolean shouldRefreshOrderState = false;
	/**
	 * Set by performPayRequest before the request starts, and read by handlePaySignResult to
	 * choose how to use the reply.
	 */
	private String currentPayType;

	/**
	 * Pay type strings sent in the pay request and compared case-insensitively against
	 * currentPayType.
	 */
	private static final String ALI_PAY_SECURE = "secure";
	private static final String ALI_PAY_WAP = "wap";
	private static final String COUPON_PAY_ZERO = "zeropay";

	private TextView tvTradeRule;

	public OrderWaitPayOrderFragment(OrderDetailModel model) {
		super(model);
	}

	class UpdateOrderListCompleted implements OrderManager.UpdateOrderListListener {

		@Override
		public void updateOrderList() {

		}

		/**
		 * Called back by the order manager; builds a fresh model for the same order id, marked as
		 * paid and not web paid, and reloads its details along the after-payment path.
		 */
		@Override
		public void reRequestOrderInfo() {
			OrderDetailModel detailModel = (OrderDetailModel) getModel();
			OrderDetailModel orderDetailModel = new OrderDetailModel(
					detailModel.getOrderDetailInfo().getId());
			orderDetailModel.setOrderDetailInfo(null);
			orderDetailModel.setPaySuccess(true);
			orderDetailModel.setWebPay(false);
			orderDetailModel.loadDataBehindPay(getActivity());
		}

	}

	private UpdateOrderListCompleted updateOrderListCompleted = new UpdateOrderListCompleted();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = super.onCreateView(inflater, container, savedInstanceState);
		// Registered here and removed in onDestroyView, so the manager holds this listener only
		// while the view exists.
		MayiApplication
				.getInstance()
				.getOrderManager()
				.addOrderListUpdateListener(updateOrderListCompleted);

		// Only the large center button is given an action, Pay; the side buttons are passed null.
		updateButton(getBtnBottomLeft(), null);
		updateButton(getBtnBottomLargeCenter(), BottomButtonAction.Pay);
		updateButton(getBtnBottomRight(), null);

		setBottomVisibile(View.GONE);

		return v;
	}

	@Override
	protected View createBottomPanelView(LayoutInflater inflater) {
		// The base panel's return value is discarded, and this fragment supplies its own panel
		// with the trade rule link and the agree checkbox.
		super.createBottomPanelView(inflater);

		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.layout_submit_order_bottom, null, false);
		tvTradeRule = (TextView) layout.findViewById(R.id.layout_trade_rule);
		tvTradeRule.setOnClickListener(this);
		// Underlines the trade rule text so it reads as a link.
		tvTradeRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		cbAgreeRule = (CheckBox) layout
				.findViewById(R.id.cb_submit_order_agree_rule);
		cbAgreeRule.setOnClickListener(this);
		return layout;
	}

	@Override
	protected ViewGroup initView(LayoutInflater inflater) {
		FrameLayout frameLayout = (FrameLayout) inflater.inflate(
				R.layout.order_detail_pay_wait_fragment, null, false);

		// 总价
		tvTotalPrice = (TextView) frameLayout
				.findViewById(R.id.order_detail_price_total);
		// Clicks on the pay button reach onClick, which hands them on to the base class.
		btnBottomLargeCenter = (Button) frameLayout
				.findViewById(R.id.btn_order_detail_bottom_action);
		btnBottomLargeCenter.setOnClickListener(this);
		progressUtils = new ProgressUtils(getActivity());
		return frameLayout;
	}

	@Override
	public void onResume() {
		super.onResume();

		// True only after payWithAliWeb has opened the web page; it is reset before reloading so
		// later resumes do not reload again.
		if (shouldRefreshOrderState) {
			MayiApplication.getInstance().getOrderManager().updateOrderList();
			shouldRefreshOrderState = false;

			OrderDetailModel detailModel = (OrderDetailModel) getModel();
			detailModel.setOrderDetailInfo(null);
			// Marks the reload as following a web payment and reloads along the path used when
			// payment success is not yet confirmed.
			detailModel.setWebPay(true);
			detailModel.loadDataBehindNoPay(getActivity());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MayiApplication.getInstance().getOrderManager()
				.removeOrderListUpdateListener(updateOrderListCompleted);
	}

	@Override
	public void onClick(View v) {

		if (v == cbAgreeRule) {
			// The checkbox has already toggled when the click arrives; these branches swap its
			// background to match the new state.
			if (cbAgreeRule.isChecked()) {
				cbAgreeRule.setChecked(true);
				cbAgreeRule.setBackgroundResource(R.drawable.btn_checked_by_list);
			} else {
				cbAgreeRule.setChecked(false);
				cbAgreeRule.setBackgroundResource(R.drawable.btn_checked_list);
			}
		} else if (v == tvTradeRule) {
			IntentUtils.showTradeRuleActivity(getActivity(), tradeRules);
		} else {
			// Every other view, including the pay button, is handled by the base class.
			super.onClick(v);
		}

	}

	@Override
	protected void payAction() {

		OrderDetailModel detailModel = (OrderDetailModel) getModel();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Statistics are logged before validation, so a click is counted even when a check below
		// stops the payment.
		map.put("id", detailModel.getOrderDetailInfo().getId());
		map.put("ref", "order_detail");
		StatisticsUtils.logEvent("order_detail_paybtn_clk", map);
		MobclickAgent.onEvent(getActivity(), "payment_click");

		String peopleNumber = etRoomCount.getText().toString().trim();
		// trim has already removed spaces, so an input made only of spaces also fails here.
		if (TextUtils.isEmpty(peopleNumber) || peopleNumber.equals("")) {
			ToastUtils.showToast(getActivity(), "请选择入住房间数量");
			return;
		}

		String tenantName = etOrderTenantName.getText().toString().trim();
		if (TextUtils.isEmpty(tenantName) || tenantName.equals("")) {
			ToastUtils.showToast(getActivity(), "请填写下单人姓名");
			return;
		}

		// Reached only when both fields are filled.
		showPayDialog();

	}

	private void showPayDialog() {
		if (payDialog == null) {
			payDialog = new CActionSheetDialog(getActivity());
			payDialog.setTitle("选择支付方式");

			final OrderDetailModel detailModel = (OrderDetailModel) getModel();
			// The total payable decides the sheet: above zero gives app, web and bank card
			// choices; zero or empty gives only coupon payment.
			if (shouldSelectPayType()) {
				payDialog.addSheetItem("支付宝客户端支付", payDialog.getTextColor(),
						new CActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick() {
								MobclickAgent.onEvent(getActivity(), "alipay");

								HashMap<String, Object> map1 = new HashMap<String, Object>();
								map1.put("id", detailModel.getOrderDetailInfo()
										.getId());
								map1.put("ref", "order_detail");
								StatisticsUtils.logEvent(
										"order_detail_apppay", map1);

								performPayRequest(ALI_PAY_SECURE);
							}
						});
				payDialog.addSheetItem("支付宝网页支付", payDialog.getTextColor(),
						new CActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick() {
								MobclickAgent.onEvent(getActivity(), "alipay");

								HashMap<String, Object> map2 = new HashMap<String, Object>();
								map2.put("id", detailModel.getOrderDetailInfo()
										.getId());
								map2.put("ref", "order_detail");
								StatisticsUtils
										.logEvent("order_detail_webpay", map2);
								performPayRequest(ALI_PAY_WAP);
							}
						});
				// Bank card payment sends the same wap request and logs the same statistics event
				// as web payment.
				payDialog.addSheetItem("银行卡支付", payDialog.getTextColor(),
						new CActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick() {
								MobclickAgent.onEvent(getActivity(),
										"bank_card");
								HashMap<String, Object> map2 = new HashMap<String, Object>();
								map2.put("id", detailModel.getOrderDetailInfo()
										.getId());
								map2.put("ref", "order_detail");
								StatisticsUtils
										.logEvent("order_detail_webpay", map2);
								performPayRequest(ALI_PAY_WAP);
							}
						});
			} else {
				// Offered when nothing remains to pay; the zeropay reply leads straight to the
				// success path with no third-party step.
				payDialog.addSheetItem("使用优惠券支付", payDialog.getTextColor(),
						new CActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick() {

								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("id", detailModel.getOrderDetailInfo()
										.getId());
								map.put("ref", "order_detail");
								StatisticsUtils.logEvent(
										"order_detail_zeropay_yes", map);
								performPayRequest(COUPON_PAY_ZERO);
							}
						});
			}
			payDialog.setCancelListener(new CActionSheetDialog.CancelListener() {
				@Override
				public void onCancelListener() {
					MobclickAgent.onEvent(getActivity(), "cancel_payment");
				}
			});
		}
		// Shown on every tap, whether the dialog was just built or is being reused.
		payDialog.show();
	}

	private boolean shouldSelectPayType() {
		String totalPay = tvTotalPay.getText().toString();
		// Example: text 0 or 0.00 gives false and the coupon sheet, 128.5 gives true, and empty
		// text gives false.
		return !TextUtils.isEmpty(totalPay) && Double.parseDouble(totalPay) > 0;
	}

	private void performPayRequest(String payType) {
		// Stored before the request so the reply can be routed; a second request started before
		// the first answers overwrites it.
		currentPayType = payType;
		OrderDetailModel detailModel = (OrderDetailModel) getModel();
		OrderDetailInfo orderInfo = detailModel.getOrderDetailInfo();
		HttpRequest request = OrderRequestFactory.createPayRequest(orderInfo,
				payType);
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// The progress shown here is closed in both onSuccess and onFailure.
				getProgressUtils().showProgress("");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				getProgressUtils().closeProgress();
				// Passes the server reply on to the flow chosen by currentPayType.
				handlePaySignResult((JSONObject) content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				getProgressUtils().closeProgress();
				ToastUtils.showToast(getActivity(), error.getMessage());
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	private void handlePaySignResult(JSONObject json) {
		// Secure replies are read for signdata and sign, wap replies for redirectUrl; org.json
		// optString returns an empty string for a missing key.
		if (currentPayType.equalsIgnoreCase(ALI_PAY_SECURE)) {
			String signData = json.optString("signdata");
			String sign = json.optString("sign");
			payWithAliApp(signData, sign);
		} else if (currentPayType.equalsIgnoreCase(ALI_PAY_WAP)) {
			String payUrl = json.optString("redirectUrl");
			payWithAliWeb(payUrl);
		} else if (currentPayType.equalsIgnoreCase(COUPON_PAY_ZERO)) {
			ToastUtils.showToast(getActivity(), "支付成功");
			MayiApplication.getInstance().getOrderManager().updateOrderList();
			OrderDetailModel oldDetailModel = (OrderDetailModel) getModel();
			OrderDetailInfo oldDetailInfo = oldDetailModel.getOrderDetailInfo();
			// Switches the cached order to button type 2 and asks the activity to show the
			// fragment for it; with no activity, the cached info is dropped and the model loads it
			// again.
			oldDetailInfo.setOrderPageButtonType(2);
			oldDetailModel.setOrderDetailInfo(oldDetailInfo);
			OrderDetailActivity detailsPageActivity = (OrderDetailActivity) getActivity();
			if (detailsPageActivity != null) {
				detailsPageActivity.showFragment(oldDetailModel);
			} else {
				oldDetailModel.setOrderDetailInfo(null);
				oldDetailModel.loadData();
			}
		}
	}

	private void payWithAliApp(String signData, String sign) {
		try {
			MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(
					getActivity());
			// Continues only when detectMobile_sp returns true; otherwise this method shows
			// nothing.
			if (mspHelper.detectMobile_sp()) {
				String strOrderInfo = signData;
				// Appends the signature and its type in quoted form, e.g. signData a=1 and sign
				// xyz give a=1&sign="xyz"&sign_type="RSA".
				strOrderInfo += "&sign=" + "\"" + sign + "\"" + "&";
				strOrderInfo += "sign_type=" + "\"" + "RSA" + "\"";
				MobileSecurePayer msp = new MobileSecurePayer();
				// A false return shows a failure toast; any exception thrown here falls to the
				// catch below.
				boolean bRet = msp.pay(strOrderInfo, payHandler, 1,
						getActivity());
				if (!bRet) {
					ToastUtils.showToast(getActivity(), "支付宝调用失败");
				}
			}
		} catch (Exception ex) {
			ToastUtils.showToast(getActivity(), "远程调用服务失败");
		}
	}

	private void payWithAliWeb(String payUrl) {
		Intent webIntent = new Intent(getActivity(), WebActivity.class);
		webIntent.putExtra("extra_title", "支付订单");
		webIntent.putExtra("extra_url", payUrl);
		getActivity().startActivity(webIntent);
		// Set after the page is started so that onResume refreshes the order when the user comes
		// back.
		shouldRefreshOrderState = true;
	}

	private class AliSecurePayHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Only messages whose what is 1 are handled.
			if (msg.what == 1) {
				try {
					String strRet = (String) msg.obj;
					String tradeStatus = "resultStatus={";
					// Reads the status between the braces, e.g. resultStatus={9000};memo={} gives
					// start 0+14=14 and an end where };memo= begins, so payStatus is 9000; a
					// missing marker makes substring throw, and the catch logs it.
					int imemoStart = strRet.indexOf("resultStatus=");
					imemoStart += tradeStatus.length();
					int imemoEnd = strRet.indexOf("};memo=");
					String payStatus = strRet.substring(imemoStart, imemoEnd);
					// Only 9000 takes the success path; every other status is ignored here.
					if (payStatus.equals("9000")) {
						// 支付成功
						ToastUtils.showToast(getActivity(), "支付成功");

						Handler handler = new Handler();
						Runnable runnable = new Runnable() {
							public void run() {
								MayiApplication.getInstance()
										.getOrderManager().updateOrderList();
								OrderDetailModel detailModel1 = (OrderDetailModel) getModel();
								OrderDetailModel orderDetailModel = new OrderDetailModel(
										detailModel1.getOrderDetailInfo()
												.getId());
								orderDetailModel.setOrderDetailInfo(null);
								orderDetailModel.setPaySuccess(true);
								orderDetailModel.setWebPay(false);
								orderDetailModel
										.loadDataBehindPay(getActivity());
							}
						};
						// The refresh runs 2000 ms later on this handler's thread, then builds a
						// fresh model for the same order, marked as paid and not web paid.
						handler.postDelayed(runnable, 2000);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
