/*
 * Lets the user pick scenic spot tickets for a stay and returns the chosen counts, play dates and
 * total price to the screen that opened it. The ticket types and their selection lists arrive as
 * intent extras, in two parallel lists where each index of childArray holds the selections for the
 * same index of groupArray. The expandable list adapter draws each ticket type with its price
 * tiers and each selection row with a quantity stepper and a play date. Stepper and date changes
 * are written straight into the shared selection objects, which the special-price rules, the total
 * and the confirm checks all read. Confirm checks the dates, then returns RESULT_OK with the total
 * and both lists; back returns RESULT_OK with only a "back" flag.
 */
package com.raltalia.android.shortrent.pages.order.submit.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.ScenicspotItem;
import com.raltalia.android.shortrent.beans.order.SelectScenicSpotItem;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.views.AddAndSubView;
import com.raltalia.android.shortrent.views.CActionPromptDialog;
import com.raltalia.android.shortrent.views.wheelview.StockPickerView;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.utils.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 门票页面。
 */
public class ScenicSpotTicketActivity extends BaseActivity {

	/**
	 * Created only when both lists arrive non-empty. Stepper listeners in child rows call
	 * adapter.getGroupView, which works because those rows are built by this same adapter.
	 */
	private ExpandableListAdapter adapter;
	private Button btn_scenic_spot_bottom_action;
	private ExpandableListView ticket_list;
	/**
	 * One item per ticket type, with special, discount and original prices; a negative price means
	 * that tier is absent for the type.
	 */
	private ArrayList<ScenicspotItem> groupArray;
	/**
	 * Parallel to groupArray: entry i holds the selections for ticket type i. The loops index it
	 * by groupArray's size, so it needs at least as many entries, and the group row reads entry 0
	 * of each, so no entry may be empty.
	 */
	private ArrayList<ArrayList<SelectScenicSpotItem>> childArray;
	/**
	 * Last total computed by updateBottomPanPrice, in whatever unit AppUtil.priceOfValue formats;
	 * returned to the caller on confirm.
	 */
	private long ticketTotalPrice;
	private TextView tv_scenic_spot_price_total;
	private TextView ticket_tips1;
	private TextView ticket_tips2;
	private TextView ticket_tips;
	private TextView ticket_tips3;
	private String scenicspotWap; // 门票说明

	/**
	 * Stay dates that bound the date picker and checkIsBetweenDate; either may be null, and then
	 * that bound is skipped.
	 */
	private Date checkInDate;
	private Date checkOutDate;
	/**
	 * Defaults to true when the extra is absent. When false, the special-price check counts as
	 * already met and the special tier is never highlighted before a choice is made.
	 */
	private boolean havePrivilege;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_scenic_spot_ticket);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("门票");
		// initView must run first, because initParams attaches a listener to ticket_tips3 and
		// fills the list and the price view that initView binds.
		initView();
		initParams();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page start here and the page end in onPause together bracket each visit for the
		// analytics service.
		MobclickAgent.onPageStart("ScenicSpotTicketActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ScenicSpotTicketActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onBackAction() {
		Intent intent = new Intent(this, OrderSubmitActivity.class);
		intent.putExtra("back", true);
		setResult(RESULT_OK, intent);
		super.onBackAction();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, OrderSubmitActivity.class);
		intent.putExtra("back", true);
		setResult(RESULT_OK, intent);
		super.onBackAction();
	}

	private void initView() {
		ticket_tips3 = (TextView) findViewById(R.id.ticket_tips3);

		new SpannableString("入住前一天将通过手机短信下发门票兑换码。出票后无法退改。详情查看门票说明");

		ticket_list = (ExpandableListView) this
				.findViewById(R.id.ticket_list);
		// Removing the indicator hides the default expand arrow on group rows.
		ticket_list.setGroupIndicator(null);

		tv_scenic_spot_price_total = (TextView) this
				.findViewById(R.id.tv_scenic_spot_price_total);

		btn_scenic_spot_bottom_action = (Button) findViewById(R.id.btn_scenic_spot_bottom_action);
		btn_scenic_spot_bottom_action
				.setOnClickListener(new BtnOKClickListener());

	}

	/**
	 * Reads the extras with unchecked casts. The total and the adapter are only set up when both
	 * lists are non-null and non-empty; otherwise the list stays empty and the price text is
	 * whatever the layout holds.
	 */
	private void initParams() {
		Intent intent = getIntent();
		scenicspotWap = intent.getStringExtra("scenicspotWap");
		havePrivilege = intent.getBooleanExtra("havePrivilege", true);
		checkInDate = (Date) intent.getSerializableExtra("checkInDate");
		checkOutDate = (Date) intent.getSerializableExtra("checkOutDate");
		groupArray = (ArrayList<ScenicspotItem>) intent
				.getSerializableExtra("listScenicspotItem");
		childArray = (ArrayList<ArrayList<SelectScenicSpotItem>>) intent
				.getSerializableExtra("selectListScenicspot");

		// Besides logging the event, the tips link opens the explanation page only when a URL was
		// passed; with none, a tap does nothing more.
		ticket_tips3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(ScenicSpotTicketActivity.this,
						"ticket_explain");
				if (!TextUtils.isEmpty(scenicspotWap)) {
					IntentUtils.showWebViewActivity(
							ScenicSpotTicketActivity.this, "门票说明",
							scenicspotWap, false);
				}
			}
		});

		if (groupArray == null || groupArray.size() == 0) {
		} else {
			if (childArray == null || childArray.size() == 0) {
			} else {
				// The total is computed before the adapter is set, so the bottom price already
				// reflects any counts passed in by the caller.
				updateBottomPanPrice();
				adapter = new ExpandableListAdapter();
				ticket_list.setAdapter(adapter);
			}
		}

	}

	/**
	 * 显示日期选择对话框
	 */
	private void showDatePicker(final SelectScenicSpotItem sssi,
			final TextView tv_play_date) {
		// Reuses the calendar field. It starts on today and moves to the item's saved date, parsed
		// by DateUtil.getDateF, when one exists.
		calendar = Calendar.getInstance();
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.date_dialog, null);
		final DatePicker datePicker = (DatePicker) layout
				.findViewById(R.id.date_picker);
		datePicker.setCalendarViewShown(false);
		if (!TextUtils.isEmpty(sssi.getUseDate())) {
			calendar.setTime(DateUtil.getDateF(sssi.getUseDate()));
		}
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		// The picker is bounded by whichever stay dates are set. It opens on the item's saved
		// date, or on today if none is saved.
		if (checkInDate != null) {
			datePicker.setMinDate(checkInDate.getTime());
		}
		if (checkOutDate != null) {
			datePicker.setMaxDate(checkOutDate.getTime());
		}
		builder.setView(layout);
		builder.setTitle("设置日期信息");
		builder.setNegativeButton("确  定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {

				// DatePicker months are zero-based, hence the +1; month index 2 and day 7 are
				// written as 03-07 after the four-digit year.
				StringBuffer sb = new StringBuffer();
				sb.append(String.format("%d-%02d-%02d", datePicker.getYear(),
						datePicker.getMonth() + 1,
						datePicker.getDayOfMonth()));
				tv_play_date.setTextColor(getResources().getColor(R.color.black));
				tv_play_date.setText(sb.toString());
				// Writes into the same selection object held in childArray, so the confirm checks
				// and the result intent see the new date without any copy back.
				sssi.setUseDate(sb.toString());

				// Dismisses the dialog once the date is stored.
				dialog.cancel();
			}
		});
		builder.create().show();

	}

	private Calendar calendar;
	private int mYear;
	private int mMonth;
	private int mDay;
	private TextView btnStockCancel;
	private TextView btnStockSure;
	private LinearLayout layoutDate;
	private LinearLayout layoutTime;
	private LinearLayout layoutSave;
	private LinearLayout layoutCancel;
	private EditText titleEdit;
	private EditText dateEdit;

	private String[] dates = {"2015-8-28","2015-8-28","2015-8-28","2015-8-28","5人","6人","7人+"};

	private StockPickerView stockPickerView;
	private int stock;
	private boolean flag;

	/**
	 * 判断特价门票是否已经选择（没有特价权限时视为已选择）
	 */
	public boolean checkIsSpecialTicket() {
		if (!havePrivilege) {
			return true;
		} else {
			for (int i = 0; i < groupArray.size(); i++) {
				List<SelectScenicSpotItem> list = childArray.get(i);
				for (int j = 0; j < list.size(); j++) {
					SelectScenicSpotItem sssi = list.get(j);
					if (sssi.isSpecialPrice()) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 判断是否至少有一张门票数量大于0
	 */
	public boolean checkIsCheckOne() {
		// Null lists count as nothing booked. Otherwise the scan stops at the first selection
		// whose count is above zero.
		if (groupArray == null || childArray == null) {
			return false;
		}
		for (int i = 0; i < groupArray.size(); i++) {
			List<SelectScenicSpotItem> list = childArray.get(i);
			for (int j = 0; j < list.size(); j++) {
				SelectScenicSpotItem sssi = list.get(j);
				if (sssi.getBookNum() > 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 判断是否选择了门票但是没有选择日期
	 */
	public boolean checkIsNotDate() {
		if (groupArray == null || childArray == null) {
			return false;
		}
		for (int i = 0; i < groupArray.size(); i++) {
			List<SelectScenicSpotItem> list = childArray.get(i);
			for (int j = 0; j < list.size(); j++) {
				SelectScenicSpotItem sssi = list.get(j);
				if (sssi.getBookNum() > 0) {
					if (TextUtils.isEmpty(sssi.getUseDate())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 判断是否选择日期在入住时间内
	 */
	public boolean checkIsBetweenDate() {
		if (checkIsCheckOne()) {
			for (int i = 0; i < groupArray.size(); i++) {
				List<SelectScenicSpotItem> list = childArray.get(i);
				for (int j = 0; j < list.size(); j++) {
					SelectScenicSpotItem sssi = list.get(j);
					if (sssi.getBookNum() > 0) {
						if (!TextUtils.isEmpty(sssi.getUseDate())) {
							if (checkInDate != null && checkOutDate != null) {
								// Parses with DateUtil.parseDate, while the picker reads the saved
								// text with DateUtil.getDateF.
								Date date = DateUtil
										.parseDate(sssi.getUseDate());
								if (date.getTime() < checkInDate.getTime()
										|| date.getTime() > checkOutDate
												.getTime()) {
									return false;
								}
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * 更新第一个选择的门票为特价门票
	 */
	public void updateFirstTicketSpecial() {

		for (int i = 0; i < groupArray.size(); i++) {
			ScenicspotItem item = groupArray.get(i);

			List<SelectScenicSpotItem> list = childArray.get(i);
			for (int j = 0; j < list.size(); j++) {
				SelectScenicSpotItem sssi = list.get(j);
				int bookNum = sssi.getBookNum();
				if (bookNum > 0) {
					sssi.setSpecialPrice(true);
					return;
				}
			}
		}
	}

	/**
	 * 更新门票底部的价格
	 */
	public void updateBottomPanPrice() {
		long currentTotalPrice = 0;
		for (int i = 0; i < groupArray.size(); i++) {
			ScenicspotItem item = groupArray.get(i);
			long currentDiscountPrice = item.getDiscountprice();
			long currentOriginalprice = item.getOriginalprice();
			long currentSpecialprice = item.getSpecialprice();

			List<SelectScenicSpotItem> list = childArray.get(i);
			for (int j = 0; j < list.size(); j++) {
				SelectScenicSpotItem sssi = list.get(j);
				int bookNum = sssi.getBookNum();
				if (bookNum > 0) {
					if (sssi.isSpecialPrice() && currentSpecialprice >= 0) {
						if (currentDiscountPrice >= 0) {
							currentTotalPrice += currentSpecialprice
									+ currentDiscountPrice * (bookNum - 1);
						} else {
							currentTotalPrice += currentSpecialprice
									+ currentOriginalprice * (bookNum - 1);
						}
					} else {
						if (currentDiscountPrice >= 0) {
							currentTotalPrice += (currentDiscountPrice)
									* (bookNum);

						} else {
							currentTotalPrice += currentOriginalprice
									* (bookNum);
						}
					}
				}
			}
		}
		// A negative sum shows "0", but the field below still stores the negative value.
		if (currentTotalPrice >= 0) {
			tv_scenic_spot_price_total.setText(AppUtil
					.priceOfValue(currentTotalPrice));
		} else {
			tv_scenic_spot_price_total.setText("0");
		}
		ticketTotalPrice = currentTotalPrice;
	}

	/**
	 * 根据ExpandListView自定义BaseExpandableListAdapter
	 */
	public class ExpandableListAdapter extends BaseExpandableListAdapter {
		/**
		 * Hold the price views of the most recently built group row; the change*Text methods style
		 * whichever row set them last, so they must run right after getGroupView assigns them.
		 */
		TextView tv_special_price;
		TextView tv_discount_price;
		TextView tv_original_price;
		
		public Object getChild(int groupPosition, int childPosition) {
			return childArray.get(groupPosition).get(childPosition);
		}

		/**
		 * Ids are plain positions, which is why hasStableIds returns false.
		 */
		public long getChildId(int groupPosition, int childPosition) {
			return (long) childPosition;
		}

		public int getChildrenCount(int groupPosition) {
			return childArray.get(groupPosition).size();
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			Log.i("828", "getChildView" + groupPosition + "::" + childPosition);
			// A live reference into childArray, so edits made by the stepper and the date picker
			// persist across redraws.
			final SelectScenicSpotItem sssi = childArray.get(groupPosition)
					.get(childPosition);
			final View scenic_spot_child_item = View.inflate(
					ScenicSpotTicketActivity.this, R.layout.scenic_spot_child_item,
					null);

			final View child_line = scenic_spot_child_item
					.findViewById(R.id.child_line);

			final TextView tv_play_date = (TextView) scenic_spot_child_item
					.findViewById(R.id.tv_play_date);

			final View rl2 = scenic_spot_child_item
					.findViewById(R.id.rl2);

			ScenicspotItem group = ((ScenicspotItem) getGroup(groupPosition));

			int maxNum = group.getMaxNum();

			int currentBookNum = sssi.getBookNum();
			// Copies the ticket type's id onto the selection so the returned list carries it.
			sssi.setId(group.getId());
			LinearLayout ll_add_sub = (LinearLayout) scenic_spot_child_item
					.findViewById(R.id.ll_add_sub);

			// A new stepper is added on each render, capped at the group's maximum. A negative
			// saved count is reset to 0 in both the view and the model.
			final AddAndSubView addAndSubView = new AddAndSubView(
					ScenicSpotTicketActivity.this);
			addAndSubView.setMaxNum(maxNum);
			ll_add_sub.addView(addAndSubView);
			if (sssi.getBookNum() >= 0) {
				addAndSubView.setNum(sssi.getBookNum());
			} else {
				addAndSubView.setNum(0);
				sssi.setBookNum(0);
			}
			if (sssi.getBookNum() > 0) {
				child_line.setVisibility(View.VISIBLE);
			} else {
				child_line.setVisibility(View.INVISIBLE);
			}

			// Without a date the row shows a prompt in the highlight color; with one it shows the
			// saved text in black.
			if (TextUtils.isEmpty(sssi.getUseDate())) {
				tv_play_date.setText("门票需在游玩日当天使用");
				tv_play_date.setTextColor(getResources().getColor(
						R.color.item_selected));
			} else {
				tv_play_date.setText(sssi.getUseDate());
				tv_play_date.setTextColor(getResources().getColor(
						R.color.TEXT_BLACK));

			}

			addAndSubView
					.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
						@Override
						public void onNumChange(View view, int num) {
							// 根据数目变化
							sssi.setBookNum(num);

							// getGroupView inflates a fresh group view each time and also calls
							// notifyDataSetChanged, so this call asks the list to redraw its rows
							// from the updated model.
							View v = adapter.getGroupView(groupPosition, true,
									null, null);
							View line_group_1 = v
									.findViewById(R.id.line_group_1);

							if (sssi.getBookNum() > 0) {
								child_line.setVisibility(View.VISIBLE);
								line_group_1.setVisibility(View.VISIBLE);
							} else {
								child_line.setVisibility(View.INVISIBLE);
								line_group_1.setVisibility(View.INVISIBLE);
							}
							v.invalidate();
							// Special flag rules: when the count reaches 1 and no selection holds
							// the flag yet (privilege present), this item takes it; otherwise it
							// stays as it was. Counts above 1 never change it. Without privilege
							// the check returns true, so no item is flagged here.
							if (num == 1 && checkIsSpecialTicket()) {
								if (!sssi.isSpecialPrice() // 当前不是特价
								) {
									sssi.setSpecialPrice(false);
								}

							} else if (num == 1 && !checkIsSpecialTicket()) {

								sssi.setSpecialPrice(true);
							}

							// When the special item drops to zero, its flag moves to the first
							// other booked selection, if any.
							if (num == 0) {
								if (sssi.isSpecialPrice()) {
									sssi.setSpecialPrice(false);
									updateFirstTicketSpecial();
								}

							}
							// The total is recomputed after every count change, so the bottom
							// price always matches the model.
							updateBottomPanPrice();
						}
					});

			rl2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row's date area opens the picker bound to this selection and its date
					// text.
					showDatePicker(sssi, tv_play_date);
				}
			});

			return scenic_spot_child_item;
		}

		public Object getGroup(int groupPosition) {
			return groupArray.get(groupPosition);
		}

		public int getGroupCount() {
			return groupArray.size();
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		/**
		 * Prices below zero are hidden, but their text is still set. Which tier is drawn red and
		 * large, with the others struck through, depends on the booking state. The group's first
		 * selection (index 0) stands for the whole group.
		 */
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ScenicspotItem ssi = groupArray.get(groupPosition);
			Log.i("828", "getGroupView" + groupPosition);
			final View scenic_spot_group_item = View.inflate(
					ScenicSpotTicketActivity.this, R.layout.scenic_spot_group_item,
					null);

			final View line_group_1 = scenic_spot_group_item
					.findViewById(R.id.line_group_1);
			final View line_group_2 = scenic_spot_group_item
					.findViewById(R.id.line_group_2);

			scenic_spot_group_item.findViewById(R.id.rl_ticket_name);
			final TextView tv_ticket_name = (TextView) scenic_spot_group_item
					.findViewById(R.id.tv_ticket_name);
			tv_special_price = (TextView) scenic_spot_group_item
					.findViewById(R.id.tv_special_price);
			tv_discount_price = (TextView) scenic_spot_group_item
					.findViewById(R.id.tv_discount_price);
			tv_original_price = (TextView) scenic_spot_group_item
					.findViewById(R.id.tv_original_price);

			tv_ticket_name.setText(ssi.getName());
			if (ssi.getSpecialprice() < 0) {
				tv_special_price.setVisibility(View.INVISIBLE);
			}
			if (ssi.getDiscountprice() < 0) {
				tv_discount_price.setVisibility(View.INVISIBLE);
			}
			if (ssi.getOriginalprice() < 0) {
				tv_original_price.setVisibility(View.INVISIBLE);
			}
			tv_special_price.setText("¥"
					+ AppUtil.priceOfValue(ssi.getSpecialprice()));
			tv_discount_price.setText("¥"
					+ AppUtil.priceOfValue(ssi.getDiscountprice()));
			tv_original_price.setText("票面价" + "¥"
					+ AppUtil.priceOfValue(ssi.getOriginalprice()));
			final SelectScenicSpotItem selectScenicSpotItem = childArray.get(
					groupPosition).get(0);

			// If anything is booked anywhere: a special, privileged first selection with a count
			// of 1 highlights special, falling back to discount and then original. With a count
			// above 1 it highlights discount or original. Example: special 50, discount 80 and two
			// tickets highlight 80.
			if (checkIsSelectTicket()) { // 已经选择了门票
				if (selectScenicSpotItem.isSpecialPrice()
						&& havePrivilege) { // 当前是特价门票
					if (selectScenicSpotItem.getBookNum() == 1) {
						if (ssi.getSpecialprice() > 0) {
							changeSpecialText();
							tv_discount_price.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
							tv_original_price.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
						} else if (ssi.getDiscountprice() > 0) {
							changeDiscountText();
							tv_special_price.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
							tv_original_price.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
						} else if (ssi.getOriginalprice() > 0) {
							changeOriginalText();
							tv_special_price.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
							tv_discount_price.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
						}
					} else if (selectScenicSpotItem.getBookNum() > 1) {
						if (ssi.getDiscountprice() > 0) {
							changeDiscountText();
							tv_special_price.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
							tv_original_price.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
						} else if (ssi.getOriginalprice() > 0) {
							changeOriginalText();
							tv_special_price.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
							tv_discount_price.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
						}
					}
				} else { // 当前不是特价门票
					// Any other booked state clears the flag in the model itself, so drawing a
					// group without privilege removes its first selection's special flag.
					selectScenicSpotItem.setSpecialPrice(false);
					if (ssi.getDiscountprice() > 0) {
						changeDiscountText();
						tv_special_price.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
						tv_original_price.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
					} else if (ssi.getOriginalprice() > 0) {
						changeOriginalText();
						tv_special_price.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
						tv_discount_price.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
					}
				}
			} else { // 还没有选择门票
				// Nothing booked: with privilege the special price is preferred, then discount,
				// then original; without it special is skipped.
				if (havePrivilege) {
					if (ssi.getSpecialprice() > 0) {
						changeSpecialText();
						tv_discount_price.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
						tv_original_price.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
					} else if (ssi.getDiscountprice() > 0) {
						changeDiscountText();
						tv_special_price.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
						tv_original_price.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
					} else if (ssi.getOriginalprice() > 0) {
						changeOriginalText();
						tv_special_price.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
						tv_discount_price.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
					}
				} else {
					if (ssi.getSpecialprice() > 0) {
						if (ssi.getDiscountprice() > 0) {
							changeDiscountText();
							tv_special_price.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
							tv_original_price.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
						} else if (ssi.getOriginalprice() > 0) {
							changeOriginalText();
							tv_special_price.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
							tv_discount_price.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
						}
					} else if (ssi.getDiscountprice() > 0) {
						changeDiscountText();
						tv_special_price.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
						tv_original_price.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
					} else if (ssi.getOriginalprice() > 0) {
						changeOriginalText();
						tv_special_price.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
						tv_discount_price.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
					}
				}
			}
			// line_group_1 marks a booked group; line_group_2 shows only while a booked group is
			// collapsed.
			if (selectScenicSpotItem != null) {
				if (selectScenicSpotItem.getBookNum() > 0) {
					line_group_1.setVisibility(View.VISIBLE);
					if (isExpanded) {
						line_group_2.setVisibility(View.INVISIBLE);
					} else {
						line_group_2.setVisibility(View.VISIBLE);
					}
				} else {
					line_group_1.setVisibility(View.INVISIBLE);
					line_group_2.setVisibility(View.INVISIBLE);
				}
			}

			// Booked groups show their count after the name, as in "name   x 2", in black text.
			if (selectScenicSpotItem.getBookNum() <= 0) { // 还没有选择
				tv_ticket_name.setText(ssi.getName());
			} else { // 已经选择了
				tv_ticket_name.setText(ssi.getName() + "   x "
						+ selectScenicSpotItem.getBookNum());
				tv_ticket_name.setTextColor(getResources().getColor(
						R.color.TEXT_BLACK));
			}

			scenic_spot_group_item.invalidate();
			adapter.notifyDataSetChanged();

			return scenic_spot_group_item;
		}

		/**
		 * The chosen tier is drawn red at size 20 and the other two gray at size 14; the two
		 * methods below use the same scheme for discount and original.
		 */
		public void changeSpecialText() {
			tv_special_price.setTextColor(Color.RED);
			tv_special_price.setTextSize(20);
			tv_discount_price.setTextColor(Color.GRAY);
			tv_discount_price.setTextSize(14);
			tv_original_price.setTextColor(Color.GRAY);
			tv_original_price.setTextSize(14);
		}

		public void changeDiscountText() {
			tv_special_price.setTextColor(Color.GRAY);
			tv_special_price.setTextSize(14);
			tv_discount_price.setTextColor(Color.RED);
			tv_discount_price.setTextSize(20);
			tv_original_price.setTextColor(Color.GRAY);
			tv_original_price.setTextSize(14);
		}

		public void changeOriginalText() {
			tv_special_price.setTextColor(Color.GRAY);
			tv_special_price.setTextSize(14);
			tv_discount_price.setTextColor(Color.GRAY);
			tv_discount_price.setTextSize(14);
			tv_original_price.setTextColor(Color.RED);
			tv_original_price.setTextSize(20);
		}

		public boolean hasStableIds() {
			return false;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public void onGroupCollapsed(int groupPosition) {
			super.onGroupCollapsed(groupPosition);

		}

		@Override
		public void onGroupExpanded(int groupPosition) {
			// Walks every other group and collapses it while the just-expanded group reports
			// expanded, keeping one group open at a time.
			super.onGroupExpanded(groupPosition);
			Log.i("828", "group item zhan kai ...");
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				if (groupPosition != i) {// 将其他的组都执行缩小方法
					if (ticket_list.isGroupExpanded(groupPosition)) {
						ticket_list.collapseGroup(i);
					}
				}
			}

		}
	}

	/**
	 * 是否有已经选择的门票
	 */
	public boolean checkIsSelectTicket() {
		// Walks childArray by its own size rather than groupArray's. A null or empty list counts
		// as nothing selected.
		if (childArray != null && (childArray == null || childArray.size() != 0)) {
			for (int i = 0; i < childArray.size(); i++) {
				List<SelectScenicSpotItem> list = childArray.get(i);
				for (int j = 0; j < list.size(); j++) {
					SelectScenicSpotItem sssi = list.get(j);
					if (sssi.getBookNum() > 0) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Puts a ClickableSpan over the same range, with the same flags, as the given URLSpan; tapping
	 * it opens the link's URL in the in-app web view under the explanation title.
	 */
	private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
			final URLSpan urlSpan) {
		int start = clickableHtmlBuilder.getSpanStart(urlSpan);
		int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
		int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
		ClickableSpan clickableSpan = new ClickableSpan() {
			public void onClick(View view) {
				IntentUtils.showWebViewActivity(
						ScenicSpotTicketActivity.this, "门票说明",
						urlSpan.getURL(), false);

			}
		};
		clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
	}

	/**
	 * Parses the HTML and wraps every link it contains, so links open inside the app.
	 */
	private CharSequence getClickableHtml(String html) {
		Spanned spannedHtml = Html.fromHtml(html);
		SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(
				spannedHtml);
		URLSpan[] urls = clickableHtmlBuilder.getSpans(0,
				spannedHtml.length(), URLSpan.class);
		for (final URLSpan span : urls) {
			setLinkClickable(clickableHtmlBuilder, span);
		}
		return clickableHtmlBuilder;
	}

	/**
	 * Validation order matters: a booked ticket with no date is reported first by a dialog whose
	 * button only closes it, then a date outside the stay by a toast. With nothing booked both
	 * checks pass and the total returned is 0.
	 */
	class BtnOKClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(ScenicSpotTicketActivity.this, "ticket_confirm");
			// 1.判断是否选择门票但没有选择日期
			if (checkIsNotDate()) {
				final CActionPromptDialog noDateDiaog = new CActionPromptDialog(
						ScenicSpotTicketActivity.this);
				noDateDiaog.setTitle("");
				noDateDiaog.setContent("\n请选择游玩日期\n");
				noDateDiaog.setActionButton("我知道了",
						new CActionPromptDialog.CActionListener() {
							@Override
							public void onAction() {

							}
						});
				noDateDiaog.showTip();

			} else if (!checkIsBetweenDate()) { // 2. 判断是否选择日期在入住时间内
				// A duration of 0 equals Toast.LENGTH_SHORT.
				Toast.makeText(getApplicationContext(), "游玩日期不在入住日期内",
						0).show();

			} else {
				Intent intent = new Intent(ScenicSpotTicketActivity.this,
						OrderSubmitActivity.class);
				// Returns the last computed total with both lists, which now hold the user's
				// counts, dates and special flags.
				intent.putExtra("ticketTotalPrice", ticketTotalPrice);
				intent.putExtra("childArray", childArray);
				intent.putExtra("groupArray", groupArray);
				ScenicSpotTicketActivity.this.setResult(RESULT_OK, intent);
				ScenicSpotTicketActivity.this.finish();
			}
		}
	}

}
