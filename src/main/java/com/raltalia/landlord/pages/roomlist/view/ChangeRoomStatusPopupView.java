/*
 * Shows a bottom sheet for a room over a date range with four actions: not rent, rent, change
 * price and change stock. Callers chain setTitle, setStartDate and setEndDate, register Runnables
 * for the date rows and the actions, and then call show(). show() builds the view from the stored
 * fields and animates it in above the hosting Activity. Each action button closes the popup and
 * runs its callback, while the date rows only run theirs. The chosen dates are kept both as
 * display text and as Date objects, which callbacks read through getStartDate and getEntDate.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.SDeviceUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Date;

/**
 * 修改房态的底部弹出框
 * 
 */
@SuppressLint("ViewConstructor")
@NBSInstrumented
public class ChangeRoomStatusPopupView extends PopupWindow implements View.OnClickListener {
	private int DP = 0;
	private int WIDTH = 0;
	private int HEIGHT = 0;
	private int baseDp = 0;
	private String mStartDate;
	private String mEndDate;

	private Context context;

	private RelativeLayout rootLayout;
	private LinearLayout parentLayout;

	private RelativeLayout layoutStartDate;
	private RelativeLayout layoutEndDate;
	private TextView tvStartDate;
	private TextView tvEndDate;
	private TextView tvRoomTitle;
	private String title;

	private Runnable clickStartDateRunnable;

	private Runnable clickEndDateRunnable;

	private TextView tvNotRent;
	private TextView tvRent;
	private TextView tvPrice;
	private Runnable clickNotRentRunnable;

	private Runnable clickRentRunnable;

	private TextView tvStock;
	private Runnable clickPriceRunnable;
	private Runnable clickStockRunnable;

	/**
	 * Parsed by DateUtil.getDateByStr in setStartDate, and null until that setter runs. dateEnd
	 * works the same way with setEndDate.
	 */
	private Date dateStart;

	private Date dateEnd;

	/**
	 * Reads the display size once. WIDTH becomes the popup width, and HEIGHT is the slide distance
	 * of the show and dismiss animations.
	 */
	public ChangeRoomStatusPopupView(Context context) {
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

	private int dp2px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Every show() calls this, so the content view is inflated again each time from the stored
	 * title and dates.
	 */
	private ChangeRoomStatusPopupView builder() {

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
		// rootLayout fills the window and closes the popup when tapped. parentLayout is the panel
		// the animations slide.
		rootLayout = (RelativeLayout) View.inflate(context, R.layout.change_room_status_popup_zs, null);
		rootLayout.setOnClickListener(this);
		parentLayout = (LinearLayout) rootLayout.findViewById(R.id.layout_top);
		tvStartDate = (TextView) rootLayout.findViewById(R.id.tv_startdate);
		// The title and dates set before show() exist only in fields, so they are copied in here.
		// Unset ones show as blank.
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
		tvRoomTitle = (TextView) rootLayout.findViewById(R.id.tv_room_title);
		if (!TextUtils.isEmpty(title)) {
			tvRoomTitle.setText(title);
		} else {
			tvRoomTitle.setText("");
		}
		layoutStartDate = (RelativeLayout) rootLayout.findViewById(R.id.layout_startdate);
		layoutEndDate = (RelativeLayout) rootLayout.findViewById(R.id.layout_enddate);
		layoutStartDate.setOnClickListener(this);
		layoutEndDate.setOnClickListener(this);

		// Both date rows and all four action views send their taps to onClick through this
		// listener.
		tvNotRent = (TextView) rootLayout.findViewById(R.id.tv_not_rent);
		tvRent = (TextView) rootLayout.findViewById(R.id.tv_rent);
		tvNotRent.setOnClickListener(this);
		tvRent.setOnClickListener(this);

		tvPrice = (TextView) rootLayout.findViewById(R.id.tv_change_price);
		tvPrice.setOnClickListener(this);
		tvStock = (TextView) rootLayout.findViewById(R.id.tv_stock);
		tvStock.setOnClickListener(this);

		return rootLayout;
	}

	/**
	 * Only stored, so setTitle must come before show() for the title to appear.
	 */
	public ChangeRoomStatusPopupView setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * Keeps the parsed Date for getStartDate and the date plus weekday name for display. If the
	 * view already exists, it also updates the label.
	 */
	public ChangeRoomStatusPopupView setStartDate(String startdate) {
		dateStart = DateUtil.getDateByStr(startdate);

		mStartDate = startdate + " " + DateUtil.getWeek(context, startdate);
		if (tvStartDate != null) {
			tvStartDate.setText(startdate + " " + DateUtil.getWeek(context, startdate));
		}
		return this;
	}

	public ChangeRoomStatusPopupView setEndDate(String enddate) {
		dateEnd = DateUtil.getDateByStr(enddate);

		mEndDate = enddate + " " + DateUtil.getWeek(context, enddate);
		if (tvEndDate != null) {
			tvEndDate.setText(enddate + " " + DateUtil.getWeek(context, enddate));
		}
		return this;
	}

	public Date getStartDate() {
		return dateStart;
	}

	/**
	 * Returns the Date parsed in setEndDate, or null if that setter was never called.
	 */
	public Date getEntDate() {
		return dateEnd;
	}

	/**
	 * The panel slides up from HEIGHT over 350 ms while the popup fades in from 30% opacity over
	 * 200 ms. It is anchored to the first child of the Activity's content view, so the context
	 * must be an Activity.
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
	 * With no model name, or on U705T, the window closes at once. Otherwise the panel slides down
	 * by HEIGHT over 50 ms and the window closes when that animation ends.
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

	public Runnable getClickNotRentRunnable() {
		return clickNotRentRunnable;
	}

	public void setClickNotRentRunnable(Runnable clickNotRentRunnable) {
		this.clickNotRentRunnable = clickNotRentRunnable;
	}

	public Runnable getClickRentRunnable() {
		return clickRentRunnable;
	}

	public void setClickRentRunnable(Runnable clickRentRunnable) {
		this.clickRentRunnable = clickRentRunnable;
	}

	public void setClickPrice(Runnable clickPriceRunnable) {
		this.clickPriceRunnable = clickPriceRunnable;
	}

	public Runnable getClickPrice() {
		return clickPriceRunnable;
	}

	public void setClickStock(Runnable clickStockRunnable) {
		this.clickStockRunnable = clickStockRunnable;
	}

	public Runnable getClickStock() {
		return clickStockRunnable;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// rootLayout spans the window, so a tap that reaches it closes the popup without running
		// any callback.
		if (view == rootLayout) {
			dismiss();
		} else if (view == layoutStartDate) {
			if (clickStartDateRunnable != null) {
				clickStartDateRunnable.run();
			}
		} else if (view == layoutEndDate) {
			if (clickEndDateRunnable != null) {
				clickEndDateRunnable.run();
			}
		} else if (view == tvNotRent) {
			// Action buttons close first and then run their callback. On the animated path the
			// window is still open while the callback runs, and the dates stay readable through
			// getStartDate and getEntDate.
			dismiss();
			if (clickNotRentRunnable != null) {
				clickNotRentRunnable.run();
			}
		} else if (view == tvRent) {
			dismiss();
			if (clickRentRunnable != null) {
				clickRentRunnable.run();
			}
		} else if (view == tvPrice) {
			dismiss();
			if (clickPriceRunnable != null) {
				clickPriceRunnable.run();
			}
		} else if (view == tvStock) {
			dismiss();
			if (clickStockRunnable != null) {
				clickStockRunnable.run();
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
