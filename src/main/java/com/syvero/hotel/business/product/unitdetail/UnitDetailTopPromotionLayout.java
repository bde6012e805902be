/*
 * Builds one vertical row for each non-null HyperLinkViewMode. Each row has a shortened title
 * badge and a content text, styled as a link or as plain text, and may have a live countdown
 * appended to the content. Every timer started is kept in countDownTimers. They are all cancelled
 * at the start of each non-empty setPromotion call and when the view is detached. Each finished
 * timer notifies the optional CountDownListener.
 */
package com.syvero.hotel.business.product.unitdetail;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TextViewDrawable;
import com.syvero.hotel.model.HyperLinkViewMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateUtil;
import unnamed.DisplayUtils;
import unnamed.ListUtils;
import unnamed.StringUtils2;
import unnamed.UnitEventTracker;
import unnamed.H5Navigator;

public class UnitDetailTopPromotionLayout extends LinearLayout {

	private LayoutInflater inflater;

	/**
	 * Read when a row is clicked, so it always holds the value from the latest setPromotion call.
	 */
	private long unitId;

	private Context context;

	private CountDownListener countDownListener;

	/**
	 * Holds every running timer so that cancelCountDowns can stop them all together.
	 */
	private final List<CountDownTimer> countDownTimers = new ArrayList<CountDownTimer>();

	public UnitDetailTopPromotionLayout(Context context) {
		this(context, null);
	}

	public UnitDetailTopPromotionLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UnitDetailTopPromotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		setOrientation(VERTICAL);
	}

	public void setPromotion(List<HyperLinkViewMode> hyperLinkViewModes, long unitId, final int promotionType, boolean chineseSpeaking) {
		// An empty list hides the layout and returns before clearing, so earlier rows and their
		// timers are kept, only hidden.
		if (ListUtils.isEmpty(hyperLinkViewModes)) {
			setVisibility(View.GONE);
			return;
		}
		this.unitId = unitId;
		// Clears earlier rows and their timers so repeated calls don't stack them.
		cancelCountDowns();
		removeAllViews();
		setVisibility(View.VISIBLE);

		for (int i = 0; i < hyperLinkViewModes.size(); i++) {
			final HyperLinkViewMode item = hyperLinkViewModes.get(i);

			if (item != null) {
				ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.item_unit_detail_top_promotion, this, false);
				TextView pTitle = (TextView) parent.findViewById(R.id.title);
				TextViewDrawable pContent = (TextViewDrawable) parent.findViewById(R.id.topPromotionInfo);
				if (StringUtils2.isNotEmpty((CharSequence) item.title)) {
					// Titles longer than 4 characters keep only the first 2 plus "...": "Limited"
					// (7) becomes "Li...", while a 4-character title is shown whole.
					pTitle.setText(item.title.length() > 4 ? item.title.substring(0, 2) + "..." : item.title);
				} else {
					pTitle.setVisibility(View.GONE);
				}
				if (StringUtils2.isNotEmpty((CharSequence) item.text)) {
					pContent.setText(item.text);
				} else {
					pContent.setVisibility(View.GONE);
				}
				// Rows with a URL or the promotion flag get link styling. Clicking navigates only
				// when a URL exists, so a row with just the promotion flag looks clickable but
				// does nothing.
				if (StringUtils2.isNotEmpty((CharSequence) item.navigateUrl) || item.promotion) {
					pTitle.setBackgroundResource(R.drawable.rectangle_corner2_bg);
					pTitle.setTextAppearance(context, R.style.Text_Size9_FF5A00_Bold);
					pContent.setTextAppearance(context, R.style.Text_Size6_0FBFA6);
					parent.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TASMDispatcher.dispatchVirtualMethod(this, v,
									"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
							if (StringUtils2.isNotEmpty((CharSequence) item.navigateUrl)) {
								UnitEventTracker.trackTopPromotionClick((BaseActivity) context, UnitDetailTopPromotionLayout.this.unitId, promotionType == 3, item.title);
								H5Navigator.with(context).setMode(2).open(item.navigateUrl);
							}
						}
					});
				} else {
					pTitle.setBackgroundResource(R.drawable.rectangle_corner_bg);
					pTitle.setTextAppearance(context, R.style.Text_Size9_fff_Bold);
					// Plain rows drop any compound drawables, so no icon shows next to non-link
					// text.
					pContent.setCompoundDrawables(null, null, null, null);
					pContent.setTextAppearance(context, R.style.textSize3color9);
				}
				// Adds 10 dp of bottom padding to every row except the last.
				if (i < hyperLinkViewModes.size() - 1) {
					parent.setPadding(0, 0, 0, DisplayUtils.dp2px(10.0F));
				}

				// timeStamp is the remaining time in seconds; rows with 0 or less get no
				// countdown.
				if (item.timeStamp > 0) {
					startCountDown(pContent, item);
				}
				addView(parent);
			}
		}

	}

	private void startCountDown(final TextViewDrawable textView, final HyperLinkViewMode item) {
		// Multiplying by 1000L turns seconds into milliseconds as a long, and the timer ticks once
		// per second.
		CountDownTimer timer = new CountDownTimer(item.timeStamp * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// More than exactly 24 h splits into whole days plus a remainder. For example, 90
				// 061 000 ms gives day = 1 and 3 661 000 ms to format, shown as text + "1天" + the
				// formatted remainder. Exactly 24 h falls through to the else branch.
				if (millisUntilFinished > 24 * 3600 * 1000) {
					long day = millisUntilFinished / (1000 * 24 * 60 * 60); // 单位天
					String time = DateUtil.formatHourMinuteSecond(millisUntilFinished - day * (1000 * 24 * 60 * 60)); // 单位时分秒
					StringBuffer countDown = new StringBuffer();
					if (day > 0) {
						countDown.append(day).append("天");
					}
					countDown.append(time);
					if (countDown.length() > 0) {
						if (StringUtils2.isNotEmpty((CharSequence) item.text)) {
							textView.setText(String.valueOf(item.text + countDown.toString()));
						}
					} else {
						if (StringUtils2.isNotEmpty((CharSequence) item.text)) {
							textView.setText(item.text);
						}
					}
				} else {
					// Under a day, the full remaining time is formatted. An empty result falls
					// back to the plain text, and nothing is written when item.text is empty.
					String time = DateUtil.formatHourMinuteSecond(millisUntilFinished);
					if (StringUtils2.isNotEmpty((CharSequence) time)) {
						if (StringUtils2.isNotEmpty((CharSequence) item.text)) {
							textView.setText(String.valueOf(item.text + time));
						}
					} else {
						if (StringUtils2.isNotEmpty((CharSequence) item.text)) {
							textView.setText(item.text);
						}
					}
				}
			}

			@Override
			public void onFinish() {
				// Fires once per finished timer, so several countdown rows notify the listener
				// several times.
				if (countDownListener != null) {
					countDownListener.onCountDownFinish();
				}
			}
		};
		countDownTimers.add(timer);
		timer.start();
	}

	private void cancelCountDowns() {
		for (CountDownTimer timer : countDownTimers) {
			timer.cancel();
		}
		countDownTimers.clear();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Timers stop once the view leaves the window, and they are not restarted on reattach
		// until setPromotion runs again.
		cancelCountDowns();
	}

	/**
	 * 倒计时结束回调
	 * 
	 * @param countDownListener
	 */
	public void setCountDownTimerListener(CountDownListener countDownListener) {
		this.countDownListener = countDownListener;
	}

	public interface CountDownListener {

		void onCountDownFinish();
	}

}
