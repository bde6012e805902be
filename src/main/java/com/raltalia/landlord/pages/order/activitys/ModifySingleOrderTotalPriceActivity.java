/*
 * Lets a landlord enter a new whole-number total room fee for one order and submit it to the
 * server. The order id and the original single price come from the launching intent and are read
 * once in onCreate before initView builds the screen. A text watcher caps the input length and
 * shows or hides the price prefix. Saving sends the fee scaled by 100 through a request whose
 * handler shows progress, logs an analytics event and either opens a success dialog or toasts the
 * server's tip.
 */
package com.raltalia.landlord.pages.order.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.order.views.ModifyPriceDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改单间订单总房费
 */
public class ModifySingleOrderTotalPriceActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView ivBack;
	private TextView tvPriceStart;
	private EditText etChangePrice;
	private TextView tvOriginalTotalPrice;// 原房费总额
	private Button btnSave;
	private ProgressUtils pu;
	private String orderId;
	private double originalSinglePrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_modify_single_room_total_price_zs);
		// An empty or missing extra leaves orderId null, and that null is what the save request is
		// then sent with.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("orderId"))){
			orderId=getIntent().getStringExtra("orderId");
		}
		// Without the extra the displayed original total is built from 0.0.
		originalSinglePrice = getIntent().getDoubleExtra("originalSinglePrice", 0.0);
		// Created before initView so the request handler can show and close progress through it.
		pu = new ProgressUtils(this);
		initView();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		tvPriceStart = (TextView) findViewById(R.id.single_price_start);
		// Hidden until the field holds at least one character; the watcher toggles it from then
		// on.
		tvPriceStart.setVisibility(View.GONE);
		etChangePrice = (EditText) findViewById(R.id.change_price_edittext);
		tvOriginalTotalPrice = (TextView) findViewById(R.id.original_total_price);
		btnSave = (Button) findViewById(R.id.btn_save);
		btnSave.setOnClickListener(this);
		tvOriginalTotalPrice
				.setText("原房费总额" + PriceUtils.toPositivePrice(originalSinglePrice));
		etChangePrice.addTextChangedListener(new TextWatcher() {
			private int editStart;
			private int editEnd;
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before,
					int count) {
				temp = charSequence;
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Read after the edit, so for a typed character the cursor sits just past it.
				editStart = etChangePrice.getSelectionStart();
				editEnd = etChangePrice.getSelectionEnd();
				// 最多允许输入5位
				if (temp.length() > 5) {
					// Removes the character just before the cursor, which is the one just typed
					// when typing at the end, bringing six characters back to five.
					s.delete(editStart - 1, editEnd);
					// s.delete runs this watcher again first, which re-reads editStart after the deletion.
					int tempSelection = editStart;
					// setText also fires this watcher, but the text is then at most five
					// characters, so it only runs the prefix branch.
					etChangePrice.setText(s);
					etChangePrice.setSelection(tempSelection);
				} else if (temp.length() >= 1) {
					tvPriceStart.setVisibility(View.VISIBLE);
					etChangePrice.setHint("");
				} else {
					tvPriceStart.setVisibility(View.GONE);
					// A blank hint is set instead of an empty one while the prefix is hidden.
					etChangePrice.setHint("       ");
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == ivBack) {
			finish();
		} else if (v == btnSave) {
			String temp = etChangePrice.getText().toString();
			if (!TextUtils.isEmpty(temp)) {
				// The watcher keeps at most five digits, so price is at most 99999 and price * 100
				// stays well inside int range.
				int price = Integer.valueOf(temp);
				// The whole number is scaled by 100 before sending; an input of 350 is sent as
				// 35000.
				createModifyOrderTotalPrice(orderId,price * 100);
			} else {
				Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void showChangeSuccessDialog() {
		final ModifyPriceDialog modifyPriceDialog = new ModifyPriceDialog(
				this);
		modifyPriceDialog.show();
		modifyPriceDialog.setClicklistener(new ModifyPriceDialog.DialogListenerCallback() {

			@Override
			public void onClickBtn(View v) {
				modifyPriceDialog.dismiss();
				// The caller receives RESULT_OK only after the user taps the dialog button, not as
				// soon as the server accepts the change.
				setResult(Activity.RESULT_OK, new Intent());
				finish();
			}
		});
	}

	/**
	 * 修改订单总房费
	 */
	private void createModifyOrderTotalPrice(String orderId,int totalPrice) {
		HttpRequest request = LandlordRequestFactory
				.createModifyOrderTotalPrice(orderId, totalPrice);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (pu != null) {
					pu.showProgress("请稍等...");
				}
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (pu != null) {
					pu.closeProgress();
				}
				// state starts false, so a null response or a missing "state" key ends in the
				// failure branch with an empty tip.
				boolean state = false;
				String tip = "";
				JSONObject json = (JSONObject) content;
				if (json != null) {
					try {
						state = json.getBoolean("state");
						tip = json.optString("tips", "");

					} catch (JSONException e) {
						MobclickAgent.onEvent(
								ModifySingleOrderTotalPriceActivity.this,
								"pricechangedetail_fail");
						e.printStackTrace();
					}
				}
				// Only a true "state" from the server opens the success dialog; otherwise the
				// server's "tips" text is toasted.
				if (state) {
					MobclickAgent.onEvent(ModifySingleOrderTotalPriceActivity.this,
							"pricechangedetail_success");
					showChangeSuccessDialog();
				} else {
					MobclickAgent
							.onEvent(ModifySingleOrderTotalPriceActivity.this,
									"pricechangedetail_fail");
					ToastUtils.showShortToast(
							ModifySingleOrderTotalPriceActivity.this, tip);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				if (pu != null) {
					pu.closeProgress();
				}
				MobclickAgent.onEvent(
						ModifySingleOrderTotalPriceActivity.this,
						"pricechangedetail_fail");
				ToastUtils.showToast(
						ModifySingleOrderTotalPriceActivity.this, "修改价格失败");
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
}
