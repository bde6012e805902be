/*
 * Shows a bottom sheet for editing one value over a date range: either a price or a stock count,
 * chosen by whether the stock passed to setPriceOrStock is -1. Callers chain the setters and then
 * call show(), which builds the view from the stored fields, animates it in and anchors it to the
 * bottom of the hosting Activity. Taps on the date rows and the confirm button go through onClick
 * to Runnables the caller supplies, and those read the entered text back with getPriceOrStock.
 * Setters called after show() also write straight into the live views.
 */
package com.raltalia.landlord.pages.roomlist.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.SDeviceUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 修改房价或库存的底部弹出框
 * 
 */
@SuppressLint("ViewConstructor")
@NBSInstrumented
public class ChangeRoomPricePopupView extends PopupWindow implements View.OnClickListener {
	private int DP = 0;
	/**
	 * WIDTH and HEIGHT hold the default display size in pixels. WIDTH sets the popup width, and
	 * HEIGHT is the slide distance of both the show and dismiss animations.
	 */
	private int WIDTH = 0;
	private int HEIGHT = 0;
	private int baseDp = 0;
	private String mStartDate;
	private String mEndDate;
	private String mPrice;
	/**
	 * -1 means the popup edits a price. Any other value is the stock count to edit and selects the
	 * stock field instead.
	 */
	private int mStock = -1;
	private String mInputTitle;
	private String mInputUnit;

	private Context context;

	private RelativeLayout rootLayout;
	private LinearLayout parentLayout;

	private RelativeLayout layoutStartDate;
	private RelativeLayout layoutEndDate;
	private TextView tvStartDate;
	private TextView tvEndDate;
	private TextView tvInputTitle;
	private TextView tvInputUnit;

	private TextView btnSure;

	private EditText etPrice;

	private EditText etStock;

	private Runnable clickStartDateRunnable;

	private Runnable clickEndDateRunnable;
	private Runnable clickSureBtnRunnable;
	private InputMethodManager inputMethodManager;

	private long price;

	/**
	 * The display size is read once here, so later size changes are not picked up.
	 */
	public ChangeRoomPricePopupView(Context context) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		this.context = context;
		DP = dp2px(context, 1);
		WIDTH = display.getWidth();
		HEIGHT = display.getHeight();
		if (WIDTH > 480 && HEIGHT > 800) {
			if ((WIDTH > 480 && WIDTH <= 720) || (HEIGHT > 800 && HEIGHT <= 1280)) {
				baseDp = 40;
			} else {
				baseDp = 45;
			}
		} else {
			baseDp = 35;
		}
	}

	/**
	 * Rounds to the nearest pixel: at density 2.75, 1 dp gives 2.75 + 0.5 = 3.25, cast to 3.
	 */
	private int dp2px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Every show() calls this, so each showing inflates a fresh content view from the stored
	 * m-fields.
	 */
	private ChangeRoomPricePopupView builder() {

		// A background drawable, even an empty one, is what lets PopupWindow react to the back key
		// and outside touches on older Android releases.
		setBackgroundDrawable(new BitmapDrawable());
		setContentView(createContentView());
		setWidth(WIDTH);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		setFocusable(true);

		return this;
	}

	@SuppressWarnings("deprecation")
	private View createContentView() {
		inputMethodManager = ((InputMethodManager) (context.getSystemService(Context.INPUT_METHOD_SERVICE)));
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		// rootLayout fills the window and closes the popup when tapped. parentLayout is the panel
		// that the show and dismiss animations slide.
		rootLayout = (RelativeLayout) View.inflate(context, R.layout.change_room_price_or_stock_popup_zs, null);
		rootLayout.setOnClickListener(this);
		parentLayout = (LinearLayout) rootLayout.findViewById(R.id.layout_top);
		btnSure = (TextView) rootLayout.findViewById(R.id.btn_price_sure);
		btnSure.setOnClickListener(this);
		tvStartDate = (TextView) rootLayout.findViewById(R.id.tv_startdate);
		// Values set before show() exist only in the m-fields, so they are copied in here. An
		// unset value shows as blank.
		if (!TextUtils.isEmpty(mStartDate)) {
			tvStartDate.setText(mStartDate);
		} else {
			tvStartDate.setText("");
		}
		tvEndDate = (TextView) rootLayout.findViewById(R.id.tv_enddate);
		if (!TextUtils.isEmpty(mEndDate)) {
			tvEndDate.setText(mEndDate);
		} else {
			tvEndDate.setText("");
		}
		layoutStartDate = (RelativeLayout) rootLayout.findViewById(R.id.layout_startdate);
		layoutEndDate = (RelativeLayout) rootLayout.findViewById(R.id.layout_enddate);
		layoutStartDate.setOnClickListener(this);
		layoutEndDate.setOnClickListener(this);

		tvInputTitle = (TextView) rootLayout.findViewById(R.id.tv_input_title);
		if (!TextUtils.isEmpty(mInputTitle)) {
			tvInputTitle.setText(mInputTitle);
		} else {
			tvInputTitle.setText("");
		}

		tvInputUnit = (TextView) rootLayout.findViewById(R.id.tv_input_unit);
		if (!TextUtils.isEmpty(mInputUnit)) {
			tvInputUnit.setText(mInputUnit);
		} else {
			tvInputUnit.setText("");
		}

		etPrice = (EditText) rootLayout.findViewById(R.id.et_price);
		etPrice.setVisibility(View.GONE);
		etStock = (EditText) rootLayout.findViewById(R.id.et_stock);
		etStock.setVisibility(View.GONE);
		// Example: setPriceOrStock(288, -1) leaves mStock at -1, so the price field shows "288".
		// setPriceOrStock(288, 3) shows the stock field with "3".
		if (mStock == -1) {
			etPrice.setVisibility(View.VISIBLE);
			etStock.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(mPrice)) {
				etPrice.setText(mPrice);
			} else {
				etPrice.setText("");
			}
		} else {
			etPrice.setVisibility(View.GONE);
			etStock.setVisibility(View.VISIBLE);
			etStock.setText(mStock + "");
		}
		etPrice.setFocusable(true);
		etPrice.setFocusableInTouchMode(true);
		etPrice.requestFocus();

		etStock.setFocusable(true);
		etStock.setFocusableInTouchMode(true);
		etStock.requestFocus();
		return rootLayout;
	}

	/**
	 * Only stores the value for the next build, so it must come before show() to take effect.
	 */
	public ChangeRoomPricePopupView setInputTitle(String inputTitle) {
		mInputTitle = inputTitle;
		return this;
	}

	public ChangeRoomPricePopupView setInputUnit(String inputUnit) {
		mInputUnit = inputUnit;
		return this;
	}

	/**
	 * Appends the weekday name from DateUtil.getWeek to the date and keeps the result for the next
	 * build. Once the view exists, it also updates the label.
	 */
	public ChangeRoomPricePopupView setStartDate(String startdate) {
		mStartDate = startdate + " " + DateUtil.getWeek(context, startdate);
		if (tvStartDate != null) {
			tvStartDate.setText(startdate + " " + DateUtil.getWeek(context, startdate));
		}
		return this;
	}

	public ChangeRoomPricePopupView setEndDate(String enddate) {
		mEndDate = enddate + " " + DateUtil.getWeek(context, enddate);
		if (tvEndDate != null) {
			tvEndDate.setText(enddate + " " + DateUtil.getWeek(context, enddate));
		}
		return this;
	}

	/**
	 * Always stores both values. The visible field is switched here only when the views already
	 * exist; otherwise createContentView makes the same choice later. The cursor is moved to the
	 * end of the new text.
	 */
	public ChangeRoomPricePopupView setPriceOrStock(long price, int stock) {
		mPrice = String.valueOf(price);
		mStock = stock;
		if (mStock == -1) {
			if (etPrice != null) {
				etPrice.setVisibility(View.VISIBLE);
				etStock.setVisibility(View.GONE);
				etPrice.setText(String.valueOf(price));
				etPrice.setSelection(etPrice.getText().toString().length());
			}
		} else {
			if (etStock != null) {
				etPrice.setVisibility(View.GONE);
				etStock.setVisibility(View.VISIBLE);
				etStock.setText(String.valueOf(stock));
				etStock.setSelection(etStock.getText().toString().length());
			}
		}
		return this;
	}

	/**
	 * Reads the live field text, so show() must have built the views first. Pass true for the
	 * price field and false for the stock field.
	 */
	public String getPriceOrStock(boolean isPrice) {
		return isPrice ? etPrice.getText().toString() : etStock.getText().toString();
	}

	/**
	 * The panel starts HEIGHT pixels below its place and rises over 350 ms, while the whole popup
	 * fades from 30% to full opacity over 200 ms. The anchor is the first child of the Activity's
	 * content view, so context must be an Activity.
	 */
	public void show() {
		builder();
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
		alphaAnimation.setDuration(200);
		TranslateAnimation animation = new TranslateAnimation(0, 0, HEIGHT, 0);
		animation.setDuration(350);

		rootLayout.startAnimation(alphaAnimation);
		parentLayout.startAnimation(animation);

		showAtLocation(((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).getChildAt(0), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Tap and confirm closes both come through here. With no model name, or on the U705T model,
	 * the window closes at once. Otherwise the panel slides down by HEIGHT over 50 ms and the
	 * window closes only when that animation ends.
	 */
	@Override
	public void dismiss() {
		System.out.println("dismiss");
		String deviceMode = SDeviceUtil.getDeviceModel();
		// 无机型信息或 U705T 机型时不做退出动画，直接关闭
		if (TextUtils.isEmpty(deviceMode) || deviceMode.equals("U705T")) {
			System.out.println("dismiss deviceMode");
			dismissAction();
			return;
		}
		System.out.println("dismiss animation");
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, HEIGHT);
		translateAnimation.setDuration(50);
		parentLayout.startAnimation(translateAnimation);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				dismissAction();
				System.out.println("dismissAction");
			}
		});
	}

	/**
	 * Calls PopupWindow's own dismiss, bypassing the animated override so closing does not start
	 * another animation.
	 */
	private void dismissAction() {
		super.dismiss();
	}

	public Runnable getClickStartDateRunnable() {
		return clickStartDateRunnable;
	}

	public void setClickStartDateRunnable(Runnable clickStartDateRunnable) {
		this.clickStartDateRunnable = clickStartDateRunnable;
	}

	public Runnable getClickEndDateRunnable() {
		return clickEndDateRunnable;
	}

	public void setClickEndDateRunnable(Runnable clickEndDateRunnable) {
		this.clickEndDateRunnable = clickEndDateRunnable;
	}

	/**
	 * The callback takes no arguments, so it reads the entered value itself through
	 * getPriceOrStock.
	 */
	public void setClickSureRunnable(Runnable clickPriceRunnable) {
		this.clickSureBtnRunnable = clickPriceRunnable;
	}

	public Runnable getClickSureBtnRunnable() {
		return clickSureBtnRunnable;
	}

	/**
	 * Accepts prices from 60 to 99999 inclusive, and returns true only then. An out-of-range value
	 * is clamped into the field and this.price with a toast, and returns false: "45" becomes 60
	 * and "120000" becomes 99999. Null or empty text shows a toast and leaves the field unchanged.
	 * Text that is not a whole number makes Long.parseLong throw NumberFormatException, which is
	 * not caught here.
	 */
	public boolean updatePrice(String price) {
		boolean priceRight = false;
		if (price != null && price.length() > 0) {
			Long tempPrice = Long.parseLong(price);
			if (tempPrice >= 60 && tempPrice <= 99999) {
				etPrice.setText(String.valueOf(price));
				etPrice.setSelection(etPrice.getText().toString().length());
				this.price = tempPrice;
				priceRight = true;
			} else if (tempPrice < 60) {
				this.price = 60;
				etPrice.setText(String.valueOf(this.price));
				etPrice.setSelection(etPrice.getText().toString().length());
				Toast.makeText(context, "日价要在60-99999之间", Toast.LENGTH_SHORT).show();
			} else if (tempPrice > 99999) {
				this.price = 99999;
				etPrice.setText(String.valueOf(this.price));
				etPrice.setSelection(etPrice.getText().toString().length());
				Toast.makeText(context, "日价要在60-99999之间", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, "请输入60-99999范围内的日格", Toast.LENGTH_SHORT).show();
		}
		return priceRight;
	}

	/**
	 * Acts on whichever field is visible: it clears that field's focus and hides the soft keyboard
	 * for its window. It needs the views and the input manager that show() builds.
	 */
	public void hideKeyboard() {
		if (etPrice.getVisibility() == View.VISIBLE) {
			etPrice.clearFocus();
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(etPrice.getWindowToken(), 0);
			}
		} else if (etStock.getVisibility() == View.VISIBLE) {
			etStock.clearFocus();
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(etStock.getWindowToken(), 0);
			}
		}
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// rootLayout spans the whole window, so a tap that reaches it closes the popup without
		// running any callback.
		if (view == rootLayout) {
			dismiss();
		} else if (view == layoutStartDate) {
			// The date rows leave the popup open and only run their callback.
			if (clickStartDateRunnable != null) {
				clickStartDateRunnable.run();
			}
		} else if (view == layoutEndDate) {
			if (clickEndDateRunnable != null) {
				clickEndDateRunnable.run();
			}
		} else if (view == btnSure) {
			// On the animated path the window is still open when the callback runs, so the edit
			// fields can still be read inside it.
			dismiss();
			if (clickSureBtnRunnable != null) {
				clickSureBtnRunnable.run();
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
