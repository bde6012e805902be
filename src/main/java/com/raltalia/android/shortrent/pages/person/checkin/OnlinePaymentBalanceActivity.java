/*
 * Shows an order's already paid items and its outstanding items, lets the user tick which
 * outstanding items to pay, and pays them through the Alipay app, a web bank card page, WeChat Pay
 * or a zero amount coupon path. onCreate reads the order id and initView loads the item lists;
 * setData builds the rows, and the ticks on the outstanding rows drive showSelected, which updates
 * the shown total and the comma separated ids string. The pay button opens an action sheet whose
 * choice goes to performPayRequest, which asks the server for signed pay data for those ids, and
 * handlePaySignResult then branches on currentPayType. Success is written into the application's
 * shared pay state object before an order pay states screen opens and this activity finishes.
 */
package com.raltalia.android.shortrent.pages.person.checkin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.OtherPayItem;
import com.raltalia.android.shortrent.beans.OtherPayResponse;
import com.raltalia.android.shortrent.beans.order.OrderInvoiceObj;
import com.raltalia.android.shortrent.modules.pay.alix.PayResult;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.android.shortrent.pages.web.WebActivity;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.common.views.CActionSheetDialog.CancelListener;
import com.raltalia.common.views.CActionSheetDialog.OnSheetItemClickListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 线上支付尾款
 * 
 *
 */
public class OnlinePaymentBalanceActivity extends BaseActivity implements OnClickListener {
	/**
	 * Request code for the web payment page; onActivityResult only handles OK results that carry
	 * this code.
	 */
	public static final int PAY_WEB_ACTIVITY_REQUEST_CODE = 666;
	/**
	 * Pay type strings sent to the server with the signing request and compared case-insensitively
	 * in handlePaySignResult to pick how payment is finished.
	 */
	private static final String ALI_PAY_SECURE = "secure";
	private static final String ALI_PAY_WAP = "wap";
	private static final String WEIXIN_PAY = "weixin";
	private static final String COUPON_PAY_ZERO = "zeropay";
	private long orderID; // 线上支付尾款订单
	/**
	 * Set to 1 by the pay button; performPayRequest sends nothing unless it is 1, and the value is
	 * passed on to the web page and the shared pay state object.
	 */
	private int payAction = 0;

	private LinearLayout layoutData;
	private LinearLayout layoutNull;
	private LinearLayout layoutHasPayment;
	private LinearLayout layoutNeedPayment;
	private TextView tvSelected; // 已选几项
	private TextView tvTotal; // 共计
	private Button btnImmediatelyPay; // 立即支付

	/**
	 * Message code the Alipay worker thread uses when it posts its result string to payHandler.
	 */
	private static final int SDK_PAY_FLAG = 10;
	private List<OtherPayItem> payListArray = null;
	private List<OtherPayItem> needListArray = null;
	private OrderInvoiceObj invoiceObj = null;

	/**
	 * Tick state and amount of the first outstanding row (balance) and of later rows (deposit);
	 * amounts stay raw integers from getAmount and pass through PriceUtils.toYuan only for
	 * display.
	 */
	private boolean isCheckBalance = false;
	private boolean isCheckDeposit = false;
	private int balanceValue = 0;
	private int depositValue = 0;
	/**
	 * Comma separated ids of the ticked outstanding items, rebuilt by showSelected and sent with
	 * the signing request and to the web page.
	 */
	private String ids = "";
	/**
	 * Ids of the outstanding items in the order their rows are built, so index 0 belongs to the
	 * balance row and index 1 to the deposit row.
	 */
	private ArrayList<String> idsList = null;
	/**
	 * Written by performPayRequest before its request starts and read by handlePaySignResult when
	 * the response arrives.
	 */
	private String currentPayType; // 当前支付方式

	protected ProgressUtils progressUtils;
	protected CActionSheetDialog payDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_payment_balance);
		// Defaults to 0 when the extra is missing; performPayRequest then sends no signing
		// request.
		orderID = getIntent().getLongExtra("orderID", 0);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(MayiApplication.getInstance().isWXOnlinePaymentBalanceSuccess){
			MayiApplication.getInstance().isWXOnlinePaymentBalanceSuccess = false;
			finish();
		}
	}

	/**
	 * Builds the title bar, binds the views, then creates the lists and progress helper before the
	 * first load, because setData clears and fills those lists.
	 */
	private void initView() {
		ViewGroup containerView = (ViewGroup) View.inflate(this, R.layout.com_title, null);
		TextView tvTitle = (TextView) containerView.findViewById(R.id.tv_navigation_title);
		Button btnBack = (Button) containerView.findViewById(R.id.btn_navigation_back);
		tvTitle.setVisibility(View.VISIBLE);
		ImageView imgRight = (ImageView) containerView.findViewById(R.id.iv_navigation_right);
		imgRight.setBackgroundResource(R.drawable.icon_ask);
		imgRight.setVisibility(View.VISIBLE);
		tvTitle.setText("线上支付剩余款项");
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		// The right title icon opens a web page that introduces online deposits.
		imgRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				 String linkUrl = "https://m.rental.example/online/deposit/introduce/tenant";//线上押金介绍
				 Intent webIntent = new Intent(OnlinePaymentBalanceActivity.this, WebActivity.class);
				 webIntent.putExtra("extra_title", "线上交押金介绍");
				 webIntent.putExtra("extra_url", linkUrl);
				 startActivity(webIntent);
			}
		});
		
		setNavigationBarView(containerView);
		setNavigationBackButtonVisible(true);

		layoutData = (LinearLayout) findViewById(R.id.layout_data);
		layoutNull = (LinearLayout) findViewById(R.id.layout_null);
		// The empty view is clickable so that tapping it reruns otherPayRequest through onClick.
		layoutNull.setOnClickListener(this);
		layoutHasPayment = (LinearLayout) findViewById(R.id.has_payment_layout);
		layoutNeedPayment = (LinearLayout) findViewById(R.id.need_payment_layout);
		tvSelected = (TextView) findViewById(R.id.tv_selected);
		tvTotal = (TextView) findViewById(R.id.tv_total);
		btnImmediatelyPay = (Button) findViewById(R.id.btn_immediately_pay);
		btnImmediatelyPay.setOnClickListener(this);

		payListArray = new ArrayList<OtherPayItem>();
		needListArray = new ArrayList<OtherPayItem>();
		idsList = new ArrayList<String>();
		progressUtils = new ProgressUtils(this);
		otherPayRequest(orderID);
	}

	/**
	 * 线上支付尾款接口
	 * @param orderId
	 */
	private void otherPayRequest(long orderId) {
		HttpRequest request = OrderRequestFactory.createOtherPayRequest(orderId);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (progressUtils != null) {
					progressUtils.showProgress("");
				}
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				Gson gson = new Gson();
				OtherPayResponse payResponse = gson.fromJson(content.toString(), OtherPayResponse.class);
				if (payResponse != null) {
					invoiceObj = payResponse.getInvoiceObj();
					layoutData.setVisibility(View.VISIBLE);
					layoutNull.setVisibility(View.GONE);
					setData(payResponse.getListPay(), payResponse.getListNeed());
				} else {
					layoutData.setVisibility(View.GONE);
					layoutNull.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				layoutData.setVisibility(View.GONE);
				layoutNull.setVisibility(View.VISIBLE);
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}

	/**
	 * Copies both arrays into the lists, skipping null or empty arrays, then rebuilds only the
	 * sections that have entries. With no outstanding items the pay button is grayed and made
	 * unclickable, and showSelected is never called.
	 */
	private void setData(OtherPayItem[] listPay, OtherPayItem[] listNeed) {
		payListArray.clear();
		needListArray.clear();
		if (listPay != null && listPay.length != 0) {
			for (OtherPayItem item : listPay) {
				payListArray.add(item);
			}
		}
		if (listNeed != null && listNeed.length != 0) {
			for (OtherPayItem item : listNeed) {
				// Ids are added in the same order as the rows, which the index lookups in
				// showSelected depend on.
				idsList.add(item.getId());
				needListArray.add(item);
			}
		}
		if (payListArray.size() != 0) {
			layoutHasPayment.removeAllViews();
			for (OtherPayItem item : payListArray) {
				createPayItemsView(item);
			}
		}
		if (needListArray.size() != 0) {
			layoutNeedPayment.removeAllViews();
			for (int i = 0; i < needListArray.size(); i++) {
				createNeedItemsView(needListArray.get(i), i);
			}
		} else {
			btnImmediatelyPay.setBackgroundResource(R.drawable.btn_gray);
			btnImmediatelyPay.setClickable(false);
		}
	}

	/**
	 * 已支付项
	 * @param item
	 */
	private void createPayItemsView(OtherPayItem item) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.layout_has_payment_item, null);
		TextView tvHasPaymentTitle = (TextView) contentView.findViewById(R.id.tv_has_payment_title);
		TextView tvHasPaymentValue = (TextView) contentView.findViewById(R.id.tv_has_payment_value);
		tvHasPaymentTitle.setText(item.getTitle());
		// Amount is converted with toYuan and then formatted by toPositivePrice for display.
		tvHasPaymentValue.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(item.getAmount())));
		layoutHasPayment.addView(contentView);
	}

	/**
	 * 待支付项
	 * @param item
	 * @param index
	 */
	private void createNeedItemsView(OtherPayItem item, int index) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.layout_need_payment_item, null);
		final RelativeLayout layoutItem = (RelativeLayout) contentView.findViewById(R.id.need_payment_layout);
		final CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.need_payment_checkbox);
		TextView tvNeedPaymentTitle = (TextView) contentView.findViewById(R.id.tv_need_payment_title);
		TextView tvNeedPaymentValue = (TextView) contentView.findViewById(R.id.tv_need_payment_value);
		final ImageView imgLine = (ImageView) contentView.findViewById(R.id.line_iv);
		tvNeedPaymentTitle.setText(item.getTitle());
		tvNeedPaymentValue.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(item.getAmount())));
		// The first row hides its divider line.
		if (index == 0) {
			imgLine.setVisibility(View.GONE);
			balanceValue = item.getAmount(); // 默认选中尾款
			// The row is ticked before its listener is attached, so the flag is copied from
			// isChecked by hand here.
			checkBox.setChecked(true);
			isCheckBalance = checkBox.isChecked();
			showSelected();
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
					isCheckBalance = isCheck;
					showSelected();
				}
			});
			layoutItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// A row tap flips the checkbox, which also fires the change listener, so
					// showSelected runs twice with the same state.
					if (isCheckBalance == false) {
						checkBox.setChecked(true);
					} else {
						checkBox.setChecked(false);
					}
					isCheckBalance = checkBox.isChecked();
					showSelected();

				}
			});
		} else {
			imgLine.setVisibility(View.VISIBLE);
			depositValue = item.getAmount(); // 默认选中押金
			checkBox.setChecked(true);
			isCheckDeposit = checkBox.isChecked();
			showSelected();
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
					isCheckDeposit = isCheck;
					showSelected();
				}
			});
			layoutItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (isCheckDeposit == false) {
						checkBox.setChecked(true);
					} else {
						checkBox.setChecked(false);
					}
					isCheckDeposit = checkBox.isChecked();
					showSelected();
				}
			});
		}
		layoutNeedPayment.addView(contentView);
	}

	/**
	 * 设置支付总金额
	 */
	private void showSelected() {
		StringBuffer sb = new StringBuffer();
		if (isCheckBalance == true && isCheckDeposit == true) {
			tvSelected.setText("已选2项，共");
			tvTotal.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(balanceValue + depositValue)));
			btnImmediatelyPay.setBackgroundResource(R.drawable.btn_coupon);
			btnImmediatelyPay.setClickable(true);
			if (idsList != null && idsList.size() != 0) {
				for (String id : idsList) {
					sb.append(id + ",");
				}
			}
		} else if (isCheckBalance == false && isCheckDeposit == false) {
			tvSelected.setText("已选0项，共");
			tvTotal.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(0)));
			btnImmediatelyPay.setBackgroundResource(R.drawable.btn_gray);
			btnImmediatelyPay.setClickable(false);
			ids = "";
		} else {
			tvSelected.setText("已选1项，共");
			if (isCheckBalance == true) {
				tvTotal.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(balanceValue)));
				if (idsList != null && idsList.size() != 0) {
					sb.append(idsList.get(0) + ",");
				}
			} else if (isCheckDeposit == true) {
				tvTotal.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(depositValue)));
				if (idsList != null && idsList.size() != 0) {
					// With only one id in the list the deposit case falls back to index 0 instead
					// of reading index 1.
					if (idsList.size() == 1) {
						sb.append(idsList.get(0) + ",");
					} else {
						sb.append(idsList.get(1) + ",");
					}

				}
			}
			btnImmediatelyPay.setBackgroundResource(R.drawable.btn_coupon);
			btnImmediatelyPay.setClickable(true);
		}
		// Drops the trailing comma, so "12,34," becomes "12,34"; when nothing was appended ids
		// keeps its previous value.
		if (!TextUtils.isEmpty(sb.toString())) {
			ids = sb.toString().substring(0, sb.toString().length() - 1);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == PAY_WEB_ACTIVITY_REQUEST_CODE) { // web支付返回
				boolean payStatus = data.getBooleanExtra("payStatus", false);
				if(payStatus){
					if(MayiApplication.getInstance().getOrderPayStatesObj() != null){
						MayiApplication.getInstance().getOrderPayStatesObj().setCurrentOrderId(orderID+"");
						MayiApplication.getInstance().getOrderPayStatesObj().setPayAction(payAction);
					}
					IntentUtils.showOrderPayStatesActivity(this, payStatus, MayiApplication.getInstance().getOrderPayStatesObj());
					finish();
				}else{
					ToastUtils.showToast(this, "支付失败");
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view == btnImmediatelyPay) {
			MobclickAgent.onEvent(this, "PayDepositDetail_Pay");
			payAction = 1;
			showPayDialog(shouldSelectPayType());
		} else if (view == layoutNull) {
			otherPayRequest(orderID);
		}

	}

	/**
	 * 根据支付金额判断 支付弹窗的显示方式
	 * 
	 * @return
	 */
	private boolean shouldSelectPayType() {
		String totalPay = tvTotal.getText().toString();
		return !TextUtils.isEmpty(totalPay) && Double.parseDouble(totalPay.substring(1, totalPay.length())) > 0;
	}

	/**
	 * 支付弹窗
	 * 
	 * @param shouldSelectPayType
	 */
	private void showPayDialog(boolean shouldSelectPayType) {
		if (payDialog != null) {
			payDialog.dismiss();
			payDialog = null;
		}
		payDialog = new CActionSheetDialog(this);
		payDialog.setTitle("选择支付方式");
		if (shouldSelectPayType) {
			Drawable alipay_icon = getResources().getDrawable(R.drawable.alipay_icon);
			payDialog.addSheetItem("支付宝        ", payDialog.getTextColor(), alipay_icon,
					new OnSheetItemClickListener() {
						@Override
						public void onClick() {
							performPayRequest(ALI_PAY_SECURE);
						}
					});
			Drawable wx_icon = getResources().getDrawable(R.drawable.wx_icon);
			payDialog.addSheetItem("微信支付    ", payDialog.getTextColor(), wx_icon, new OnSheetItemClickListener() {
				@Override
				public void onClick() {
					// Checks that WeChat is installed before any signing request is sent; without
					// it only a toast is shown.
					IWXAPI msgApi = WXAPIFactory.createWXAPI(OnlinePaymentBalanceActivity.this, null);
					if (msgApi.isWXAppInstalled()) {
						performPayRequest(WEIXIN_PAY);
					} else {
						Toast.makeText(OnlinePaymentBalanceActivity.this, "没有安装微信", Toast.LENGTH_SHORT).show();
					}
				}
			});
			if (invoiceObj == null) {
				Drawable bank_icon = getResources().getDrawable(R.drawable.bank_icon);
				payDialog.addSheetItem("银行卡支付", payDialog.getTextColor(), bank_icon, new OnSheetItemClickListener() {
					@Override
					public void onClick() {
						performPayRequest(ALI_PAY_WAP);
					}
				});
			}
		} else {
			Drawable coupon_icon = getResources().getDrawable(R.drawable.coupon_icon);
			payDialog.addSheetItem("优惠券支付", payDialog.getTextColor(), coupon_icon, new OnSheetItemClickListener() {
				@Override
				public void onClick() {
					performPayRequest(COUPON_PAY_ZERO);
				}
			});
		}
		// Cancelling does nothing here; payAction and ids keep their values.
		payDialog.setCancelListener(new CancelListener() {
			@Override
			public void onCancelListener() {
			}
		});
		payDialog.show();
	}

	/**
	 * 线上支付签名接口
	 * @param payType
	 */
	private void performPayRequest(String payType) {
		currentPayType = payType;
		if (payAction == 1 && orderID != 0) {
			HttpRequest request = OrderRequestFactory.createBalancePaysign(orderID, payType, ids);
			request.setResponseHandler(new ApiResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					if (progressUtils != null) {
						progressUtils.showProgress("");
					}
				}

				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					if (progressUtils != null) {
						progressUtils.closeProgress();
					}
					// The success content is cast to JSONObject and passed on to the pay type
					// dispatch.
					handlePaySignResult((JSONObject) content);
				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					if (progressUtils != null) {
						progressUtils.closeProgress();
					}
					if (error instanceof ApiErrorException) {
						ApiErrorException apiError = (ApiErrorException) error;
						int errorCode = apiError.getErrorCode();
						if (errorCode == ApiErrorException.ApiErrorType.ORDER_COUPON_UNVALID.getCode()) {
							alertCouponUsed(error);
						} else {
							ToastUtils.showToast(OnlinePaymentBalanceActivity.this, error.getMessage());
						}
					}
				}

			});
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

	/**
	 * 支付签名
	 * 
	 * @param json
	 */
	private void handlePaySignResult(JSONObject json) {
		if (currentPayType.equalsIgnoreCase(ALI_PAY_SECURE)) { // 支付宝安全支付
			String signData = json.optString("signdata");
			String sign = json.optString("sign");
			payWithAliApp(signData, sign);
		} else if (currentPayType.equalsIgnoreCase(ALI_PAY_WAP)) { // 支付宝web支付(银行卡支付)
			String payUrl = json.optString("redirectUrl");
			payWithAliWeb(payUrl);
		} else if (currentPayType.equalsIgnoreCase(WEIXIN_PAY)) { // 微信支付
			String prepay_id = json.optString("prepay_id");
			String timeStamp = json.optString("timeStamp");
			String nonce_str = json.optString("nonce_str");
			String sign = json.optString("sign");
			String appid = json.optString("appid");
			String mch_id = json.optString("mch_id");
			payWithWeixin(prepay_id, timeStamp, nonce_str, sign, appid, mch_id);
		} else if (currentPayType.equalsIgnoreCase(COUPON_PAY_ZERO)) { // 优惠券支付(金额全为0)
			ToastUtils.showToast(this, "支付成功");
			if(MayiApplication.getInstance().getOrderPayStatesObj() != null){
				MayiApplication.getInstance().getOrderPayStatesObj().setCurrentOrderId(orderID+"");
				MayiApplication.getInstance().getOrderPayStatesObj().setPayAction(payAction);
			}
			IntentUtils.showOrderPayStatesActivity(this, true, MayiApplication.getInstance().getOrderPayStatesObj());
			finish();
		}
	}

	/**
	 * 支付宝安全支付 handler
	 */
	private class AliSecurePayHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Code 1 parses a raw result string: the text between "resultStatus={" and "};memo="
			// is the status, so "resultStatus={9000};memo={}" yields "9000" and a success toast.
			if (msg.what == 1) {
				try {
					String strRet = (String) msg.obj;
					String tradeStatus = "resultStatus={";
					int imemoStart = strRet.indexOf("resultStatus=");
					imemoStart += tradeStatus.length();
					int imemoEnd = strRet.indexOf("};memo=");
					String statusCode = strRet.substring(imemoStart, imemoEnd);
					if (statusCode.equals("9000")) {
						ToastUtils.showToast(OnlinePaymentBalanceActivity.this, "支付成功");
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == SDK_PAY_FLAG) {
				// SDK_PAY_FLAG results are parsed by PayResult. Status 9000 shows success, then
				// after 2000 ms refreshes the order list, fills the shared pay state object and
				// opens the status screen; 8000 reports that the result is being confirmed; any
				// other status reports failure.
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					ToastUtils.showToast(OnlinePaymentBalanceActivity.this, "支付成功");
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							MayiApplication.getInstance().getOrderManager().updateOrderList(); 
							if(MayiApplication.getInstance().getOrderPayStatesObj() != null){
								MayiApplication.getInstance().getOrderPayStatesObj().setCurrentOrderId(orderID+"");
								MayiApplication.getInstance().getOrderPayStatesObj().setPayAction(payAction);
							}
							IntentUtils.showOrderPayStatesActivity(OnlinePaymentBalanceActivity.this, true, MayiApplication.getInstance().getOrderPayStatesObj());
							finish();
						}
					}, 2000);
				} else if (TextUtils.equals(resultStatus, "8000")) {
					ToastUtils.showToast(OnlinePaymentBalanceActivity.this, "支付结果确认中");
				} else {
					ToastUtils.showToast(OnlinePaymentBalanceActivity.this, "支付失败");
				}
			}
		}
	}

	private AliSecurePayHandler payHandler = new AliSecurePayHandler();

	/**
	 * 支付宝安全支付
	 * 
	 * @param signData
	 * @param sign
	 *            支付宝新增 参数sign_type="RSA"
	 */
	private void payWithAliApp(String signData, String sign) {
		final String payInfo = signData + "&sign=" + "\"" + sign + "\"" + "&sign_type=" + "\"" + "RSA" + "\"";

		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(OnlinePaymentBalanceActivity.this);
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				payHandler.sendMessage(msg);
			}
		};
		// 在子线程中进行支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 支付宝web支付(银行卡支付) payWithWeb
	 * 
	 */
	private void payWithAliWeb(String payUrl) {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("extra_title", "支付订单");
		intent.putExtra("extra_url", payUrl);
		intent.putExtra("isPay", true);
		intent.putExtra("payAction", payAction);
		intent.putExtra("ids", ids);
		intent.putExtra("extra_order_id", orderID);
		startActivityForResult(intent, PAY_WEB_ACTIVITY_REQUEST_CODE);
	}

	/**
	 * 微信sdk支付
	 * 
	 */
	private void payWithWeixin(String prepay_id, String timeStamp, String nonce_str, String sign, String appid,
			String mch_id) {
		System.out.println("weixin:prepay_id=" + prepay_id);
		System.out.println("weixin:sign=" + sign);
		if(MayiApplication.getInstance().getOrderPayStatesObj() != null){
			MayiApplication.getInstance().getOrderPayStatesObj().setCurrentOrderId(orderID+"");
			MayiApplication.getInstance().getOrderPayStatesObj().setPayAction(payAction);
		}
		IntentUtils.setPayActionParam(MayiApplication.getInstance().getOrderPayStatesObj());
		MayiApplication.getInstance().setPayWithWeixinId(appid);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		PayReq req = new PayReq();
		req.appId = appid;
		req.partnerId = mch_id;
		req.prepayId = prepay_id;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = nonce_str;
		req.timeStamp = timeStamp;
		req.sign = sign;
		boolean flag  = msgApi.registerApp(appid);
        boolean flag1 = msgApi.sendReq(req);
        System.out.println("weixin:registerApp=" + flag);
        System.out.println("weixin:sendReq=" + flag1);
		MayiApplication.getInstance().isFromOnlinePaymentBalance = true;
	}

	/**
	 * 优惠券不可用
	 * 
	 * @param error
	 */
	private void alertCouponUsed(Exception error) {
		Dialog dialog = new AlertDialog.Builder(this).setTitle("提交失败").setMessage(error.getMessage())
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		dialog.show();
	}
	
}
