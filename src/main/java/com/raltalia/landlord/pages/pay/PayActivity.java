/*
 * Runs a top-up payment screen that works in one of two modes, chosen by the isEnabled extra: the
 * user types a whole-number amount, or a fixed amount arrives in the payAmount extra and the field
 * is locked. On commit, the amount is checked and stored in the inherited payAmount field, and
 * showPayDialog is called. The base class then calls performPayRequest with the chosen pay type.
 * That method requests a pay signature and hands the JSON reply to handlePaySignResult. payStatus
 * receives the outcome and either closes the screen or opens QuickBookSettingActivity.
 */
package com.raltalia.landlord.pages.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.setting.quickbook.QuickBookSettingActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PayActivity extends PayBaseActivity implements
		View.OnClickListener {

	/**
	 * Intent extra key for the fixed amount, read only when NAME_ISENABLED is false; it uses the
	 * same scaled unit as payAmount.
	 */
	public static final String NAME_PAYAMOUNT = "payAmount";
	/**
	 * Intent extra key; when absent it defaults to true, meaning the user enters the amount.
	 */
	public static final String NAME_ISENABLED = "isEnabled";

	private Button butnBack;
	private TextView tvMainTitle;

	private Button butnCommit;

	private EditText et_price;
	private ProgressUtils progressUtils;
	/**
	 * True means the amount comes from the EditText; false means it is fixed by the intent. This
	 * flag also chooses what happens after a successful payment.
	 */
	private boolean isEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_zs);
		initTitle();
		initView();
	}

	private void initTitle() {
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setVisibility(View.VISIBLE);
		butnBack.setOnClickListener(this);
		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setText(getString(R.string.pay));
		tvMainTitle.setVisibility(View.VISIBLE);
	}

	private void initView() {
		et_price = (EditText) findViewById(R.id.et_price);
		butnCommit = (Button) findViewById(R.id.butnCommit);
		butnCommit.setOnClickListener(this);
		progressUtils = new ProgressUtils(this);

		isEnabled = getIntent().getBooleanExtra(NAME_ISENABLED, true);

		if (isEnabled) {
			et_price.setEnabled(true);
		} else {

			// payAmount is declared in the base class; a missing extra leaves it 0, which later
			// blocks both the dialog and the request.
			payAmount = getIntent().getIntExtra(NAME_PAYAMOUNT, 0);

			// PriceUtils converts the stored scaled amount to yuan for display, the reverse of the
			// ×100 done in checkInputAmount.
			double payAmountYuan = PriceUtils.toYuan(payAmount);

			et_price.setText(PriceUtils.toPrice(payAmountYuan));
			et_price.setEnabled(false);
		}

	}

	@Override
	public void onClick(View v) {
		if (v == butnBack) {
			finish();
		} else if (v == butnCommit) {
			InputMethodUtils.hideInputMethod(et_price, this);

			// The editable mode validates and stores the typed amount; the fixed mode reuses the
			// amount read in initView.
			if (isEnabled) {
				checkInputAmount();
			} else {
				if (payAmount > 0) {
					showPayDialog();
				}
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DayPriceSettingActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DayPriceSettingActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * After a 100 ms delay on a new Handler, shows the soft keyboard when hasFocus is true and
	 * hides it from et_price's window otherwise.
	 */
	private void onFocusChange(boolean hasFocus) {
		final boolean isFocus = hasFocus;
		(new Handler()).postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) et_price
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					// 显示输入法
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					// 隐藏输入法
					imm.hideSoftInputFromWindow(et_price.getWindowToken(), 0);
				}
			}

		}, 100);
	}

	@Override
	public void performPayRequest(String payType) {

		// A zero or negative amount sends no request and shows no progress.
		if (payAmount > 0) {
			// Remembers the pay type in a base class field so later base class steps know which
			// channel was used.
			currentPayType = payType;
			HttpRequest quickBookPaysignRequest = LandlordRequestFactory
					.createQuickBookPaysign(payType, payAmount);

			quickBookPaysignRequest
					.setResponseHandler(new ApiResponseHandler() {

						@Override
						public void onStart() {
							super.onStart();
							progressUtils.showProgress("");
						}

						@Override
						public void onSuccess(Object content) {
							super.onSuccess(content);
							progressUtils.closeProgress();

							// 处理支付请求
							JSONObject resultJO = (JSONObject) content;
							// A null or non-JSON content is skipped, because the cast or the null
							// check stops it. Any exception from handlePaySignResult is only
							// printed, so the screen stays open with no message.
							if (resultJO != null) {
								try {
									handlePaySignResult(resultJO);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onFailure(Exception e) {
							super.onFailure(e);
							progressUtils.closeProgress();
							ToastUtils.showToast(PayActivity.this, e.getMessage());
						}
					});
			quickBookPaysignRequest.start(MayiApplication.getInstance()
					.getHttpEngine());
		}

	}

	@Override
	public void payStatus(int status) {

		// Only status 1 is acted on; any other value leaves the screen open.
		if (status == 1) {
			BasePayBroadcastReceiverActivity.sendPayStatusBroadcast(this);

			// A typed top-up just closes. A fixed-amount payment then opens the quick-book
			// settings with isRecharge set to false.
			if (isEnabled) {
				this.finish();
			} else {
				Intent intent = new Intent(PayActivity.this,
						QuickBookSettingActivity.class);
				intent.putExtra("isRecharge", false);
				startActivity(intent);
				this.finish();
			}
		}

	}

	/**
	 * 判断输入金额是否合法
	 */
	public void checkInputAmount() {

		if (et_price != null) {
			if (TextUtils.isEmpty(et_price.getText())) {
				ToastUtils.showToast(PayActivity.this, "请输入充值金额");
			} else {
				String amount = et_price.getText().toString();
				if (!TextUtils.isEmpty(amount)) {
					if (TextUtils.isDigitsOnly(amount)) {
						// Requires at least one non-zero digit, so "0" and "000" are rejected
						// while "007" passes and parses to 7.
						Pattern pattern = Pattern.compile("^[0-9]*[1-9][0-9]*$");
						Matcher matcher = pattern.matcher(amount);
						if (!matcher.matches()) { // 数字0-9的组合
							ToastUtils.showToast(PayActivity.this, "请输入正确充值金额");
						} else {
							int amountInt = 0;
							try {
								// Digits too long for an int throw here; the toast is shown and
								// amountInt stays 0, so neither branch below runs.
								amountInt = Integer.parseInt(amount);
							} catch (NumberFormatException e) {
								ToastUtils.showToast(PayActivity.this, "请输入正确充值金额");
							}
							// Integer.MAX_VALUE / 100 is 21474836; a larger amount would overflow
							// when multiplied by 100, so it is refused.
							if (amountInt > Integer.MAX_VALUE / 100) {
								ToastUtils.showToast(PayActivity.this, "请输入正确充值金额");
							} else if (amountInt > 0) {
								// Stores the amount scaled by 100, so an input of 50 becomes
								// payAmount 5000.
								payAmount = amountInt * 100;
								showPayDialog();
							}
						}

					} else {
						// Input containing any non-digit, such as "12.5" or "-3", ends here.
						ToastUtils.showToast(PayActivity.this, "金额必须是整数");
					}
				}
			}
		}
	}

}
