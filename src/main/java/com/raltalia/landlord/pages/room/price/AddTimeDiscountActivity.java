/*
 * Edits or creates one time-period discount (a date range, a minimum number of check-in days and a
 * discount value) and hands it back to the calling activity as a result. onCreate reads the mode
 * and any prior values from the intent, and initView binds them to the form. The date is picked in
 * a calendar activity that writes back into startDate and endDate, and the discount in a popup
 * picker that writes into tvDiscount. On save, onClick checks the fields, rejects a range that
 * overlaps the other stored period, and checks the day count against the range length before
 * returning the entity with its index. Delete returns the entity with an isDelete flag.
 */
package com.raltalia.landlord.pages.room.price;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.landlord.calendar.userschedule.activity.UserScheduleCalendarActivity;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.raltalia.landlord.widget.timediscount.TimeDiscountEntity;
import com.raltalia.landlord.widget.wheelview.DiscountToPickerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click and focus listener, so onClick tells click sources apart by comparing the
 * view against the stored view fields.
 */
public class AddTimeDiscountActivity extends Activity implements
		View.OnClickListener, View.OnFocusChangeListener {

	private RelativeLayout layoutDate, layoutCheckinday, layoutDiscount,
			layoutDelete;
	private TextView tvDate, tvDiscount, tvDelete,
			tvCheckindayEndTitle, tvCurrentDiscountTo;
	private EditText etCheckinday;

	/**
	 * Default discount shown in add mode and when the edit intent lacks a value; after the form is
	 * built, save reads the discount from tvDiscount's text, not from this field.
	 */
	private double discount = 5.0d;

	private Button btnLeft;
	private TextView tvbtnRight, tvTitle, btnDiscountToSure, btnDiscountToCancel;
	private DiscountToPickerView discountToPickerView;
	private PopupWindow discountToWindow;

	/**
	 * Minimum stay for the discount; filled from the intent when editing and parsed again from
	 * etCheckinday on save.
	 */
	private int checkinDay;
	private InputMethodManager inputMethodManager;

	/**
	 * Range ends as strings in DateUtil's format; they stay null in add mode until the calendar
	 * returns, which is what makes save show the choose-date toast.
	 */
	private String startDate, endDate;
	private int index = -1; // 若addEntitys有数据，而且集合大小为2；index为当前修改为数据的index
	private boolean isAdd = false; // 判断是否为新增
	private TimeDiscountEntity currentEntity = null;// 当前时段的bean
	/**
	 * Periods the caller already holds, passed in the intent; save reads entries from it only when
	 * it has one or two of them.
	 */
	private List<TimeDiscountEntity> addEntitys = new ArrayList<TimeDiscountEntity>();

	/**
	 * Request code for the calendar activity; onActivityResult ignores results that carry any
	 * other code.
	 */
	public static final int ACTIVITY_REQUEST_CODE_CALENDAR = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setContentView(R.layout.layout_add_time_discount_zs);

		isAdd = getIntent().getBooleanExtra("isAdd", false);
		addEntitys = (List<TimeDiscountEntity>) getIntent()
				.getSerializableExtra("addEntitys");

		// 修改
		if (!isAdd) {
			// The end date arrives under the key "entDate", so the caller must put it under that
			// spelling.
			startDate = getIntent().getStringExtra("startDate");
			endDate = getIntent().getStringExtra("entDate");
			checkinDay = getIntent().getIntExtra("checkinDay", 0);
			discount = getIntent().getDoubleExtra("discount", 5.0);
			// Defaults to 0 when absent, which points at the first stored entry.
			index = getIntent().getIntExtra("index", 0);
		}
		initView();
	}

	public void initView() {
		// Built fresh here; it gets the intent values at the end of initView and is overwritten
		// field by field on save.
		currentEntity = new TimeDiscountEntity();
		btnLeft = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		tvbtnRight = (TextView) findViewById(R.id.tvButnRight);
		tvTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvTitle.setText("折扣设置");
		btnLeft.setVisibility(View.VISIBLE);
		tvbtnRight.setVisibility(View.VISIBLE);
		tvbtnRight.setText("保存");
		btnLeft.setOnClickListener(this);
		tvbtnRight.setOnClickListener(this);

		layoutDate = (RelativeLayout) findViewById(R.id.layout_timediscount_date);
		layoutCheckinday = (RelativeLayout) findViewById(R.id.layout_timediscount_checkinday);
		layoutDiscount = (RelativeLayout) findViewById(R.id.layout_timediscount_discount);
		layoutDelete = (RelativeLayout) findViewById(R.id.layout_timediscount_delete);
		tvDate = (TextView) findViewById(R.id.tv_timediscount_date);
		tvDiscount = (TextView) findViewById(R.id.tv_timediscount_discount);
		tvCheckindayEndTitle = (TextView) findViewById(R.id.tv_timediscount_checkinday_end_title);
		etCheckinday = (EditText) findViewById(R.id.et_timediscount_checkinday);
		tvDelete = (TextView) findViewById(R.id.btn_timediscount_delete);

		layoutDate.setOnClickListener(this);
		layoutCheckinday.setOnClickListener(this);
		layoutDiscount.setOnClickListener(this);
		layoutDelete.setOnClickListener(this);
		etCheckinday.setOnFocusChangeListener(this);

		tvDate.setOnClickListener(this);
		tvDiscount.setOnClickListener(this);
		tvCheckindayEndTitle.setOnClickListener(this);
		tvDelete.setOnClickListener(this);

		etCheckinday.setFocusable(true);
		etCheckinday.setFocusableInTouchMode(true);
		etCheckinday.requestFocus();

		if (!isAdd) {
			tvDate.setText(startDate + "至" + endDate);
			tvDiscount.setText(String.valueOf(discount));
			etCheckinday.setText(String.valueOf(checkinDay));
			layoutDelete.setVisibility(View.VISIBLE);
		} else {
			tvDate.setText("");
			tvDiscount.setText(String.valueOf(discount));
			etCheckinday.setText("");
			layoutDelete.setVisibility(View.GONE);
		}
		// Puts the cursor after any pre-filled text, for example after both digits of "14".
		etCheckinday.setSelection(etCheckinday.getText().toString().length());

		// Because the entity is seeded here, a delete before any save returns the values the
		// screen was opened with, even if the date or discount shown has since changed.
		currentEntity.setStartDate(startDate);
		currentEntity.setEndDate(endDate);
		currentEntity.setCheckinDay(checkinDay);
		currentEntity.setDiscount(discount);
	}

	public void showTimeDiscountDate() {
		Intent intent = new Intent(this, UserScheduleCalendarActivity.class);
		// Passes the current range as Date extras so the calendar can start from it; the picked
		// range comes back through onActivityResult.
		intent.putExtra("checkin_date", DateUtil.getDateByStr(startDate));
		intent.putExtra("checkout_date", DateUtil.getDateByStr(endDate));
		startActivityForResult(intent, ACTIVITY_REQUEST_CODE_CALENDAR);
	}

	/**
	 * Builds a new popup on every call; the picker starts from the number shown in tvDiscount,
	 * which always holds String.valueOf of a double here, so Double.valueOf can read it.
	 */
	public void showTimeDiscountDiscount() {
		// 创建PopupWindow
		View layout = LayoutInflater.from(this).inflate(
				R.layout.layout_discount_to_zs, null);
		discountToPickerView = (DiscountToPickerView) layout
				.findViewById(R.id.discountToPickerView);
		tvCurrentDiscountTo = (TextView) layout
				.findViewById(R.id.tv_current_discount_to);
		btnDiscountToSure = (TextView) layout
				.findViewById(R.id.btn_discount_to_sure);
		btnDiscountToCancel = (TextView) layout
				.findViewById(R.id.btn_discount_to_cancel);
		btnDiscountToSure.setOnClickListener(this);
		btnDiscountToCancel.setOnClickListener(this);
		discountToPickerView.showDiscountPicker(
				Double.valueOf(tvDiscount.getText().toString()),
				tvCurrentDiscountTo);

		discountToWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// A background drawable plus outside-touchable and focusable lets a tap outside the popup
		// or the back key close it.
		discountToWindow.setBackgroundDrawable(new BitmapDrawable());
		discountToWindow.setOutsideTouchable(true);
		discountToWindow.setFocusable(true);

		discountToWindow.setAnimationStyle(R.style.AnimBottom);
		discountToWindow.showAtLocation(layoutDiscount, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Dismissal from any source runs cancelDiscountToPopWindow; its isShowing check keeps it
		// from calling dismiss again on an already closed window.
		discountToWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				cancelDiscountToPopWindow();
			}
		});
		discountToWindow.showAsDropDown(layout);
	}

	/**
	 * Does nothing when no popup has been created yet or the popup is already closed.
	 */
	private void cancelDiscountToPopWindow() {
		if (discountToWindow != null && discountToWindow.isShowing()) {
			discountToWindow.dismiss();
		}
	}

	@SuppressWarnings({ "static-access" })
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled calendar leaves the previous range untouched.
		if (requestCode == this.ACTIVITY_REQUEST_CODE_CALENDAR
				&& resultCode == this.RESULT_OK) {
			Date checkinDate = (Date) data
					.getSerializableExtra("checkin_date");
			Date checkoutDate = (Date) data
					.getSerializableExtra("checkout_date");
			// Only the string fields change here; currentEntity receives the new range later, when
			// save passes the overlap check.
			startDate = DateUtil.getStringOfDate(checkinDate);
			endDate = DateUtil.getStringOfDate(checkoutDate);
			tvDate.setText(startDate + "至" + endDate);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	public void onClick(View v) {
		if (v == btnLeft) {
			finish();
		} else if (v == tvbtnRight) {
			// Checks run in the order dates, day count, discount; the first missing value shows
			// its toast and stops the save.
			if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
				if (!TextUtils.isEmpty(etCheckinday.getText().toString())) {
					if (!TextUtils.isEmpty(tvDiscount.getText().toString())) {
						Date checkInDateF = null, checkOutDateF = null;
						// With one stored period, a new range is compared with it; an edited one is
						// that period itself. With two, the entry at index is the one being
						// edited, so only the other entry is compared.
						if (addEntitys.size() != 0
								&& !(addEntitys.size() == 1 && !isAdd)) {
							if (addEntitys.size() == 1) {
								checkInDateF = DateUtil.getDateByStr(addEntitys
										.get(0).getStartDate());
								checkOutDateF = DateUtil.getDateByStr(addEntitys
										.get(0).getEndDate());
							} else if (addEntitys.size() == 2) {

								if (index == 0) {
									checkInDateF = DateUtil
											.getDateByStr(addEntitys.get(1)
													.getStartDate());
									checkOutDateF = DateUtil
											.getDateByStr(addEntitys.get(1)
													.getEndDate());
								} else if (index == 1) {
									checkInDateF = DateUtil
											.getDateByStr(addEntitys.get(0)
													.getStartDate());
									checkOutDateF = DateUtil
											.getDateByStr(addEntitys.get(0)
													.getEndDate());
								}
							}
							// 日期有重合
							Date checkinDate = DateUtil.getDateByStr(startDate);
							Date checkoutDate = DateUtil.getDateByStr(endDate);
							// Reading compareDate as the sign of its first argument against its
							// second, the ranges overlap when the other period ends on or after
							// the new start and starts on or before the new end, so a shared end
							// day counts. For example, another period of days 5 to 10 with a new
							// one of days 10 to 12 is rejected, while days 11 to 12 passes.
							if (DateUtil.compareDate(checkOutDateF, checkinDate) >= 0
									&& DateUtil.compareDate(checkInDateF,
											checkoutDate) <= 0) {

								System.out.println("date:= "
										+ DateUtil
												.getStringOfDate(checkinDate)
										+ ","
										+ DateUtil
												.getStringOfDate(checkOutDateF));
								Toast.makeText(this, "时段折扣的日期不能有重合！",
										Toast.LENGTH_SHORT).show();
								return;
							} else {
								// 存储开始时间和结束时间
								currentEntity.setStartDate(startDate);
								currentEntity.setEndDate(endDate);
							}
						} else {
							// 存储开始时间和结束时间
							currentEntity.setStartDate(startDate);
							currentEntity.setEndDate(endDate);
						}

						// The text is parsed to an int and turned back into a string for
						// checkinDayToast, so an entry such as "07" is checked as 7.
						checkinDay = Integer.valueOf(etCheckinday.getText()
								.toString());
						// Only a count from 1 up to the inclusive length of the range reaches the
						// result intent; otherwise a toast is shown and the screen stays open.
						if (checkinDayToast(String.valueOf(checkinDay))) {
							// 存储入住天数
							currentEntity.setCheckinDay(checkinDay);
							// 存储折扣
							discount = Double.valueOf(tvDiscount.getText()
									.toString());
							currentEntity.setDiscount(discount);
							
							Intent intent = new Intent();
							intent.putExtra("timeDiscountEntity",
									currentEntity);
							// Returned so the caller knows which entry to replace; it is -1 for a
							// new period.
							intent.putExtra("index", index);
							setResult(RESULT_OK, intent);
							finish();
						}
					} else {
						Toast.makeText(this, "请选择折扣！", Toast.LENGTH_SHORT).show();
					}
				} else {
					// Called with an empty string only to show the enter-days toast.
					checkinDayToast("");
				}
			} else {
				Toast.makeText(this, "请选择日期！", Toast.LENGTH_SHORT).show();
			}
		} else if (v == tvDelete || v == layoutDelete) {// 删除时段折扣
			hideKeyboard(etCheckinday);
			showSureDeleteDialog();
		} else if (v == layoutDate || v == tvDate) {// 选择日期
			hideKeyboard(etCheckinday);
			showTimeDiscountDate();
		} else if (v == layoutDiscount || v == tvDiscount) {// 选择折扣
			hideKeyboard(etCheckinday);
			showTimeDiscountDiscount();
		} else if (v == layoutCheckinday || v == etCheckinday) {// 入住时间
			// Moves the cursor to the end of the text when the row or the field is tapped.
			etCheckinday
					.setSelection(etCheckinday.getText().toString().length());
		} else if (v == btnDiscountToSure) {// 折扣选择确定
			// The chosen value is kept only as text; discount and currentEntity take it from
			// tvDiscount on save.
			tvDiscount.setText(String.valueOf(discountToPickerView
					.getSelectedDiscountDouble()));
			cancelDiscountToPopWindow();
		} else if (v == btnDiscountToCancel) {// 折扣选择取消
			cancelDiscountToPopWindow();
		}
	}

	/**
	 * Clears the field's focus, then hides the soft keyboard for its window when the input method
	 * manager reports itself active.
	 */
	public void hideKeyboard(EditText et) {
		et.clearFocus();
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(et.getWindowToken(),
					0);
		}
	}

	private void showSureDeleteDialog() {
		final CActionAlertDialog dialog = new CActionAlertDialog(this);
		dialog.setTitle("提示");
		dialog.setContent("确认删除？");
		dialog.setActionButton("删除", new CActionAlertDialog.CActionListener() {
			@Override
			public void onAction() {
				// Delete skips every check and returns currentEntity with index and isDelete set
				// to true; the caller decides what to remove.
				Intent intent = new Intent();
				intent.putExtra("timeDiscountEntity", currentEntity);
				intent.putExtra("index", index);
				intent.putExtra("isDelete", true);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		dialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {
			@Override
			public void onCancel() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	// 判断入住天数合法性
	private boolean checkinDayToast(String day) {
		// Stays false unless 1 <= day <= getBetweenDate(); each rejected case shows its own toast.
		boolean checkinDayloc = false;
		if (day != null && day.length() > 0) {
			Long temp = Long.parseLong(day);
			// If the range's inclusive length is 7, counts 1 through 7 pass, 0 reports the minimum
			// of one day, and 8 reports that the stay exceeds the range.
			if (temp >= 1 && temp <= getBetweenDate()) {
				checkinDayloc = true;
			} else if (temp <= 0) {
				Toast.makeText(this, "入住天数不能小于1天！",
						Toast.LENGTH_SHORT).show();
			} else if (temp > getBetweenDate()) {
				Toast.makeText(this, "入住天数不能大于折扣时间范围！",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "请输入入住天数！", Toast.LENGTH_SHORT)
					.show();
		}
		return checkinDayloc;
	}

	private int getBetweenDate() {
		// Stays 1 when either date does not parse to a Date or daysBetween throws.
		int daysBetween = 1;
		Date inDate = DateUtil.getDateByStr(startDate);
		Date outDate = DateUtil.getDateByStr(endDate);
		if (inDate != null && outDate != null) {
			try {
				// Adds one so both end days count: if daysBetween returns 6, the limit is 7 days.
				daysBetween = DateUtil.daysBetween(inDate, outDate) + 1;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return daysBetween;
	}

}
