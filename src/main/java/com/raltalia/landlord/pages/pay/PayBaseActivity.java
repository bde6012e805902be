package com.raltalia.landlord.pages.pay;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.pay.alix.PayResult;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * Base of a landlord screen that pays an amount (payAmount, in fen): showPayDialog lets the user
 * pick Alipay or WeChat, the subclass asks the server to sign the payment in performPayRequest and
 * hands the answer to handlePaySignResult, which starts the payment. An Alipay answer arrives in
 * payStatus: 1 paid, 0 not paid.
 */
public abstract class PayBaseActivity extends Activity {

	protected static final String ALI_PAY_SECURE = "secure";
	protected static final String WEIXIN_PAY = "weixin";
	private static final int SDK_PAY_FLAG = 10;

	protected int payAmount;
	protected String currentPayType = "";

	private final Handler payHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != SDK_PAY_FLAG) {
				return;
			}
			PayResult payResult = new PayResult((String) msg.obj);
			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
				ToastUtils.showToast(PayBaseActivity.this, "支付成功");
				payStatus(1);
			} else {
				ToastUtils.showToast(PayBaseActivity.this, "支付失败");
				payStatus(0);
			}
		}
	};

	/** Asks the server to sign a payment of payAmount by payType. */
	public abstract void performPayRequest(String payType);

	/** The result of a payment: 1 paid, 0 not paid. */
	public void payStatus(int status) {
	}

	public void showPayDialog() {
		CActionSheetDialog payDialog = new CActionSheetDialog(this);
		payDialog.setTitle("选择支付方式");
		Drawable alipayIcon = getResources().getDrawable(R.drawable.alipay_icon);
		payDialog.addSheetItem("支付宝        ", payDialog.getTextColor(), alipayIcon, new CActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick() {
				performPayRequest(ALI_PAY_SECURE);
			}
		});
		Drawable wxIcon = getResources().getDrawable(R.drawable.wx_icon);
		payDialog.addSheetItem("微信支付    ", payDialog.getTextColor(), wxIcon, new CActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick() {
				IWXAPI msgApi = WXAPIFactory.createWXAPI(PayBaseActivity.this, null);
				if (msgApi.isWXAppInstalled()) {
					performPayRequest(WEIXIN_PAY);
				} else {
					Toast.makeText(PayBaseActivity.this, "没有安装微信", Toast.LENGTH_SHORT).show();
				}
			}
		});
		payDialog.show();
	}

	/** Starts the payment that the server signed for currentPayType. */
	public void handlePaySignResult(JSONObject json) {
		if (ALI_PAY_SECURE.equalsIgnoreCase(currentPayType)) {
			String signData = json.optString("signdata");
			String sign = json.optString("sign");
			final String payInfo = signData + "&sign=\"" + sign + "\"&" + "sign_type=\"RSA\"";
			// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = new PayTask(PayBaseActivity.this).pay(payInfo, true);
					payHandler.sendMessage(payHandler.obtainMessage(SDK_PAY_FLAG, result));
				}
			}).start();
		} else if (WEIXIN_PAY.equalsIgnoreCase(currentPayType)) {
			PayReq req = new PayReq();
			req.appId = json.optString("appid");
			req.partnerId = json.optString("mch_id");
			req.prepayId = json.optString("prepay_id");
			req.nonceStr = json.optString("nonce_str");
			req.timeStamp = json.optString("timeStamp");
			req.packageValue = "Sign=WXPay";
			req.sign = json.optString("sign");
			IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
			msgApi.registerApp(req.appId);
			msgApi.sendReq(req);
		}
	}
}
