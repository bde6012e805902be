/*
 * Shows an order that is waiting for payment, checks that the room count and orderer name are
 * filled in, and takes the user through paying by Alipay app, Alipay web page, WeChat or a
 * zero-amount coupon. The center bottom button leads through payAction, showPayDialog and
 * performPayRequest. The server's signed response goes to handlePaySignResult, which picks the
 * payment path from currentPayType. The Alipay app result comes back on payHandler, while the web
 * and WeChat paths set shouldRefreshOrderState so that onResume reloads the order after a 2-second
 * delay. A broadcast receiver (registered in onCreate, unregistered in onDestroy) and an
 * order-list listener (added in onCreateView, removed in onDestroyView) let other screens trigger
 * the same reload.
 */
package com.raltalia.android.shortrent.pages.order.detail.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.manager.OrderManager;
import com.raltalia.android.shortrent.modules.pay.alix.PayResult;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPersonList;
import com.raltalia.android.shortrent.pages.web.WebActivity;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.MD5;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.android.shortrent.utils.StatistUtil;
import com.raltalia.android.shortrent.views.CActionSheetDialog;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.common.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class OrderWaitLandlordFragment extends OrderDetailBaseFragment {

	public OrderWaitLandlordFragment(OrderDetailModel orderDetailModel) {
		super(orderDetailModel);
	}

	/**
	 * Message.what value that routes the Alipay SDK result from the payment thread into
	 * AliSecurePayHandler.
	 */
	private static final int SDK_PAY_FLAG = 10;
	/**
	 * Payment type strings passed to createPayRequest; handlePaySignResult compares them
	 * case-insensitively to choose how to finish payment.
	 */
	private final static String ALI_PAY_WAP = "wap";
	private final static String ALI_PAY_SECURE = "secure";
	private final static String WEIXIN_PAY = "weixin";
	private static final String COUPON_PAY_ZERO = "zeropay";

	private TextView tvTradeRule;
	private CheckBox cbAgreeRule;
	/**
	 * Created together with the fragment, so its no-argument Handler binds to the Looper of the
	 * thread that constructs the fragment; the worker thread in payWithAliApp posts its results
	 * here.
	 */
	private AliSecurePayHandler payHandler = new AliSecurePayHandler();

	protected CActionSheetDialog payDialog;

	/**
	 * Set when payment leaves the app (web page or WeChat) so the next onResume reloads the order.
	 * It is cleared by that reload and by CloseSelfReceiver, so only one reload runs.
	 */
	private boolean shouldRefreshOrderState = false;

	/**
	 * Filled from the web pay screen's result in onActivityResult; onResume uses it to choose
	 * between the pay-status screen and a plain reload.
	 */
	private boolean payStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The check-in person list is fetched only when the order has the ID card switch on and a
		// user is signed in; the result is kept in the application object, not in this fragment.
		if(orderDetailInfo != null){
			boolean IdCardSwitch = orderDetailInfo.isIdCardSwitch();
			if(IdCardSwitch && MayiApplication.getInstance().getAccount() != null){
				createCheckInPersonList();
			}
		}
		
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// fragment instance rather than its view.
		closeReceiver = new CloseSelfReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.raltalia.shortrent.ordersubmit.close");
		getActivity().registerReceiver(closeReceiver, intentFilter);
	}
	
	public void createCheckInPersonList() {
		HttpRequest createHttpRequest = MayiRequestFactory
				.createListCheckinPersonRequest();
		createHttpRequest.setResponseHandler(new ApiResponseHandler() {

			// The state goes to "loading" first and to "done" on both success and failure.
			// Anything waiting on the "com.raltalia.shortrent.loading.state" broadcast is therefore
			// always released.
			public void onStart() {
				super.onStart();
				MayiApplication.getInstance().setGetCheckInPersonListState("loading");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);

				// The response JSON is serialized back to text and parsed by Gson into
				// CheckinPersonList; only its contacter list is stored.
				JSONObject jsonObject = (JSONObject) content;
				Gson gson = new Gson();
				CheckinPersonList userdata = gson.fromJson(jsonObject.toString(),
						CheckinPersonList.class);
				MayiApplication.getInstance().setCheckInPersonList(userdata.getContacterList());
				MayiApplication.getInstance().setGetCheckInPersonListState("done");
				Intent intent = new Intent("com.raltalia.shortrent.loading.state");
				getActivity().sendBroadcast(intent);
			}

			@Override
			public void onFailure(Exception error) {
				// No list is stored on failure; only the state flag and the broadcast change.
				MayiApplication.getInstance().setGetCheckInPersonListState("done");
				Intent intent = new Intent("com.raltalia.shortrent.loading.state");
				getActivity().sendBroadcast(intent);
				super.onFailure(error);
			}

		});
		MayiApplication.getInstance().getHttpEngine()
				.submitRequest(createHttpRequest);
	}

	private UpdateOrderListCompleted updateOrderListCompleted = new UpdateOrderListCompleted();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The listener added here is removed in onDestroyView, so it matches the lifetime of the
		// view.
		MayiApplication.getInstance().getOrderManager()
				.addOrderListUpdateListener(updateOrderListCompleted);
		// A non-zero consult price shows the negotiated-price row; for example, 300 is shown as
		// 300 followed by the per-night unit suffix.
		if(orderDetailInfo != null && orderDetailInfo.getConsultPrice() != 0){
			ll_confer_price.setVisibility(View.VISIBLE);
			tv_confer_price.setText(orderDetailInfo.getConsultPrice()+"元/晚");
		}
		updateBottomBtn();
		return v;
	}

	class UpdateOrderListCompleted implements OrderManager.UpdateOrderListListener {

		/**
		 * Nothing is done when the order list changes; only reRequestOrderInfo reacts.
		 */
		@Override
		public void updateOrderList() {
		}

		/**
		 * Builds a fresh model for the same order id instead of reusing this fragment's model,
		 * then loads it through the after-payment path with paySuccess true and webPay false.
		 */
		@Override
		public void reRequestOrderInfo() {

			OrderDetailModel orderDetailModel2 = (OrderDetailModel) getModel();
			OrderDetailModel model = new OrderDetailModel(orderDetailModel2
					.getOrderDetailInfo().getId());

			model.setOrderDetailInfo(null);
			model.setWebPay(false);
			model.setPaySuccess(true);
			model.loadDataBehindPay(getActivity());

		}

	}

	protected void updateBottomBtn() {
		if (null == orderDetailInfo) {
			return;
		}
		// Button type 1 puts cancel on the left and 2 puts reorder there; any other value leaves
		// the left slot null. Every case puts pay in the large center button and null on the
		// right.
		int orderDetailButtonType = orderDetailInfo.getOrderDetailButtonType();
		switch (orderDetailButtonType) {
		case 1:
			updateButton(getBtnBottomLeft(), BottomButtonAction.CancelOrder);
			updateButton(getBtnBottomLargeCenter(),
					BottomButtonAction.PayImmediately);
			updateButton(getBtnBottomRight(), null);
			break;
		case 2:
			updateButton(getBtnBottomLeft(), BottomButtonAction.ReOrder);
			updateButton(getBtnBottomLargeCenter(),
					BottomButtonAction.PayImmediately);
			updateButton(getBtnBottomRight(), null);
			break;
		default:
			updateButton(getBtnBottomLeft(), null);
			updateButton(getBtnBottomLargeCenter(),
					BottomButtonAction.PayImmediately);
			updateButton(getBtnBottomRight(), null);
			break;
		}
	}

	private View ll_confer_price;
	private TextView tv_confer_price;
	
	/**
	 * Inflates the waiting-for-payment layout and binds the views this fragment uses; clicks on
	 * the center button come back to this fragment's onClick.
	 */
	@Override
	protected ViewGroup initView(LayoutInflater inflater) {
		FrameLayout contentView = (FrameLayout) inflater.inflate(
				R.layout.order_detail_pay_wait_fragment, null, false);
		
		tvTotalPrice = (TextView) contentView
				.findViewById(R.id.order_detail_price_total);
		btnBottomLargeCenter = (Button) contentView
				.findViewById(R.id.btn_order_detail_bottom_action);
		btnBottomLargeCenter.setOnClickListener(this);
		progressUtils = new ProgressUtils(getActivity());
		
		ll_confer_price = contentView.findViewById(R.id.ll_confer_price);
		tv_confer_price = (TextView) contentView.findViewById(R.id.tv_confer_price);
		
		return contentView;
	}

	class CloseSelfReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// With no intent the receiver treats the event as paid; with an intent, a missing pay
			// extra counts as not paid.
			boolean pay = true;
			if(intent != null){
				pay = intent.getBooleanExtra("pay",false);	
			}
			// Clearing the flag keeps onResume from starting a second reload after this one.
			shouldRefreshOrderState = false;
			OrderDetailModel model = (OrderDetailModel) getModel();
			model.setOrderDetailInfo(null);
			model.setWebPay(true);
			if(pay){
				model.loadDataBehindPay(getActivity());
			}else{
				model.loadDataBehindNoPay(getActivity());
			}
		}
	};
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK reads the payStatus extra; a cancel leaves payStatus as it was.
		switch(resultCode){
			case 	Activity.RESULT_OK:
				payStatus = data.getBooleanExtra("payStatus", false);
				break;
			case Activity.RESULT_CANCELED:
				break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// After the 2000 ms delay the order list is refreshed. With payStatus true and the ID card
		// switch on, the pay-status screen opens; every other case reloads through
		// loadDataBehindNoPay with webPay true.
		if (shouldRefreshOrderState) {
			Handler h = new Handler();
			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					MayiApplication.getInstance().getOrderManager()
							.updateOrderList();
					if(payStatus){
						if (orderDetailInfo != null && orderDetailInfo.isIdCardSwitch()) {
							shouldRefreshOrderState = false;
							startOrderPayStatesActivity();
						}else{
							shouldRefreshOrderState = false;
							OrderDetailModel model = (OrderDetailModel) getModel();
							model.setOrderDetailInfo(null);
							model.setWebPay(true);
							model.loadDataBehindNoPay(getActivity());
						}
					}else{
						shouldRefreshOrderState = false;
						OrderDetailModel model = (OrderDetailModel) getModel();
						model.setOrderDetailInfo(null);
						model.setWebPay(true);
						model.loadDataBehindNoPay(getActivity());
					}
				}
			}, 2000);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MayiApplication.getInstance().getOrderManager()
				.removeOrderListUpdateListener(updateOrderListCompleted);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		getActivity().unregisterReceiver(closeReceiver);
	}

	private CloseSelfReceiver closeReceiver;

	@Override
	public void onClick(View v) {
		// Clicks not handled here fall through to the base fragment's onClick.
		if (v == tvTradeRule) {
			IntentUtils.showTradeRuleActivity(getActivity(), tradeRules);
		} else if (v == btnBottomLargeCenter) {
			payAction();
		} else {
			super.onClick(v);
		}
	}

	protected void payAction() {
		OrderDetailModel model = (OrderDetailModel) getModel();
		// Analytics carry the order id only when the model and its info exist; the validation
		// below runs either way.
		HashMap<String,Object> args = new HashMap<String,Object>();
		if (model != null && model.getOrderDetailInfo() != null) {
			args.put("id", model.getOrderDetailInfo().getId());
			args.put("ref", "order_detail");
			StatisticsUtils.logEvent("order_detail_paybtn_clk", args);
		}
		
		MobclickAgent.onEvent(getActivity(), "payment_click");

		// The room count and the orderer name must both be non-blank after trimming; the first
		// empty field shows a toast and the pay dialog is not opened.
		String roomCount = etRoomCount.getText().toString().trim();
		if(TextUtils.isEmpty(roomCount)||roomCount.equals("")){
			ToastUtils.showToast(getActivity(), "请选择入住房间数量");
			return;
		}
		String orderName = etOrderTenantName.getText().toString().trim();
		if(TextUtils.isEmpty(orderName)||orderName.equals("")){
			ToastUtils.showToast(getActivity(), "请填写下单人姓名");
			return;
		}
		showPayDialog();
	}

	private void showPayDialog() {
		// The sheet is built once and reused, so its payment options reflect the total at the
		// first show; later changes to the total do not rebuild it.
		if (payDialog == null) {
			payDialog = new CActionSheetDialog(getActivity());
			payDialog.setTitle("选择支付方式");
			final OrderDetailModel model = (OrderDetailModel) getModel();
			// A positive total offers Alipay app, WeChat and bank card (Alipay web) options; a
			// zero or empty total offers only the coupon zero-pay option.
			if (shouldSelectPayType()) {
				Drawable alipayIcon = getActivity().getResources().getDrawable(
						R.drawable.alipay_icon);
				payDialog.addSheetItem("支付宝        ", payDialog.getTextColor(),
						alipayIcon, new CActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick() {
								MobclickAgent.onEvent(getActivity(),
										"alipay");
								HashMap<String,Object> args = new HashMap<String,Object>();
								args.put("id", model.getOrderDetailInfo().getId());
								args.put("ref", "order_detail");
								StatisticsUtils.logEvent("order_detail_apppay", args);
								performPayRequest(ALI_PAY_SECURE);
							}
						});
				Drawable weixinIcon = getActivity().getResources().getDrawable(
						R.drawable.wx_icon);
				payDialog.addSheetItem("微信支付    ", payDialog.getTextColor(),
						weixinIcon, new CActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick() {
								MobclickAgent.onEvent(getActivity(),
										"weixinpay");
								// WeChat pay is requested only if the WeChat app is installed;
								// otherwise a toast is shown and no server request is made.
								IWXAPI msgApi = WXAPIFactory.createWXAPI(
										getActivity(), null);
								if (msgApi.isWXAppInstalled()) {
									performPayRequest(WEIXIN_PAY);
								} else {
									Toast.makeText(getActivity(), "没有安装微信",
											Toast.LENGTH_SHORT).show();
								}
							}
						});
				Drawable bankIcon = getActivity().getResources().getDrawable(
						R.drawable.bank_icon);
				payDialog.addSheetItem("银行卡支付", payDialog.getTextColor(),
						bankIcon, new CActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick() {
								MobclickAgent.onEvent(getActivity(),
										"bank_card");
								HashMap<String,Object> args = new HashMap<String,Object>();
								args.put("id", model.getOrderDetailInfo().getId());
								args.put("ref", "order_detail");
								StatisticsUtils.logEvent("order_detail_webpay", args);
								performPayRequest(ALI_PAY_WAP);
							}
						});
			} else {
				Drawable couponIcon = getActivity().getResources().getDrawable(
						R.drawable.coupon_icon);
				payDialog.addSheetItem("优惠券支付", payDialog.getTextColor(),
						couponIcon, new CActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick() {
								HashMap<String,Object> args = new HashMap<String,Object>();
								args.put("id", model.getOrderDetailInfo().getId());
								args.put("ref", "order_detail");
								StatisticsUtils.logEvent("order_detail_zeropay_yes", args);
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
		payDialog.show();
	}

	/*
	 * 通过价格判断是否要显示支付宝和微信按钮
	 */
	private boolean shouldSelectPayType() {
		// Parses the shown total: "128.00" gives true, while "0" or empty text gives false. Text
		// that is not a number makes parseDouble throw NumberFormatException.
		String totlPriceStr = tvTotalPay.getText().toString();
		if (!TextUtils.isEmpty(totlPriceStr)
				&& Double.parseDouble(totlPriceStr) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Stored by performPayRequest so that handlePaySignResult can interpret the server response; a
	 * newer request overwrites it.
	 */
	private String currentPayType;

	private void performPayRequest(String payment) {
		currentPayType = payment;
		OrderDetailModel model = (OrderDetailModel) getModel();
		final OrderDetailInfo orderInfo = model.getOrderDetailInfo();
		HttpRequest createPayRequest = OrderRequestFactory.createPayRequest(
				orderInfo, payment);
		// The progress indicator shown in onStart is closed on both success and failure.
		createPayRequest.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				getProgressUtils().showProgress("");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				getProgressUtils().closeProgress();
				// Success here means the server returned signing data, not that payment finished;
				// handlePaySignResult continues the flow.
				StatistUtil.submitOrderSuc(orderInfo);
				handlePaySignResult((JSONObject) content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				getProgressUtils().closeProgress();
				// Only API errors reach the user. An invalid-coupon code opens a dialog that
				// reloads the order, and other codes show the server message; any other exception
				// only closes the progress indicator.
				if (error instanceof ApiErrorException) {
					ApiErrorException exception = (ApiErrorException) error;
					int erroCode = exception.getErrorCode();
					if (erroCode == ApiErrorException.ApiErrorType.ORDER_COUPON_UNVALID.getCode()) {
						alertCouponUsed(error);
					} else {
						ToastUtils.showToast(getActivity(),
								error.getMessage());
					}
				}
			}
		});
		createPayRequest.start(MayiApplication.getInstance().getHttpEngine());
	}

	private void startOrderPayStatesActivity() {
		// Passes the order id as a string together with the landlord-confirm flag, true, and the
		// advance ratio; orderDetailInfo must be non-null here.
		IntentUtils.showOrderPayStatesActivity(getActivity(), orderDetailInfo.getId()+"",
				orderDetailInfo.isLandlordConfirm(),true,orderDetailInfo.getAdvanceRatio());
	}

	private void alertCouponUsed(Exception error) {
		Dialog dialog = new AlertDialog.Builder(getActivity()).setTitle("提交失败")
				.setMessage(error.getMessage())
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming the dialog reloads the order through the base model.
						orderDetailModel.loadData();
					}
				}).create();
		dialog.show();
	}

	private void handlePaySignResult(JSONObject content) {
		// Dispatches on currentPayType: secure reads signdata and sign, wap reads redirectUrl,
		// weixin reads prepay_id, timeStamp, nonce_str and sign, and zeropay needs no fields.
		// optString yields empty strings for missing keys instead of throwing.
		if (currentPayType.equalsIgnoreCase(ALI_PAY_SECURE)) {
			String signdata = content.optString("signdata");
			String sign = content.optString("sign");
			payWithAliApp(signdata, sign);
		} else if (currentPayType.equalsIgnoreCase(ALI_PAY_WAP)) {
			String payUrl = content.optString("redirectUrl");
			payWithAliWeb(payUrl);
		} else if (currentPayType.equalsIgnoreCase(WEIXIN_PAY)) {
			String prepay_id = content.optString("prepay_id");
			String timeStamp = content.optString("timeStamp");
			String nonce_str = content.optString("nonce_str");
			String sign = content.optString("sign");

			payWithWeixin(prepay_id, timeStamp, nonce_str, sign);
		} else if (currentPayType.equalsIgnoreCase(COUPON_PAY_ZERO)) {
			// Zero pay completes with the server response itself, so success is shown at once and
			// the order list is refreshed.
			ToastUtils.showToast(getActivity(), "支付成功");
			MayiApplication.getInstance().getOrderManager().updateOrderList();
			if(orderDetailInfo != null && orderDetailInfo.isIdCardSwitch()){
				startOrderPayStatesActivity();
			}else{
				OrderDetailModel model = (OrderDetailModel) getModel();
				OrderDetailInfo orderDetailInfo = model.getOrderDetailInfo();
				// Without the ID card switch, the page button type is set to 2 on the current info
				// and the activity is asked to show the matching fragment. If the fragment is
				// detached, the info is cleared and reloaded instead.
				orderDetailInfo.setOrderPageButtonType(2);
				model.setOrderDetailInfo(orderDetailInfo);
				OrderDetailActivity activity = (OrderDetailActivity) getActivity();
				if (activity != null) {
					activity.showFragment(model);
				} else {
					model.setOrderDetailInfo(null);
					model.loadData();
				}
			}

		}
	}

	private void payWithAliApp(String signdata, String sign) {
		// Builds the Alipay order string; for example, signdata a=1 and sign xyz give
		// a=1&sign="xyz"&sign_type="RSA".
		final String payInfo = signdata + "&sign=\"" + sign + "\""
				+ "&sign_type=\"RSA\"";
		// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and hands the
		// raw result to payHandler as an SDK_PAY_FLAG message.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(getActivity());
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				payHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private void payWithAliWeb(String payUrl) {
		// The web page opens in WebActivity with request code 666; setting shouldRefreshOrderState
		// makes onResume reload the order after the user returns.
		Intent payIntent = new Intent(getActivity(), WebActivity.class);
		payIntent.putExtra("extra_title", "支付订单");
		payIntent.putExtra("extra_url", payUrl);
		payIntent.putExtra("isPay", true);
		OrderDetailModel model = (OrderDetailModel) getModel();
		payIntent.putExtra("extra_order_id", model.getOrderDetailInfo().getId());
		getActivity().startActivityForResult(payIntent, 666);
		shouldRefreshOrderState = true;
	}

	/**
	 * 微信支付
	 */
	private void payWithWeixin(String prepay_id, String timeStamp,
			String nonce_str, String sign) {
		System.out.println("weixin:prepay_id=" + prepay_id);
		System.out.println("weixin:sign=" + sign);
		
		// With the ID card switch on, pay-action parameters are stored through IntentUtils before
		// leaving for WeChat.
		if (orderDetailInfo != null && orderDetailInfo.isIdCardSwitch()) {
			IntentUtils.setPayActionParam(orderDetailInfo.getId()+"",
					orderDetailInfo.isLandlordConfirm(), 0,orderDetailInfo.getAdvanceRatio());
		}
		
		IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
		// The fixed package value and the configured app and partner ids go with the server's
		// prepay id, nonce, timestamp and sign.
		PayReq req = new PayReq();
		req.appId = "YOUR_WECHAT_APP_ID";
		req.partnerId = "YOUR_WECHAT_PARTNER_ID";
		req.prepayId = prepay_id;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = nonce_str;
		req.timeStamp = timeStamp;
		req.sign = sign;

		// 将该app注册到微信
		boolean registerApp = msgApi.registerApp("YOUR_WECHAT_APP_ID");
		boolean sendReq = msgApi.sendReq(req);
		System.out.println("weixin:registerApp=" + registerApp);
		System.out.println("weixin:sendReq=" + sendReq);
		// The app is registered with the WeChat API before sendReq; this flag makes onResume
		// reload the order once the user returns.
		shouldRefreshOrderState = true;
	}

	private String genNonceStr() {
		// The nonce is the MD5 digest of a random integer from 0 to 9999 in decimal; for example,
		// 42 becomes the digest of the bytes of "42".
		Random random = new Random();
		return MD5.getMessageDigest(String.valueOf(random.nextInt(10000))
				.getBytes());
	}

	private long genTimeStamp() {
		// Unix time in seconds; integer division drops the milliseconds, so 5999 ms gives 5.
		return System.currentTimeMillis() / 1000;
	}

	private String genAppSign(List<NameValuePair> params) {
		// Joins each pair as name=value& in list order, appends key= and the configured key, then
		// upper-cases the MD5 hex digest; pairs a=1 and b=2 sign a=1&b=2&key= followed by the key.
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_WECHAT_API_KEY");

		String appSign = MD5.getMessageDigest(sb.toString().getBytes())
				.toUpperCase();

		Log.e("orion", appSign);
		return appSign;
	}

	private class AliSecurePayHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Parses a raw result string. For resultStatus={9000};memo={}, the start index 0 plus
			// the 14-character prefix gives 14 and the end index is 18, so the status is 9000. Any
			// parse error is caught and printed.
			if (msg.what == 1) {
				try {
					String strRet = (String) msg.obj;
					String tradeStatus = "resultStatus={";
					int imemoStart = strRet.indexOf("resultStatus=");
					imemoStart += tradeStatus.length();
					int imemoEnd = strRet.indexOf("};memo=");
					tradeStatus = strRet.substring(imemoStart, imemoEnd);

					// On 9000, the order list and a fresh model are reloaded after 2000 ms with
					// webPay false and paySuccess true.
					if (tradeStatus.equals("9000")) {
						ToastUtils.showToast(getActivity(), "支付成功");
						StatistUtil.orderPaySuc(orderDetailInfo);
						Handler h = new Handler();
						h.postDelayed(new Runnable() {

							@Override
							public void run() {
								MayiApplication.getInstance()
										.getOrderManager().updateOrderList();
								OrderDetailModel model = (OrderDetailModel) getModel();
								OrderDetailModel model2 = new OrderDetailModel(
										model.getOrderDetailInfo().getId());

								model2.setOrderDetailInfo(null);
								model2.setWebPay(false);
								model2.setPaySuccess(true);
								model2.loadDataBehindPay(getActivity());
							}
						}, 2000);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == SDK_PAY_FLAG) {
				// PayResult extracts the status. A 9000 result reloads after 2000 ms or opens the
				// pay-status screen; 8000 only reports the result as pending. Any other status
				// shows failure and reloads through the no-pay path with paySuccess false.
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				// resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					ToastUtils.showToast(getActivity(), "支付成功");
					StatistUtil.orderPaySuc(orderDetailInfo);
					Handler h = new Handler();
					h.postDelayed(new Runnable() {

						@Override
						public void run() {
							MayiApplication.getInstance().getOrderManager()
									.updateOrderList();
							OrderDetailModel model = (OrderDetailModel) getModel();
							if (orderDetailInfo != null && orderDetailInfo.isIdCardSwitch()) {
								startOrderPayStatesActivity();
							}else{
								OrderDetailModel model2 = new OrderDetailModel(
										model.getOrderDetailInfo().getId());

								model2.setOrderDetailInfo(null);
								// This path sets webPay true, unlike reRequestOrderInfo and the
								// what == 1 branch, which set it false.
								model2.setWebPay(true);
								model2.setPaySuccess(true);
								model2.loadDataBehindPay(getActivity());
							}
						}
					}, 2000);
				} else if (TextUtils.equals(resultStatus, "8000")) {
					ToastUtils.showToast(getActivity(), "支付结果确认中");
				} else {
					ToastUtils.showToast(getActivity(), "支付失败");
					OrderDetailModel model = (OrderDetailModel) getModel();
					OrderDetailModel model2 = new OrderDetailModel(model
							.getOrderDetailInfo().getId());

					model2.setOrderDetailInfo(null);
					model2.setWebPay(true);
					model2.setPaySuccess(false);
					model2.loadDataBehindNoPay(getActivity());
				}
			}
		}
	}

}
