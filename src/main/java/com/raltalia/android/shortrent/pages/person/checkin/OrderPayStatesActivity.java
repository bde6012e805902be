/*
 * Shows the outcome of an order payment and links from it to order details, invoices, coupons, a
 * check-in guide and balance payment. onCreate reads the success flag and pay action from the
 * starting intent. It reads the current order id and the continue-booking tips from the
 * application-wide OrderPayStatesBean, then fetches the order's post-payment details. setData
 * copies the parsed response into fields, registers a close receiver and calls setPayStates, which
 * sets each section's visibility and text from those fields. Click handlers and doFinish later
 * read the same orderId, invoice and guide fields, and onDestroy refreshes the shared order
 * manager only while isPaySuccess is true.
 */
package com.raltalia.android.shortrent.pages.person.checkin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.OrderOnPaySuccessfulBean;
import com.raltalia.android.shortrent.beans.OrderPayStatesBean;
import com.raltalia.android.shortrent.beans.order.GuideObj;
import com.raltalia.android.shortrent.beans.order.OrderInvoiceObj;
import com.raltalia.android.shortrent.chat.newmessage.util.ProgressUtil;
import com.raltalia.android.shortrent.mextra.FillInvoiceInfoDialog;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.android.shortrent.pages.coupon.activity.TabCouponManagerActivity;
import com.raltalia.android.shortrent.pages.invoice.InvoiceDetailActivity;
import com.raltalia.android.shortrent.pages.invoice.InvoiceInfoActivity;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.StringFormatUtil;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * Activity that handles clicks for its result rows itself; the navigation bar's right button gets
 * a separate listener in initView.
 */
public class OrderPayStatesActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * onCreate overwrites this with the intent extra, which counts as true when absent, and
	 * CloseSelfReceiver can set it back to false; it selects the success or failure layout, what
	 * doFinish does and whether onDestroy refreshes orders.
	 */
	private boolean isPaySuccess = false;

	private ImageView iv_pay_success;

	private TextView tv_pay_state, tv_pay_desc, failed_view, tv_online_payment_title,tv_checkin_guide_title,tv_checkin_guide_desc;

	/**
	 * Starts from the shared bean and is replaced by the server's order id in setData; onClick and
	 * doFinish parse it with Long.valueOf, so those paths expect a numeric string.
	 */
	private String orderId = "";
	
	/** 是否房东确认订单*/
	private boolean landlordConfirm = false;
	
	/** 支付动作 */
	private int action = 0;

	private LinearLayout ll_mayi_guarantee, ll_pay_others_layout,layout_tips,layout_invoice,layout_checkin_guide;

	private RelativeLayout rl_online_payment_balance, rl_invoice,rl_checkin_guide;

	private ScrollView scroll_view_layout;

	/** 海外房间 */
	private boolean overseasRoom = false;
	
	private ProgressUtil progressUtils;

	private TextView closeRightBtn;

	private RelativeLayout layoutFirstTimePay;
	
	private View loading_view, error_view;
	/**
	 * Title of the extra payment row; the row is shown only when this is non-empty and the pay
	 * action is 0.
	 */
	private String otherPayTitle;
	/** 关闭本界面的广播 */
	private CloseSelfReceiver closeReceiver;
	/** onDestroy 已执行 */
	private boolean destroyed = false;
	/** 继续预定提示**/
	private LinearLayout layout_continue_order;
	private RelativeLayout rl_coupon_order;
	private TextView  tv_continue_order_tip;
	/**
	 * Both tips must be non-empty for the continue-booking row to show; the second is coloured red
	 * inside the first by StringFormatUtil.
	 */
	private String continueOrderTip, subContinueOrderTip;
	/**
	 * Invoice state 0 hides the invoice row, 1 pops the fill-in dialog and sends clicks to
	 * InvoiceInfoActivity, and any other value sends clicks to InvoiceDetailActivity.
	 */
	private OrderInvoiceObj invoiceObj;
	private GuideObj guideObj;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_pay_success_activity);
		if (getIntent() != null) {
			action = getIntent().getIntExtra("action", 0);
			// A missing extra counts as a successful payment.
			isPaySuccess = getIntent().getBooleanExtra("isPaySuccess", true);
		}
		initView();
		progressUtils = new ProgressUtil(OrderPayStatesActivity.this);
		OrderPayStatesBean orderPayStatesObj = MayiApplication.getInstance().getOrderPayStatesObj();
		if(orderPayStatesObj != null){
			orderId = orderPayStatesObj.getCurrentOrderId();
			continueOrderTip = orderPayStatesObj.getContinueOrderTip();
			subContinueOrderTip = orderPayStatesObj.getSubContinueOrderTip();
			// With no order id no request is sent, so setPayStates never runs and the layout keeps
			// its XML defaults.
			if(!TextUtils.isEmpty(orderId)){
				createOnPaySuccessfulRequest(orderId);
			}
		}
	}

	private void initView() {
		// The title bar is inflated separately and passed to setNavigationBarView so its right
		// button, labelled to view the order, can call doFinish.
		ViewGroup containerView = (ViewGroup) View.inflate(this, R.layout.com_title, null);
		closeRightBtn = (TextView) containerView.findViewById(R.id.tv_navigation_right);
		closeRightBtn.setVisibility(View.VISIBLE);
		closeRightBtn.setText("查看订单");
		closeRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doFinish();
			}
		});
		setNavigationBarView(containerView);
		setNavigationBackButtonVisible(true);
		
		scroll_view_layout = (ScrollView) findViewById(R.id.scroll_view_layout);
		failed_view = (TextView) findViewById(R.id.failed_view);
		error_view = findViewById(R.id.error_view);
		layoutFirstTimePay = (RelativeLayout) findViewById(R.id.first_time_pay_layout);
		iv_pay_success = (ImageView) findViewById(R.id.iv_pay_success);
		tv_pay_state = (TextView) findViewById(R.id.tv_pay_state);
		tv_pay_desc = (TextView) findViewById(R.id.tv_pay_desc);
		
		layout_continue_order = (LinearLayout) findViewById(R.id.layout_continue_order);
		
		rl_coupon_order = (RelativeLayout) findViewById(R.id.rl_coupon_order);
		tv_continue_order_tip = (TextView) findViewById(R.id.tv_continue_order_tip);
		// The coupon, invoice, guide, guarantee and balance rows share this activity's onClick,
		// which tells them apart by reference; error_view joins them only while the offline state
		// is shown.
		rl_coupon_order.setOnClickListener(this);
		loading_view = findViewById(R.id.loading_view);

		ll_mayi_guarantee = (LinearLayout) findViewById(R.id.ll_mayi_guarantee);
		ll_pay_others_layout = (LinearLayout) findViewById(R.id.pay_others_layout);
		rl_online_payment_balance = (RelativeLayout) findViewById(R.id.online_payment_balance_layout);
		
		ll_mayi_guarantee.setOnClickListener(this);
		rl_online_payment_balance.setOnClickListener(this);
		
		tv_online_payment_title = (TextView) findViewById(R.id.tv_online_payment_title);
		layout_invoice = (LinearLayout) findViewById(R.id.layout_invoice);
		rl_invoice = (RelativeLayout) findViewById(R.id.rl_invoice);
		rl_invoice.setOnClickListener(this);
		
		layout_checkin_guide = (LinearLayout) findViewById(R.id.layout_checkin_guide);
		rl_checkin_guide = (RelativeLayout) findViewById(R.id.rl_checkin_guide);
		rl_checkin_guide.setOnClickListener(this);
		tv_checkin_guide_title = (TextView) findViewById(R.id.tv_checkin_guide_title);
		tv_checkin_guide_desc = (TextView) findViewById(R.id.tv_checkin_guide_desc);
		
		layout_tips = (LinearLayout) findViewById(R.id.layout_tips);
	}

	private void setData(final OrderOnPaySuccessfulBean onPaySuccessfulObj){
		if (onPaySuccessfulObj != null) {
			// Server values replace what onCreate read; the numeric order id becomes a string that
			// later Long.valueOf calls parse back.
			orderId = "" + onPaySuccessfulObj.getOrderId();
			landlordConfirm = onPaySuccessfulObj.isLandlordConfirm();
			action = onPaySuccessfulObj.getPayAction();
			otherPayTitle = onPaySuccessfulObj.getOtherPayTitle();
			overseasRoom = onPaySuccessfulObj.isOverseasRoom();
			
			invoiceObj = onPaySuccessfulObj.getInvoiceObj();
			guideObj = onPaySuccessfulObj.getGuideObj();
		}
		// The response can arrive after onDestroy; returning here avoids registering a receiver
		// after onDestroy's unregister step has run and skips updating the views.
		if (destroyed) {
			return;
		}
		// The receiver is registered only after a successful response, which is why onDestroy
		// checks closeReceiver for null.
		closeReceiver = new CloseSelfReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.raltalia.shortrent.ordersubmit.close");
		registerReceiver(closeReceiver, filter);
		setPayStates();
	}

	/** 设置支付结果 */
	public void setPayStates() {
		// Every optional section is hidden first so each branch below only turns on what it needs.
		layoutFirstTimePay.setVisibility(View.VISIBLE);
		tv_pay_desc.setVisibility(View.GONE);
		layout_continue_order.setVisibility(View.GONE);
		ll_pay_others_layout.setVisibility(View.GONE);
		layout_tips.setVisibility(View.GONE);
		layout_checkin_guide.setVisibility(View.GONE);
		if (isPaySuccess) {
			// Example: action 0 with landlordConfirm false and overseasRoom true gives the title
			// "支付成功", the state "支付成功，待确认" and the overseas wait notice; action 1 shows a plain
			// success; any other action keeps only the reset visibility and the layout's own icon
			// and text.
			switch (action) {
			case 0:
				layout_tips.setVisibility(View.VISIBLE);
				if (landlordConfirm) {
					setNavigationTitle("预订成功");
					iv_pay_success.setImageResource(R.drawable.icon_book_success);
					tv_pay_state.setText("预订成功");
					String str = "请提前与房东联系，确定房源具体地址，告知入住时间，确认是否可以接待等。祝您旅途愉快！";

					tv_pay_desc.setText(str);
					tv_pay_desc.setVisibility(View.VISIBLE);
				} else {
					setNavigationTitle("支付成功");
					iv_pay_success.setImageResource(R.drawable.pay_order_success);
					tv_pay_state.setText("支付成功，待确认");

					if (overseasRoom) {
						tv_pay_desc.setText("工作时间内（9：00-21：00），亚洲区房源我们将在30分钟内处理您的订单；非亚洲区房源，由于时差，可能会延迟半天到一天，请耐心等待 。房东确认后，我们将下发房东的联系方式和房源的详细地址。");
					} else {
						tv_pay_desc.setText("工作时间内（9:00-21:00）我们将在30分钟内处理你的订单，请耐心等待。房东确认后，我们将下发房东的联系方式和房源的详细地址。");
					}
					tv_pay_desc.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(otherPayTitle)) {
					ll_pay_others_layout.setVisibility(View.VISIBLE);
					tv_online_payment_title.setText(otherPayTitle);
				}else{
					ll_pay_others_layout.setVisibility(View.GONE);
				}
				break;
			case 1:
				setNavigationTitle("支付成功");
				iv_pay_success.setImageResource(R.drawable.pay_order_success);
				tv_pay_state.setText("支付成功");
				layout_tips.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			//显示继续预定提示
			if(continueOrderTip != null && !TextUtils.isEmpty(continueOrderTip) && !TextUtils.isEmpty(subContinueOrderTip)){
				layout_continue_order.setVisibility(View.VISIBLE);
				tv_continue_order_tip.setText(
						new StringFormatUtil(this, continueOrderTip, subContinueOrderTip, R.color.common_text_red_color).fillColor().getResult());
			}else{
				layout_continue_order.setVisibility(View.GONE);
			}
			
			//发票信息
			if(invoiceObj != null && invoiceObj.getInvoiceState() != 0){
				// Any non-zero invoice state shows the row; state 1 also pops
				// FillInvoiceInfoDialog straight away.
				layout_invoice.setVisibility(View.VISIBLE);
				if(invoiceObj.getInvoiceState() == 1){
					FillInvoiceInfoDialog invoiceInfoDialog  = new FillInvoiceInfoDialog(this, R.style.theme_dialog);
					invoiceInfoDialog.show();
				}
			}else{
				layout_invoice.setVisibility(View.GONE);
			}
			
			//入住指南
			if(guideObj != null){
				layout_checkin_guide.setVisibility(View.VISIBLE);
				tv_checkin_guide_title.setText(guideObj.getTitle());
				tv_checkin_guide_desc.setText(guideObj.getDesc());
			}else{
				layout_checkin_guide.setVisibility(View.GONE);
			}
		} else {
			// Failure sets only the title, icon and state text; the right button's text is
			// cleared, but its listener still calls doFinish.
			setNavigationTitle("支付失败");
			closeRightBtn.setText("");
			iv_pay_success.setImageResource(R.drawable.ico_cancel);
			tv_pay_state.setText("支付失败");
		}
	}

	@Override
	public void onBackAction() {
		// Back only finishes, so unlike the right button it sends no close broadcast and opens no
		// order detail.
		finish();
	}

	public void doFinish() {
		// On failure the close broadcast carries orderId to every receiver of that action, this
		// activity's own included, and the activity finishes; on success the order detail opens on
		// top while this screen stays in the stack.
		if (!isPaySuccess) {
			Intent intent = new Intent("com.raltalia.shortrent.ordersubmit.close");
			intent.putExtra("orderId", orderId);
			sendBroadcast(intent);
			finish();
		} else if (!TextUtils.isEmpty(orderId)) {
			Intent intent = new Intent(this, OrderDetailActivity.class);
			intent.putExtra("order_id", Long.valueOf(orderId));
			startActivity(intent);

		}
	}

	@Override
	protected void onDestroy() {
		// Set first so a response that arrives later returns from setData before registering the
		// receiver.
		destroyed = true;
		if (isPaySuccess) {
			// Only a successful payment refreshes the shared order list and order info; a close
			// from the check-in person page clears isPaySuccess beforehand, so this is skipped.
			MayiApplication.getInstance().getOrderManager().updateOrderList();
			MayiApplication.getInstance().getOrderManager().reRequestOrderInfo();
		}
		// 请求失败时广播未注册
		if (closeReceiver != null) {
			unregisterReceiver(closeReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page tracking under the name "Success"; onPause ends the same page name.
		MobclickAgent.onPageStart("Success");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Success");
		MobclickAgent.onPause(this);
	}
	
	private void createOnPaySuccessfulRequest(String orderId){
		// Offline, the content is hidden and error_view becomes the retry target handled in
		// onClick; the title reads as success here because isPaySuccess is not checked.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			setNavigationTitle("支付成功");
			scroll_view_layout.setVisibility(View.GONE);
			failed_view.setVisibility(View.GONE);
			error_view.setVisibility(View.VISIBLE);
			error_view.setOnClickListener(this);
			return;
		}
		HttpRequest request = OrderRequestFactory.createOnPaySuccessfulRequest(orderId);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// progressUtils is already created in onCreate; these checks only cover the case
				// where it is still unset.
				if (progressUtils == null) {
					progressUtils = new ProgressUtil(OrderPayStatesActivity.this);
				}
				progressUtils.showProgress("");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (progressUtils == null) {
					progressUtils = new ProgressUtil(OrderPayStatesActivity.this);
				}
				progressUtils.closeProgress();
				JSONObject json = (JSONObject) content;
				Gson gson = new Gson();
				// The JSON is turned back into a string and parsed by Gson into the bean; a null
				// result is handled like a request failure.
				OrderOnPaySuccessfulBean onPaySuccessfulObj = gson.fromJson(String.valueOf(json), OrderOnPaySuccessfulBean.class);
				if (onPaySuccessfulObj != null) {
					scroll_view_layout.setVisibility(View.VISIBLE);
					failed_view.setVisibility(View.GONE);
					error_view.setVisibility(View.GONE);
					error_view.setOnClickListener(null);
					setData(onPaySuccessfulObj);

				}else{
					setNavigationTitle("支付成功");
					ToastUtils.showToast(OrderPayStatesActivity.this,"页面请求失败");
					scroll_view_layout.setVisibility(View.GONE);
					failed_view.setVisibility(View.VISIBLE);
					error_view.setVisibility(View.GONE);
					error_view.setOnClickListener(null);
				}
			}
			
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				if (progressUtils == null) {
					progressUtils = new ProgressUtil(OrderPayStatesActivity.this);
				}
				progressUtils.closeProgress();
				setNavigationTitle("支付成功");
				ToastUtils.showToast(OrderPayStatesActivity.this,"页面请求失败");
				scroll_view_layout.setVisibility(View.GONE);
				failed_view.setVisibility(View.VISIBLE);
				error_view.setVisibility(View.GONE);
				error_view.setOnClickListener(null);
			}
		});
		// The request runs asynchronously and the handler above runs when it completes, possibly
		// after onDestroy.
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
	
	@Override
	public void onClick(View v) {
		// The balance and invoice branches pass orderId through Long.valueOf, so they rely on
		// setData having stored a numeric id.
		if (v == rl_online_payment_balance) {
			Intent intent = new Intent(this, OnlinePaymentBalanceActivity.class);
			intent.putExtra("orderID", Long.valueOf(orderId));
			startActivity(intent);
		}else if (v == ll_mayi_guarantee) {
			String payment = MayiApplication.getInstance().getPayment();
			if (!TextUtils.isEmpty(payment)) {
				IntentUtils.showWebViewActivity(this, getString(R.string.app_payment), payment, false);
			}
		}else if(v == rl_coupon_order){
			MobclickAgent.onEvent(this,"PaySuccessl_CheckCoupon");
			Intent intent = new Intent(MayiApplication.getContext(), TabCouponManagerActivity.class);
			startActivity(intent);
		}else if(v == rl_invoice){
			if(invoiceObj != null){
				int invoiceState = invoiceObj.getInvoiceState();
				if(invoiceState == 1){
					Intent intent = new Intent(this, InvoiceInfoActivity.class);
					intent.putExtra("orderId", Long.valueOf(orderId));
					intent.putExtra("isSubmitedOrder", true);
					startActivity(intent);
				}else{
					Intent intent = new Intent(this, InvoiceDetailActivity.class);
					intent.putExtra("orderId", Long.valueOf(orderId));
					startActivity(intent);
				}
			}
		}else if(v == rl_checkin_guide){
			// The guide row does nothing unless the server supplied a jump link.
			if(guideObj != null && !TextUtils.isEmpty(guideObj.getJumpLink())){
				IntentUtils.showWebViewActivity(this, "", guideObj.getJumpLink());
			}
		}else if(v == error_view){
			// A retry from the offline state reuses the current orderId and checks the network
			// again first.
			createOnPaySuccessfulRequest(orderId);
		}
	}

	/**
	 * Inner class so it can change isPaySuccess and finish the enclosing activity directly.
	 */
	class CloseSelfReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String from = intent.getStringExtra("from");
				// A close from the check-in person page marks the payment as not successful, so
				// onDestroy skips the order refresh; other senders leave the flag unchanged.
				if ("SelectCheckInPerson".equals(from)) {//来自选择住客页面
					isPaySuccess = false;
				}
			}
			// Every broadcast for the close action finishes the activity, whatever its extras,
			// including the one doFinish sends on failure.
			finish();
		}
	}

}
