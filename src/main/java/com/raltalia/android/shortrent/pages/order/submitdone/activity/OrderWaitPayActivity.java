/*
 * Pays for a submitted order. It shows the trade rules and offers either the two Alipay options or
 * a zero-amount coupon payment, depending on shouldSelectPayType. Every payment path goes through
 * performPayRequest, which stores currentPayType before sending. handlePaySignResult then uses
 * that type to read the server's reply: app pay hands signed data to MobileSecurePayer, whose
 * result comes back through AliSecurePayHandler. Web pay opens WebActivity and sets
 * shouldReloadOrderInfo, so onResume re-fetches the order state. Success, or finding the order no
 * longer waiting for payment, ends in showOrderDetail.
 */
package com.raltalia.android.shortrent.pages.order.submitdone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.OrderFillInfo;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.beans.order.OrderPromotionType;
import com.raltalia.android.shortrent.manager.AccountManager;
import com.raltalia.android.shortrent.modules.pay.alipy.MobileSecurePayHelper;
import com.raltalia.android.shortrent.modules.pay.alipy.MobileSecurePayer;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.android.shortrent.pages.order.detail.fragment.OrderDetailBaseFragment;
import com.raltalia.android.shortrent.pages.web.WebActivity;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderWaitPayActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These pay type strings are sent in createPayRequest and compared case-insensitively in
	 * handlePaySignResult.
	 */
	private static final String ALI_PAY_SECURE = "secure";
	private static final String ALI_PAY_WAP = "wap";
	private static final String COUPON_PAY_ZERO = "zeropay";
	private OrderDetailInfo orderDetail;
	private ArrayList<String> tradeRules;
	private ProgressUtils progressUtils;
	private Button btnPay;
	/**
	 * Set at the start of performPayRequest and read when the response arrives. The last value set
	 * decides how any pending response is handled.
	 */
	private String currentPayType;
    private Button butnWebPay;
    private View layoutWebPayView;
    private View layoutAppPayView;
    private Button butnAppPay;
    private View layoutCouponPayZeroView;
    /**
     * Set only by payWithAliWeb and cleared in onResume, so each web-pay visit causes exactly one
     * refresh.
     */
    private boolean shouldReloadOrderInfo = false;
    private TextView tvTradeRule;
    
	/**
	 * Built with the no-argument Handler constructor during activity construction, so it is bound
	 * to that thread's Looper. The same instance is handed to every MobileSecurePayer call.
	 */
	private AliSecurePayHandler payHandler = new AliSecurePayHandler();
	
	private AccountManagerListenerImpl accountListenerImpl = new AccountManagerListenerImpl();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		orderDetail = (OrderDetailInfo)getIntent().getSerializableExtra("order_detail");
		// May be null; initValues falls back to placeholder text.
		tradeRules = getIntent().getStringArrayListExtra("tradeRule");
		
		progressUtils = new ProgressUtils(this);
		setContentView(R.layout.order_submit_done_page);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("支付订单");
		// initView must run first, because initValues writes to tvTradeRule, which initView
		// assigns.
		initView();
		initValues();

		MayiApplication.getInstance().getAccountManager().addListener(accountListenerImpl);
	}
	
	private void initValues() {
		// Each rule becomes an indented HTML bullet line: eight &nbsp;, then "*", two &nbsp;, the
		// text and <br>. For example, ["A","B"] renders as two bullet lines. A null or empty list
		// shows the placeholder message instead.
		if(tradeRules != null && tradeRules.size() > 0){
			StringBuilder sbf = new StringBuilder();
			for (String str : tradeRules) {
				sbf.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append("*&nbsp;&nbsp;").append(str).append("<br>");
			}
			tvTradeRule.setText(Html.fromHtml(sbf.toString()));
		} else {
			tvTradeRule.setText("交易规则为空!");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MayiApplication.getInstance().getAccountManager().removeListener(accountListenerImpl);
	}

	@Override
	protected void onBackAction() {
		super.onBackAction();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (shouldReloadOrderInfo) {
			// orderDetail must be non-null here, since its id is read directly.
			refreshOrderState(orderDetail.getId());
			shouldReloadOrderInfo = false;
		}
	}



	protected ProgressUtils getProgressUtils() {
		return progressUtils;
	}
	

	private void initView() {
		ViewGroup layoutInfo = (ViewGroup) findViewById(R.id.ll_order_submit_done_info);
		layoutInfo.setVisibility(View.GONE);

		View view = findViewById(R.id.layout_wati_confirm);
		view.setVisibility(View.GONE);
		
		findViewById(R.id.layout_trade_rule).setVisibility(View.VISIBLE);

		layoutWebPayView = findViewById(R.id.layout__web_pay);
		butnWebPay = (Button) findViewById(R.id.btn_order_submit_web_pay);
		butnWebPay.setOnClickListener(this);
		layoutWebPayView.setOnClickListener(this);
		layoutAppPayView = findViewById(R.id.layout_app_pay);
		layoutAppPayView.setOnClickListener(this);
		butnAppPay = (Button) findViewById(R.id.btn_order_submit_app_pay);
		butnAppPay.setOnClickListener(this);
		layoutCouponPayZeroView = findViewById(R.id.layout_coupon_pay_zero);
		layoutCouponPayZeroView.setOnClickListener(this);
		btnPay = (Button) findViewById(R.id.btn_order_submit_zer_pay);
		btnPay.setOnClickListener(this);

		TextView tvZerPayInfo = (TextView) findViewById(R.id.tv_order_zer_pay_info);

		layoutInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showOrderDetail();
			}
		});

		tvTradeRule = (TextView) findViewById(R.id.trade_rule);
		// When a pay type must be chosen, only the coupon zero-pay row is hidden. Otherwise both
		// Alipay rows are hidden, and the coupon description is taken from an OrderFillInfo built
		// from the order detail.
		if (shouldSelectPayType())	{
			layoutCouponPayZeroView.setVisibility(View.GONE);
		}
		else{
			OrderFillInfo orderFillInfo = OrderDetailBaseFragment.createOrderFillInfoFromDetail(orderDetail);
			layoutAppPayView.setVisibility(View.GONE);
			layoutWebPayView.setVisibility(View.GONE);

			tvZerPayInfo.setText("您可以使用(" + orderFillInfo.getPriceDetail().getCouponDesc() + ")支付订单"); 		
		}
	}
	
	private void refreshOrderState(long orderId) {
	    HttpRequest request = OrderRequestFactory.createOrderDetailRequest(orderId, false);
	    request.setResponseHandler(new ApiResponseHandler() {
	        @Override
	        public void onSuccess(Object jsonResult) {
	            super.onSuccess(jsonResult);
	            Gson gson = new Gson();
	            // The result is turned back into a string and parsed with Gson. A failure only
	            // reaches the base handler, so the screen stays as it is.
	            OrderDetailInfo orderDetailInfo = gson.fromJson(String.valueOf(jsonResult), OrderDetailInfo.class);
	            // 订单已不再处于待支付状态时，跳转到订单详情
	            if (orderDetailInfo.getOrderPageButtonType() != 1) {
	                showOrderDetail();
	            }
	        }
	        
	        @Override
	        public void onFailure(Exception error) {
	            super.onFailure(error);
	        }
	        
	    });
	    request.start(MayiApplication.getInstance().getHttpEngine());
	}

	private void showOrderDetail() {
	    // Waits 2000 ms, then opens the order detail with isPaySuccess true. This extra is also
	    // set when the call comes from refreshOrderState. finish() keeps back navigation from
	    // returning here.
	    new Handler().postDelayed(new Runnable() {
           
            @Override
            public void run() {
                Intent intent = new Intent(OrderWaitPayActivity.this, OrderDetailActivity.class);
                intent.putExtra("order_id", orderDetail.getId());
                intent.putExtra("isPaySuccess", true);
                startActivity(intent);
                finish();
            }
        }, 2000);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("请选择支付方式");
		// Uses the same predicate as initView, so the menu matches the visible options. Item ids 0
		// and 1 are what onContextItemSelected checks.
		if (shouldSelectPayType())	{
		    menu.add(0, 0, 0, "支付宝客户端支付");
	        menu.add(0, 1, 0, "支付宝网页支付");
		}
		else{
		    menu.add(0, 0, 0, "使用优惠券支付");
		}
	}

	/**
	 * 如果有使用折扣券的情况，并且余额不能支付全部，仍然需要手动选择支付方式。
	 * 	如果有使用余额，而且余额可以全部支付，则不需要选择支付方式
	 */
	private boolean shouldSelectPayType() {
		// The result is true only when both groups hold. Example: onlinePay 100 with a non-None
		// promotion of amount 100 makes the first group false, so the result is false and coupon
		// zero-pay is used. With promotion amount 30, the first group is true, and onlinePay > 0
		// makes the second true, so the user picks an Alipay option.
		OrderDetailInfo orderInfo = orderDetail;
		return 	(orderInfo.getPromotion() == null
				|| orderInfo.getPromotion().getType() == OrderPromotionType.None.getTypeValue()
				|| orderInfo.getOnlinePay() - orderInfo.getPromotion().getPromotionAmount()> 0
				)
				&&
				(orderInfo.getPromotionType() == OrderPromotionType.None.getTypeValue()
				|| orderInfo.getCouponPrice() <= 0
				|| orderInfo.getOnlinePay() > 0
				)				
				;
	}


	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The predicate is re-evaluated, so item 0 means secure pay in one mode and zeropay in the
		// other. It always returns true, which consumes the selection.
		if (shouldSelectPayType()) {
			if (item.getItemId() == 0) {
				performPayRequest(ALI_PAY_SECURE);
			} else if (item.getItemId() == 1) {
				performPayRequest(ALI_PAY_WAP);
			}					
		}
		else {
			if (item.getItemId() == 0) {
				performPayRequest(COUPON_PAY_ZERO);
			}					
		}
		return true;
	}
	
	private void performPayRequest(String payType) {
		this.currentPayType = payType;
		OrderDetailInfo orderInfo = orderDetail;
		HttpRequest request = OrderRequestFactory.createPayRequest(orderInfo,
				payType);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The progress dialog opens on start and is closed on both success and failure.
				getProgressUtils().showProgress("");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				getProgressUtils().closeProgress();
				// The content is cast to JSONObject; handlePaySignResult reads the fields that fit
				// currentPayType.
				handlePaySignResult((JSONObject) content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				getProgressUtils().closeProgress();
				if (error instanceof ApiErrorException) {
					ApiErrorException apiError = (ApiErrorException) error;
					// The not-waiting-pay error code triggers a state refresh instead of a toast.
					// That refresh moves to the detail page when the button type is not 1. Other
					// errors show the exception message.
					if (apiError.getErrorCode() == ApiErrorException.ApiErrorType.ORDER_NOTWAITPAY_ERROR.getCode()) {
						refreshOrderState(orderDetail.getId());
						return;
					}
				}
				ToastUtils.showToast(OrderWaitPayActivity.this, error.getMessage());
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	private void handlePaySignResult(JSONObject json) {
		// Secure pay reads signdata and sign, and wap reads redirectUrl. optString yields an empty
		// string for a missing key. Zeropay needs no fields and counts as paid.
		if (currentPayType.equalsIgnoreCase(ALI_PAY_SECURE)) {
			String signData = json.optString("signdata");
			String sign = json.optString("sign");
			payWithAliApp(signData, sign);
		} else if (currentPayType.equalsIgnoreCase(ALI_PAY_WAP)) {
			String payUrl = json.optString("redirectUrl");
			payWithAliWeb(payUrl);
		} else if (currentPayType.equalsIgnoreCase(COUPON_PAY_ZERO)) {
			ToastUtils.showToast(this, "支付成功");
			showOrderDetail();
		}
	}

	private class AliSecurePayHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// what == 1 matches the code passed to msp.pay in payWithAliApp.
			if (msg.what == 1) {
				try {
					String strRet = (String) msg.obj;
					String tradeStatus = "resultStatus={";
					// Takes the text between "resultStatus={" and "};memo=". For example,
					// "resultStatus={X};memo=..." gives "X". If a marker is missing, substring
					// throws, which the catch below swallows. Any status other than "9000" does
					// nothing.
					int imemoStart = strRet.indexOf("resultStatus=");
					imemoStart += tradeStatus.length();
					int imemoEnd = strRet.indexOf("};memo=");
					tradeStatus = strRet.substring(imemoStart, imemoEnd);
					if (tradeStatus.equals("9000")) {
						ToastUtils.showToast(OrderWaitPayActivity.this, "支付成功");
						showOrderDetail();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void payWithAliApp(String signData, String sign) {
		try {
			MobileSecurePayHelper payHelper = new MobileSecurePayHelper(this);
			// Payment continues only when detectMobile_sp returns true; otherwise this method does
			// nothing further.
			if (payHelper.detectMobile_sp()) {
				// Builds signData&sign="<sign>"&sign_type="RSA", with both values wrapped in
				// double quotes.
				String info = signData + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
				MobileSecurePayer msp = new MobileSecurePayer();
				// A false return shows a call-failed toast. An exception anywhere in this block
				// shows a different toast.
				boolean bRet = msp.pay(info, payHandler, 1, this);
				if (!bRet) {
					ToastUtils.showToast(this, "支付宝调用失败");
				}
			}
		} catch (Exception e) {
			ToastUtils.showToast(this, "远程调用服务失败");
		}
	}
	private void payWithAliWeb(String payUrl) {
	    Intent intent = new Intent(this, WebActivity.class);
	    intent.putExtra("extra_title", "支付订单");
	    intent.putExtra("extra_url", payUrl);
	    startActivity(intent);
	    // Set after starting the web page, so the next onResume, on return, re-checks the order
	    // state.
	    shouldReloadOrderInfo = true;
	}

	@Override
	public void onClick(View v) {
		// Each row layout and its button trigger the same pay type.
		if (v == layoutWebPayView || v== butnWebPay) {
			performPayRequest(ALI_PAY_WAP);
		}
		else if (v == layoutAppPayView || v == butnAppPay) {
			performPayRequest(ALI_PAY_SECURE);
		}
		else if (v == layoutCouponPayZeroView || v == btnPay) {
			performPayRequest(COUPON_PAY_ZERO);
		}
	}
	private class AccountManagerListenerImpl implements
			AccountManager.AccountManagerListener {
		@Override
		public void onUserLogedin() {

		}

		@Override
		public void onUserLogedout() {
			// Logging out closes the pay screen.
			finish();
		}
	}
}
