/*
 * Edits a room's weekend pricing: which days count as the weekend and the nightly price for them.
 * initData resolves the room by list index or intent object, as the summary screen does, and shows
 * the current choice. A bottom popup lets the user pick a day range or clear it, which sets
 * weekendPriceType and shows or hides the price input. On save, createCommonModifyPrice validates
 * the input and sends a price-change request. On success it updates the room object, broadcasts it
 * with the reload action and closes the screen.
 */
package com.raltalia.landlord.pages.room.price;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.pages.roomlist.RoomListFragment;
import com.umeng.analytics.MobclickAgent;

public class WeekPriceSettingActivity extends Activity implements View.OnClickListener {

	private Button butnBack;
	private TextView tvMainTitle;
	private TextView tvButnRight;
	private View root_layout;
	private TextView weekendTextView;
	private TextView weekendTextViewArrow;
	private View weekendSpinner;
	private LinearLayout layout_set_price;
	private EditText tv_weekend_price;// 周末价
	private RoomSimpleInfo roomInfo;
	private int roomIndex;
	// 周末价的设置
	private PopupWindow weekendWindow;
	private TextView tvWeekend56;
	private TextView tvWeekend67;
	private TextView tvWeekend567;
	private TextView tvWeekendClear;
	private TextView tvWeekendCancel;
	private int weekendPriceType;// 0不设置 1--周五周六周日 2--周五周六 3--周六周日
	private ImageView ivBlacken;
	/**
	 * Progress dialog shown while the save request runs.
	 */
	private ProgressUtils pu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_week_price_setting_zs);
		initTitle();
		initView();
		initData();
	}

	private void initTitle() {
		// 返回按钮
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setVisibility(View.VISIBLE);
		butnBack.setOnClickListener(this);
		tvButnRight = (TextView) findViewById(R.id.tvButnRight);
		tvButnRight.setText("保存");
		tvButnRight.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.white));
		tvButnRight.setVisibility(View.VISIBLE);
		tvButnRight.setOnClickListener(this);
		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setText(getString(R.string.week_price_setting));
		tvMainTitle.setVisibility(View.VISIBLE);
	}

	private void initView() {
		root_layout = findViewById(R.id.root_layout);
		root_layout.setOnClickListener(this);
		weekendSpinner = findViewById(R.id.weekendSpinner);
		weekendSpinner.setOnClickListener(this);
		weekendTextView = (TextView) findViewById(R.id.weekendTextView);
		weekendTextViewArrow = (TextView) findViewById(R.id.weekendTextView_arrow);
		layout_set_price = (LinearLayout) findViewById(R.id.layout_set_price);
		ivBlacken = (ImageView) findViewById(R.id.iv_blacken);
		tv_weekend_price = (EditText) findViewById(R.id.tv_weekend_price);

		// Focusing the field first makes isFocused() true, so onFocusChange brings up the
		// keyboard.
		tv_weekend_price.requestFocus();
		// 显示输入键盘
		onFocusChange(tv_weekend_price.isFocused());
		
		weekendTextView.setOnClickListener(this);
		weekendTextViewArrow.setOnClickListener(this);
		pu = new ProgressUtils(this);
	}

	private void initData() {
		roomIndex = getIntent().getIntExtra("room_index", -1);
		roomInfo = (RoomSimpleInfo) getIntent().getSerializableExtra("roomInfo");
		// A valid index takes precedence over the intent object. -1 with no object leaves the
		// screen empty and weekendPriceType at its default 0.
		if (roomIndex == -1) {
			if (roomInfo == null) {
				return;
			}
		} else {
			roomInfo = RoomListFragment.roomListModel.getRooms().get(roomIndex);
		}
		if (roomInfo != null) {
			weekendPriceType = roomInfo.getWeekendPriceType();
			long weekendPrice = roomInfo.getWeekendPrice();
			// A stored price of 0 leaves the input empty instead of showing 0. Type 0 or any
			// unknown value hides the input.
			if (weekendPriceType == 2) {
				weekendTextView.setText(R.string.weekend_56);
				tv_weekend_price.setText(String.valueOf(weekendPrice == 0 ? ""
						: weekendPrice));
				layout_set_price.setVisibility(View.VISIBLE);
			} else if (weekendPriceType == 3) {
				weekendTextView.setText(R.string.weekend_67);
				tv_weekend_price.setText(String.valueOf(weekendPrice == 0 ? ""
						: weekendPrice));
				layout_set_price.setVisibility(View.VISIBLE);
			} else if (weekendPriceType == 1) {
				weekendTextView.setText(R.string.weekend_567);
				tv_weekend_price.setText(String.valueOf(weekendPrice == 0 ? ""
						: weekendPrice));
				layout_set_price.setVisibility(View.VISIBLE);
			} else {
				weekendTextView.setText("不设置");
				layout_set_price.setVisibility(View.GONE);
			}

			// Puts the cursor after the existing text, so typing appends to it.
			tv_weekend_price
					.setSelection(tv_weekend_price.getText().length());
		}
	}

	@Override
	public void onClick(View v) {
		if (v == butnBack) {
			finish();
		} else if (v == tvButnRight) {// 保存按钮
			if (!SAppUtils.isFastDoubleClick()) {
				createCommonModifyPrice();
			}
		} else if (v == root_layout) {// 空白处
			// Tapping empty space hides the keyboard and drops focus from the price field.
			InputMethodUtils.hideInputMethod(v, this);
			tv_weekend_price.clearFocus();
		} else if (v == weekendSpinner
				|| v == weekendTextView
				|| v == weekendTextViewArrow) {// 周末的spinner
			InputMethodUtils.hideInputMethod(v, this);
			MobclickAgent.onEvent(this, "modify_weekdate");
			showWeekendSpinner();
		} else if (v == tvWeekend56) {
			MobclickAgent.onEvent(this, "modify_weekendprice1");
			weekendTextView.setText(tvWeekend56.getText());
			layout_set_price.setVisibility(View.VISIBLE);
			weekendPriceType = 2;
			cancelPopWindow();
		} else if (v == tvWeekend67) {
			MobclickAgent.onEvent(this, "modify_weekendprice2");
			weekendTextView.setText(tvWeekend67.getText());
			layout_set_price.setVisibility(View.VISIBLE);
			weekendPriceType = 3;
			cancelPopWindow();
		} else if (v == tvWeekend567) {
			MobclickAgent.onEvent(this, "modify_weekendprice3");
			weekendTextView.setText(tvWeekend567.getText());
			layout_set_price.setVisibility(View.VISIBLE);
			weekendPriceType = 1;
			cancelPopWindow();
		} else if (v == tvWeekendClear) {
			// Clearing sets type 0, which save sends with a price of 0 without checking the field.
			weekendPriceType = 0;
			weekendTextView.setText("不设置");
			layout_set_price.setVisibility(View.GONE);
			cancelPopWindow();
		} else if (v == tvWeekendCancel) {
			cancelPopWindow();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		 MobclickAgent.onPageStart("WeekPriceSettingActivity");
		 MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		 MobclickAgent.onPageEnd("WeekPriceSettingActivity");
		 MobclickAgent.onPause(this);
	}

	/**
	 * 周末的spinner
	 */
	@SuppressWarnings("deprecation")
	private void showWeekendSpinner() {
		// A new view is inflated on every open and the option fields are reassigned, so onClick
		// compares against the views of the current popup. The dim overlay ivBlacken is shown here
		// and hidden in cancelPopWindow.
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View layoytViewCity = layoutInflater.inflate(R.layout.layout_weekend_zs,
				null);
		tvWeekend56 = (TextView) layoytViewCity.findViewById(R.id.tv_weekend_56);
		tvWeekend67 = (TextView) layoytViewCity.findViewById(R.id.tv_weekend_67);
		tvWeekend567 = (TextView) layoytViewCity.findViewById(R.id.tv_weekend_567);
		tvWeekendClear = (TextView) layoytViewCity
				.findViewById(R.id.tv_weekend_clear);
		tvWeekendCancel = (TextView) layoytViewCity
				.findViewById(R.id.tv_weekend_cancel);

		tvWeekend56.setOnClickListener(this);
		tvWeekend67.setOnClickListener(this);
		tvWeekend567.setOnClickListener(this);
		tvWeekendClear.setOnClickListener(this);
		tvWeekendCancel.setOnClickListener(this);

		ivBlacken.setVisibility(View.VISIBLE);
		weekendWindow = new PopupWindow(layoytViewCity,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, false);
		// The background drawable lets outside touches dismiss the window on older Android
		// releases. That dismissal then reaches the listener below.
		weekendWindow.setBackgroundDrawable(new BitmapDrawable());
		weekendWindow.setOutsideTouchable(true);
		weekendWindow.setFocusable(true);
		weekendWindow.setAnimationStyle(R.style.AnimBottom);
		weekendWindow.showAtLocation(weekendTextView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Sending every dismissal through cancelPopWindow hides the overlay however the popup
		// closes.
		weekendWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				cancelPopWindow();
			}
		});
		weekendWindow.showAsDropDown(layoytViewCity);
	}
	
	/**
	 * 关闭周末日期选项窗口
	 */
	private void cancelPopWindow() {
		// The overlay is hidden even when the window is already gone, as happens when this runs
		// from the dismiss listener. The isShowing check keeps dismiss from being called again.
		ivBlacken.setVisibility(View.GONE);
		if (weekendWindow != null && weekendWindow.isShowing()) {
			weekendWindow.dismiss();
		}
	}

	/**
	 * 处理点击保存后的响应事件
	 */
	public void createCommonModifyPrice() {
		if (roomInfo == null) {
			return;
		}
		// With type 0 the price string is fixed at "0", so the later parseInt calls succeed
		// without reading the field.
		final String strWeekPrice = weekendPriceType == 0 ? "0"
				: tv_weekend_price.getText().toString();
		if (weekendPriceType == 0) {
			// 不设置周末价时无需校验价格
		} else if (TextUtils.isEmpty(strWeekPrice)) {
			ToastUtils.showToast(this, "请输入周末价");
			return;
		} else {
			// Checks run in this order: non-digits return silently, below 60 shows a toast, above
			// 99999 returns silently, and a price equal to the day price shows a toast. For
			// example, 59 is refused, while 60 passes unless the day price is also 60.
			if (!TextUtils.isDigitsOnly(strWeekPrice)) {
				return;
			}
			if (Integer.parseInt(strWeekPrice) < 60) {
				ToastUtils.showToast(this, "周末价不能低于60元");
				return;
			}
			if (Integer.parseInt(strWeekPrice) > 99999) {
				return;
			}
			if (roomInfo.getDayPrice() == Integer.parseInt(strWeekPrice)) {
				ToastUtils.showToast(this, "周末价不能等于日价");
				return;
			}
		}
		// The network check runs before any request is built. Its toast uses the application
		// context.
		if (!AppUtil.isNetworkConnected(this)) {
			ToastUtils
					.showToast(MayiApplication.getContext(), "网络连接不可用,请稍后重试.");
			return;
		}
		// Only the weekend type and price come from this screen; the other arguments are fixed
		// values.
		HttpRequest request = LandlordRequestFactory
				.createCommonModifyPriceRequest(roomInfo.getRoomId(), 2, 0L, 0.0,
						0.0, weekendPriceType, Integer.parseInt(strWeekPrice), false);
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				pu.showProgress("正在处理...");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				pu.closeProgress();
				ToastUtils.showToast(WeekPriceSettingActivity.this, "设置成功");
				// The local object changes only after the server accepts the save, so a failure
				// leaves it as it was. The broadcast lets the summary screen redraw from this copy
				// before this screen finishes.
				if (roomInfo != null) {
					roomInfo.setWeekendPriceType(weekendPriceType);
					roomInfo.setWeekendPrice(Long.parseLong(strWeekPrice));
				}
				Intent intent = new Intent("com.raltalia.landlord.roomcalendar.reload");
				intent.putExtra("roomInfo", roomInfo);
				sendBroadcast(intent);
				finish();
			}

			@Override
			public void onFailure(Exception error) {
				// On failure the progress dialog closes and the exception message is shown. The
				// screen stays open, so the user can save again.
				super.onFailure(error);
				pu.closeProgress();
				ToastUtils.showToast(WeekPriceSettingActivity.this,
						error.getMessage());
			}

		});
		// Runs on the application's shared HTTP engine, and the handler callbacks above fire as
		// the request progresses.
		request.start(MayiApplication.getInstance()
				.getHttpEngine());
	}

	/**
	 * Acts 100 ms later through a Handler rather than at once. With focus it toggles the soft
	 * keyboard, which shows it when hidden; without focus it hides the keyboard for the field's
	 * window.
	 */
	private void onFocusChange(boolean hasFocus) {
		final boolean isFocus = hasFocus;
		(new Handler()).postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) tv_weekend_price
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					imm.hideSoftInputFromWindow(tv_weekend_price.getWindowToken(), 0);
				}
			}
		}, 100L);
	}
}
