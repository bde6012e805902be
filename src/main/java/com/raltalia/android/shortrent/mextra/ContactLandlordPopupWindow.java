/*
 * Shows a bottom-anchored popup where a guest picks stay dates, adult, child and infant counts and
 * a trip purpose before contacting a landlord, then hands those values to a listener. Callers call
 * setData, optionally setClickListener, then show. Each show rebuilds the whole view and seeds the
 * form from the app-wide search filter and contact reset data held on the application object. Date
 * picks go through a calendar dialog whose result is written back into that search filter and
 * announced by broadcast. The confirm button works only once a real date range is shown, and each
 * counter is clamped to its own bounds.
 */
package com.raltalia.android.shortrent.mextra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.chat.newmessage.bean.ContactLandlordResetData;
import com.raltalia.android.shortrent.pages.newcalendar.viewnew.CalendarDialog;
import com.raltalia.android.shortrent.pages.rooms.search.manager.RoomListItemDateManager;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 *  联系房东
 */
@NBSInstrumented
public class ContactLandlordPopupWindow extends PopupWindow implements android.view.View.OnClickListener {

	/**
	 * Inclusive bounds for the steppers in onClick: adults 1 to 40, children 0 to 20, infants 0 to
	 * 10. At a bound a stepper stops changing and that button's icon turns gray.
	 */
	private static final int min_people = 1;
	private static final int max_people = 40;

	/**
	 * Minimum nights for this listing, set through setData. Any range shorter than this shows a
	 * toast and hides the jump link.
	 */
	private int minDays;
	/**
	 * When true, dates from the search filter are not shown while building, so the form starts
	 * with the date placeholder and confirm disabled until a date is picked in the calendar.
	 */
	private boolean isNoRoomRent;

	private static final int min_child = 0;
	private static final int max_child = 20;

	private static final int min_baby = 0;
	private static final int max_baby = 10;

	/**
	 * Current counts, starting at each lower bound. resetData may replace them from saved data,
	 * and the steppers then move them one at a time.
	 */
	private int personValue = min_people;
	private int childValue = min_child;
	private int babyValue = min_baby;

	/**
	 * Purpose text read from the shared reset data; empty means none has been chosen.
	 */
	private String tripPurpose = "";
	private String roomId;

	private Context context;
	private LayoutInflater inflater;

	private LinearLayout rootLayout, parentLayout;
	private ImageView iv_close;
	private TextView tv_jump, tv_date, tv_date_tip, tv_grownup_num, tv_child_num, tv_baby_num, tv_trip_purpose, tv_trip_purpose_tip;
	private Button btn_grownup_subtract, btn_grownup_add, btn_child_subtract, btn_child_add, btn_baby_subtract, btn_baby_add;
	private TextView btn_counseling;
	private LinearLayout ll_date, ll_trip_purpose;

	/**
	 * Screen size in pixels from the default display. WIDTH sizes the popup, and HEIGHT is the
	 * start offset of the slide-up animation, so the panel begins fully below the screen.
	 */
	private int DP = 0;
	private int WIDTH = 0;
	private int HEIGHT = 0;

	private OnClickListener clickListener;
	/**
	 * Gates the confirm button; setCounselingClickable keeps it in step with the date label.
	 */
	private boolean isClickable = false;
	/**
	 * Confirm button background as inflated, kept so the disabled look can be restored after the
	 * enabled drawable has replaced it.
	 */
	private android.graphics.drawable.Drawable counselingDefaultBg;

	/**
	 * Only stores services and measures the display; the view tree is built later by show.
	 */
	public ContactLandlordPopupWindow(Context context) {
		super(context);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DP = (int) PxUtils.dip2px(context, 1);
		WIDTH = display.getWidth();
		HEIGHT = display.getHeight();
	}

	/**
	 * Must be called before show. minDays and isNoRoomRent are read while the view is built, and
	 * roomId must parse as a long when the date row is tapped.
	 */
	public void setData(String roomId,int minDays,boolean isNoRoomRent) {
		this.roomId = roomId;
		this.minDays = minDays;
		this.isNoRoomRent = isNoRoomRent;
	}

	/**
	 * Each call builds a new content view, so counts and dates are re-seeded from shared data on
	 * every show. The empty BitmapDrawable background, together with focusable and
	 * outside-touchable, lets a tap outside the window dismiss it.
	 */
	private ContactLandlordPopupWindow builder() {

		setBackgroundDrawable(new BitmapDrawable());
		setContentView(createContentView());
		setWidth(WIDTH);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setTouchable(true);
		setFocusable(true);
		setOutsideTouchable(true);
		return this;
	}

	public void show() {

		this.builder();

		// The dim backdrop fades in over 200 ms while the panel slides up from HEIGHT pixels below
		// over 350 ms.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
		alphaAnimation.setDuration(200);

		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, HEIGHT, 0);
		translateAnimation.setDuration(350);

		rootLayout.startAnimation(alphaAnimation);
		parentLayout.startAnimation(translateAnimation);

		if (context != null) {
			 // The context must be an Activity here. The popup is anchored to the first child of
			 // that Activity's content frame and placed at the bottom.
			 ViewGroup rootView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
			this.showAtLocation(rootView.getChildAt(0),Gravity.BOTTOM,0,0);

		}
	}

	/**
	 * 加载布局
	 *
	 * @return
	 */
	private View createContentView() {
		// The root fills the popup with a translucent black backdrop and uses bottom gravity,
		// which keeps the inflated panel at the screen's bottom edge.
		rootLayout = new LinearLayout(context);
		rootLayout.setLayoutParams(getParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.parseColor("#77000000"));
		rootLayout.setGravity(Gravity.BOTTOM);

		parentLayout = (LinearLayout) inflater.inflate(R.layout.view_contact_landlord_popup_window, null);

		iv_close = (ImageView) parentLayout.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);
		tv_jump = (TextView) parentLayout.findViewById(R.id.tv_jump);
		tv_jump.setOnClickListener(this);
		ll_date = (LinearLayout) parentLayout.findViewById(R.id.ll_date);
		ll_date.setOnClickListener(this);
		tv_date = (TextView) parentLayout.findViewById(R.id.tv_date);
		tv_date_tip = (TextView) parentLayout.findViewById(R.id.tv_date_tip);
		btn_grownup_subtract = (Button) parentLayout.findViewById(R.id.btn_grownup_subtract);
		btn_grownup_subtract.setOnClickListener(this);
		tv_grownup_num = (TextView) parentLayout.findViewById(R.id.tv_grownup_num);
		btn_grownup_add = (Button) parentLayout.findViewById(R.id.btn_grownup_add);
		btn_grownup_add.setOnClickListener(this);
		btn_child_subtract = (Button) parentLayout.findViewById(R.id.btn_child_subtract);
		btn_child_subtract.setOnClickListener(this);
		tv_child_num = (TextView) parentLayout.findViewById(R.id.tv_child_num);
		btn_child_add = (Button) parentLayout.findViewById(R.id.btn_child_add);
		btn_child_add.setOnClickListener(this);
		btn_baby_subtract = (Button) parentLayout.findViewById(R.id.btn_baby_subtract);
		btn_baby_subtract.setOnClickListener(this);
		tv_baby_num = (TextView) parentLayout.findViewById(R.id.tv_baby_num);
		btn_baby_add = (Button) parentLayout.findViewById(R.id.btn_baby_add);
		btn_baby_add.setOnClickListener(this);
		ll_trip_purpose = (LinearLayout) parentLayout.findViewById(R.id.ll_trip_purpose);
		ll_trip_purpose.setOnClickListener(this);
		tv_trip_purpose = (TextView) parentLayout.findViewById(R.id.tv_trip_purpose);
		tv_trip_purpose_tip = (TextView) parentLayout.findViewById(R.id.tv_trip_purpose_tip);
		btn_counseling = (Button) parentLayout.findViewById(R.id.btn_counseling);
		btn_counseling.setOnClickListener(this);
		counselingDefaultBg = btn_counseling.getBackground();

		// A saved flag marks the first time this popup is ever built. That first time only clears
		// the flag; later builds also seed the dates and the adult count from the search filter
		// before resetData runs.
		boolean is_First_contact_landlord = MayiApplication.getSharedPreferences().getBoolean("is_First_contact_landlord", true);

		if (is_First_contact_landlord) {
			MayiApplication.getSharedPreferences().edit().putBoolean("is_First_contact_landlord", false).commit();
		}else {


			// Either the filter manager or its search filter may be null, in which case nothing is
			// seeded here.
			if (MayiApplication.getInstance().getFilterManager()!=null&&MayiApplication.getInstance().getFilterManager().getSearchFilter()!= null) {
				Date checkinDate = MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate();
				Date checkoutDate = MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate();
				if (checkinDate != null && checkoutDate != null) {
					if(isNoRoomRent){
						tv_date.setText("入住日期");
						tv_date_tip.setHint("请选择");
					}else {
						tv_date.setText(converToString(checkinDate) + "-" + converToString(checkoutDate));
						tv_date_tip.setHint("");
						try {
							// A ParseException from daysBetween is only logged, leaving the jump
							// link's visibility as it was. Example: with minDays 2, a one-night
							// range shows the toast and hides the jump link.
							if (DateUtil.daysBetween(checkinDate,checkoutDate) < minDays) {
								ToastUtils.showShortToast(context,String.format("此房源至少入住%d晚",minDays));
								tv_jump.setVisibility(View.GONE);
							} else {
								tv_jump.setVisibility(View.VISIBLE);
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				} else {
					tv_date.setText("入住日期");
					tv_date_tip.setHint("请选择");
				}

				setCounselingClickable();

				// A guest count above 1 is copied into the reset data. A count of 1 or less stores
				// 0, which resetData treats as no saved adult count.
				int value = MayiApplication.getInstance().getFilterManager().getSearchFilter().getGuestNum();
				if(value > 1){
					MayiApplication.getInstance().getContactLandlordResetData().setPeopleCount(value);
				}else {
					MayiApplication.getInstance().getContactLandlordResetData().setPeopleCount(0);
				}

			}
		}
		// Runs on every build, first or not, so dates from the filter still appear on the very
		// first open.
		resetData();

		//添加
		rootLayout.addView(parentLayout);
		// The back key dismisses the popup; any other key returns false and is left unhandled.
		rootLayout.setOnKeyListener(new android.view.View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				boolean flag = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
					flag = true;
				}
				return flag;
			}
		});

		return rootLayout;
	}

	/**
	 * 指定布局大小
	 *
	 * @param width
	 * @param height
	 * @return
	 */
	private LinearLayout.LayoutParams getParams(int width, int height) {
		return new LinearLayout.LayoutParams(width, height);
	}

	// 动态设置联系房东的时候需要用到的日期和人数
	private void resetData() {
		// Reads the saved counts and purpose from the application-wide reset data. The local
		// childValue and babyValue shadow the fields, hence the this. prefix further down.
		ContactLandlordResetData contactLandlordResetData = MayiApplication.getInstance().getContactLandlordResetData();

		int value = contactLandlordResetData.getPeopleCount();
		int childValue = contactLandlordResetData.getChildPersonCountValue();
		int babyValue = contactLandlordResetData.getInfantPersonCountValue();
		tripPurpose = contactLandlordResetData.getPurposeName();
		if (MayiApplication.getInstance().getFilterManager()!=null&&MayiApplication.getInstance().getFilterManager().getSearchFilter()!= null) {
			Date checkinDate = MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate();
			Date checkoutDate = MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate();
			if (checkinDate != null && checkoutDate != null) {
				if(isNoRoomRent){
					tv_date.setText("入住日期");
					tv_date_tip.setHint("请选择");
				}else {
					tv_date.setText(converToString(checkinDate) + "-" + converToString(checkoutDate));
					tv_date_tip.setHint("");
					try {
						if (DateUtil.daysBetween(checkinDate,checkoutDate) < minDays) {
							ToastUtils.showShortToast(context,String.format("此房源至少入住%d晚",minDays));
							tv_jump.setVisibility(View.GONE);
						} else {
							tv_jump.setVisibility(View.VISIBLE);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			} else {
				tv_date.setText("入住日期");
				tv_date_tip.setHint("请选择");
			}

			// A filter guest count above 1 overrides the saved adult count; a count of 1 or less
			// keeps the saved value.
			int nowValue = MayiApplication.getInstance().getFilterManager().getSearchFilter().getGuestNum();
			if(nowValue > 1){
				value = nowValue;
			}
		}


		// Any child or infant forces at least one adult. Example: saved adults 0, children 2 and
		// infants 0 gives 1 adult and 2 children. When nothing is saved, personValue keeps its
		// current value, which starts at 1.
		if (childValue != 0) {
			if (value == 0) {
				value = 1;
			}
			personValue = value;
			this.childValue = childValue;
			if (babyValue != 0) {
				this.babyValue = babyValue;
			}
		} else if (babyValue != 0) {
			if (value == 0) {
				value = 1;
			}
			personValue =  value;
			this.babyValue = babyValue;
		} else if (value != 0) {
			personValue = value;
		}

		tv_grownup_num.setText(String.valueOf(personValue));
		tv_child_num.setText(String.valueOf(this.childValue));
		tv_baby_num.setText(String.valueOf(this.babyValue));

		// An empty purpose leaves the layout's default text in place.
		if (!TextUtils.isEmpty(tripPurpose)) {
			tv_trip_purpose.setText(tripPurpose);
		}
		setCounselingClickable();

		// A broadcast with no extras signals receivers registered for this action once the shared
		// data has been read into the form.
		Intent intent_1 = new Intent();
		intent_1.setAction("com.raltalia.shortrent.button_state");
		context.sendBroadcast(intent_1);


	}


	/**
	 * Every path must end with onClickEventExit to pair the trace enter call, so each early return
	 * for a fast double click calls it first.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);// 统计Click监控点
		if (v == iv_close) {
			if(SAppUtils.isFastDoubleClick()) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			// Close and jump dismiss the popup only when a listener is set; without one the tap
			// does nothing.
			if (clickListener != null) {
				this.dismiss();
				clickListener.onClickBack();
			}
		} else if (v == tv_jump) {
			if(SAppUtils.isFastDoubleClick()) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			if (clickListener != null) {
				this.dismiss();
				clickListener.onClickJump();
			}
		} else if (v == ll_date) {
			if(SAppUtils.isFastDoubleClick()) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			// roomId must be numeric here, and the search filter must be non-null because its
			// dates are read without a check. The panel's measured height is passed on to the
			// dialog.
			CalendarDialog calendarDialog = new CalendarDialog(context,
					Long.parseLong(roomId), 0, false, true, null, false,
					MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate(),
					MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate(),
					new CalendarDialog.OnDailogDateSelectedListener() {
						@Override
						public void onDataCallback(Date mCheckInDate, Date mCheckOutDate, Date mStartDate,long totalPrice , ArrayList<RoomCalendarDayInfo> mList) {

							// A complete range updates the label, the list item dates and the
							// minimum-night check. Otherwise the placeholder returns, which
							// disables confirm through setCounselingClickable.
							if (mCheckInDate != null && mCheckOutDate != null) {
								tv_date.setText(converToString(mCheckInDate) + "-" + converToString(mCheckOutDate));
								tv_date_tip.setHint("");
								RoomListItemDateManager.getInstance().onListItemDateTextChanged(mCheckInDate, mCheckOutDate);
								try {
									if (DateUtil.daysBetween(mCheckInDate,mCheckOutDate) < minDays) {
										ToastUtils.showShortToast(context,String.format("此房源至少入住%d晚",minDays));
										tv_jump.setVisibility(View.GONE);
									} else {
										tv_jump.setVisibility(View.VISIBLE);
									}
								} catch (ParseException e) {
									e.printStackTrace();
								}
							} else {
								tv_date.setText("入住日期");
								tv_date_tip.setHint("请选择");
								RoomListItemDateManager.getInstance().onListItemDateTextChanged(null, null);
                            }
							setCounselingClickable();

							// The picked dates, possibly null, are written back into the shared
							// search filter and the filter manager is notified, so later builds
							// and resetData read this same range.
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckinDate(mCheckInDate);
							MayiApplication.getInstance().getFilterManager().getSearchFilter().setCheckoutDate(mCheckOutDate);
							MayiApplication.getInstance().getFilterManager().notifyFilterDateUpdated();
							Intent intent_1 = new Intent();
							intent_1.setAction("com.raltalia.shortrent.button_state");
							context.sendBroadcast(intent_1);
						}
					}, parentLayout.getMeasuredHeight(),CalendarDialog.ANMATION_RIGHT);
			calendarDialog.showDialog();
		} else if (v == btn_grownup_subtract) {
			// Decrement stops at the lower bound; reaching it grays the minus icon, and any change
			// re-enables the plus icon. Example: with 2 adults, tapping minus gives 1 and a gray
			// minus icon.
			if (personValue != min_people) {
				personValue--;
				if (personValue == min_people) {
					btn_grownup_subtract.setBackgroundResource(R.drawable.icon_subtract_disable_gray);
				}
				tv_grownup_num.setText(String.valueOf(personValue));
				btn_grownup_add.setBackgroundResource(R.drawable.icon_add_enable_black);
			}
		} else if (v == btn_grownup_add) {
			// Mirror of the decrement: reaching 40 adults turns the plus icon gray and re-enables
			// the minus icon.
			if (personValue != max_people) {
				personValue++;
				if (personValue == max_people) {
					btn_grownup_add.setBackgroundResource(R.drawable.icon_add_disable_gray);
				}
				tv_grownup_num.setText(String.valueOf(personValue));
				btn_grownup_subtract.setBackgroundResource(R.drawable.icon_subtract_enable_black);
			}
		} else if (v == btn_child_subtract) {
			// Same stepper rules as for adults, with bounds 0 to 20 for children.
			if (childValue != min_child) {
				childValue--;
				if (childValue == min_child) {
					btn_child_subtract.setBackgroundResource(R.drawable.icon_subtract_disable_gray);
				}
				tv_child_num.setText(String.valueOf(childValue));
				btn_child_add.setBackgroundResource(R.drawable.icon_add_enable_black);
			}
		} else if (v == btn_child_add) {
			if (childValue != max_child) {
				childValue++;
				if (childValue == max_child) {
					btn_child_add.setBackgroundResource(R.drawable.icon_add_disable_gray);
				}
				tv_child_num.setText(String.valueOf(childValue));
				btn_child_subtract.setBackgroundResource(R.drawable.icon_subtract_enable_black);
			}
		} else if (v == btn_baby_subtract) {
			// Same stepper rules, with bounds 0 to 10 for infants.
			if (babyValue != min_baby) {
				babyValue--;
				if (babyValue == min_baby) {
					btn_baby_subtract.setBackgroundResource(R.drawable.icon_subtract_disable_gray);
				}
				tv_baby_num.setText(String.valueOf(babyValue));
				btn_baby_add.setBackgroundResource(R.drawable.icon_add_enable_black);
			}
		} else if (v == btn_baby_add) {
			if (babyValue != max_baby) {
				babyValue++;
				if (babyValue == max_baby) {
					btn_baby_add.setBackgroundResource(R.drawable.icon_add_disable_gray);
				}
				tv_baby_num.setText(String.valueOf(babyValue));
				btn_baby_subtract.setBackgroundResource(R.drawable.icon_subtract_enable_black);
			}
		} else if (v == ll_trip_purpose) {
			// On confirm, the chosen purpose is read back from the shared reset data rather than
			// passed in the callback. An empty purpose restores the optional-purpose placeholder.
			TripPurposePopupWindow tripPurposePopupWindow = new TripPurposePopupWindow(context);
			tripPurposePopupWindow.setDefaultSelected(tripPurpose);
			tripPurposePopupWindow.setClickListener(new TripPurposePopupWindow.OnClickListener() {
				@Override
				public void onClickConfirm() {
					tripPurpose = MayiApplication.getInstance().getContactLandlordResetData().getPurposeName();
					if (TextUtils.isEmpty(tripPurpose)) {
						tv_trip_purpose_tip.setHint("请选择");
						tv_trip_purpose.setText("出行目的(选填)");
					} else {
						tv_trip_purpose.setText(tripPurpose);
						tv_trip_purpose_tip.setHint("");
					}
				}
			});
			tripPurposePopupWindow.show();
		} else if (v == btn_counseling) {
			// Taps are ignored until a date range is shown. Counts are re-read from the labels,
			// which hold the same values as the fields, before the popup closes and passes them
			// on.
			if (isClickable) {
				if(SAppUtils.isFastDoubleClick()) {
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				personValue = Integer.valueOf(tv_grownup_num.getText().toString());
				childValue = Integer.valueOf(tv_child_num.getText().toString());
				babyValue = Integer.valueOf(tv_baby_num.getText().toString());
				if (clickListener != null) {
					this.dismiss();
					clickListener.onClickConfirm(personValue, childValue, babyValue, tripPurpose);
				}
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Confirm is enabled when the date label holds something other than empty or the placeholder
	 * text. This method swaps the background and sets isClickable together.
	 */
	private void setCounselingClickable() {
		if (!TextUtils.isEmpty(tv_date.getText().toString())&&!"入住日期".equals(tv_date.getText().toString())) {
			btn_counseling.setBackgroundResource(R.drawable.bg_mobile_auth_btn_s);
			isClickable = true;
		} else {
			btn_counseling.setBackgroundDrawable(counselingDefaultBg);
			isClickable =false;
		}
	}

	/**
	 * Formats as a four-digit year and two-digit month and day joined by Chinese date characters.
	 * A new SimpleDateFormat is made per call, using the default locale and time zone.
	 */
	private String converToString(Date date) {

		DateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
		return df.format(date);
	}
	
	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Callbacks fire after the popup has dismissed itself: confirm with the counts and purpose,
	 * back from the close icon, and jump from the jump link.
	 */
	public interface OnClickListener {

		public void onClickConfirm(int people, int child, int baby, String trip);

		public void onClickBack();

		public void onClickJump();
	}
}
