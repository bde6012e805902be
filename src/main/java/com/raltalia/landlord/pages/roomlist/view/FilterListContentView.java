/*
 * Renders up to seven days of room calendar data into a fixed strip of seven day cells. setValues
 * inflates the strip into this view and, for each day, picks that cell's stock, date, price and
 * unit views by position. It then fills in the date label, colours and texts. Clicks map the
 * clicked view to its position in allView and pass that position to onSelectItemAtIndex, an empty
 * hook that subclasses override, as is initView.
 */
package com.raltalia.landlord.pages.roomlist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.landlord.beans.RoomCalendarDayInfo;

import java.util.ArrayList;
import java.util.List;

public class FilterListContentView extends LinearLayout implements
		View.OnClickListener {

	private LinearLayout addContentLayoutView;
	private LayoutInflater layoutInflater;
	/**
	 * A view's position in this list is the index passed to onSelectItemAtIndex.
	 */
	private ArrayList<View> allView = new ArrayList<View>();
	public View layoutShadowView;

	public FilterListContentView(Context context) {
		super(context);
		initView();
	}

	public FilterListContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();

	}

	/**
	 * Runs inside the superclass constructor, so an override sees subclass fields that are not yet
	 * initialised.
	 */
	protected void initView() {

	}

	/**
	 * Every call inflates and attaches another copy of the strip, and findViewById returns the
	 * first matching view in the tree.
	 */
	protected void setValues(List<RoomCalendarDayInfo> roomCalendarDayInfo) {
		final String infService = Context.LAYOUT_INFLATER_SERVICE;
		final LayoutInflater li = (LayoutInflater) getContext()
				.getSystemService(infService);
		li.inflate(R.layout.fiter_item_view_zs, this, true);

		TextView tvStock = null;
		TextView tvDate = null;
		TextView tvPrice = null;
		TextView tvTao = null;
		// Stops at seven cells or at the list size, whichever comes first. A three-day list fills
		// cells one to three, and the rest keep the layout defaults. A null list throws.
		for (int i = 0; i < 7 && i < roomCalendarDayInfo.size(); i++) {
			RoomCalendarDayInfo mRoomCalendarDayInfo = roomCalendarDayInfo
					.get(i);
			switch (i) {
			case 0:
				findViewById(R.id.layout_calendar1);
				tvStock = (TextView) findViewById(R.id.tvStock1);
				tvDate = (TextView) findViewById(R.id.tvDate1);
				tvPrice = (TextView) findViewById(R.id.tvPrice1);
				tvTao = (TextView) findViewById(R.id.tv_tao1);
				// The first three cells use fixed labels (today, tomorrow, the day after),
				// whatever the date in the data.
				tvDate.setText("今天");
				break;
			case 1:
				findViewById(R.id.layout_calendar2);
				tvStock = (TextView) findViewById(R.id.tvStock2);
				tvDate = (TextView) findViewById(R.id.tvDate2);
				tvPrice = (TextView) findViewById(R.id.tvPrice2);
				tvTao = (TextView) findViewById(R.id.tv_tao2);
				tvDate.setText("明天");
				break;
			case 2:
				findViewById(R.id.layout_calendar3);
				tvStock = (TextView) findViewById(R.id.tvStock3);
				tvDate = (TextView) findViewById(R.id.tvDate3);
				tvPrice = (TextView) findViewById(R.id.tvPrice3);
				tvTao = (TextView) findViewById(R.id.tv_tao3);
				tvDate.setText("后天");
				break;
			case 3:
				findViewById(R.id.layout_calendar4);
				tvStock = (TextView) findViewById(R.id.tvStock4);
				tvDate = (TextView) findViewById(R.id.tvDate4);
				tvPrice = (TextView) findViewById(R.id.tvPrice4);
				tvTao = (TextView) findViewById(R.id.tv_tao4);
				// From the fourth cell on, the label comes from DateUtil.getDay on that day's
				// date.
				tvDate.setText(DateUtil.getDay(mRoomCalendarDayInfo.getDate()));
				break;
			case 4:
				findViewById(R.id.layout_calendar5);
				tvStock = (TextView) findViewById(R.id.tvStock5);
				tvDate = (TextView) findViewById(R.id.tvDate5);
				tvPrice = (TextView) findViewById(R.id.tvPrice5);
				tvTao = (TextView) findViewById(R.id.tv_tao5);
				tvDate.setText(DateUtil.getDay(mRoomCalendarDayInfo.getDate()));
				break;
			case 5:
				findViewById(R.id.layout_calendar6);
				tvStock = (TextView) findViewById(R.id.tvStock6);
				tvDate = (TextView) findViewById(R.id.tvDate6);
				tvPrice = (TextView) findViewById(R.id.tvPrice6);
				tvTao = (TextView) findViewById(R.id.tv_tao6);
				tvDate.setText(DateUtil.getDay(mRoomCalendarDayInfo.getDate()));
				break;
			case 6:
				findViewById(R.id.layout_calendar7);
				tvStock = (TextView) findViewById(R.id.tvStock7);
				tvDate = (TextView) findViewById(R.id.tvDate7);
				tvPrice = (TextView) findViewById(R.id.tvPrice7);
				tvTao = (TextView) findViewById(R.id.tv_tao7);
				tvDate.setText(DateUtil.getDay(mRoomCalendarDayInfo.getDate()));
				break;
			}

			// Base colours are set first and the overrides below follow, so the last setTextColor
			// wins. For example, type 5 with stock 0 turns the price red, then grey.
			if (i <= 2) {

				tvDate.setTextColor(getContext().getResources().getColor(
						com.raltalia.common.R.color.color_green));
				tvStock.setTextColor(getContext().getResources().getColor(
						R.color.color_666));
				tvPrice.setTextColor(getContext().getResources().getColor(
						R.color.color_666));
				tvTao.setTextColor(getContext().getResources().getColor(
						R.color.color_666));
			} else {
				tvDate.setTextColor(getContext().getResources().getColor(
						com.raltalia.common.R.color.color_333));
				tvStock.setTextColor(getContext().getResources().getColor(
						R.color.color_666));
				tvPrice.setTextColor(getContext().getResources().getColor(
						R.color.color_666));
				tvTao.setTextColor(getContext().getResources().getColor(
						R.color.color_666));
			}

			// Every type except 6 gets a red price.
			if (mRoomCalendarDayInfo.getType() != 6) {
				tvPrice.setTextColor(getContext().getResources().getColor(
						R.color.color_red_price));
			}
			// A day counts as sold out when stock is 0 or the day is not rentable. It shows "无房"
			// (no rooms) and greys the date, stock and price; tvTao keeps its earlier colour.
			if (mRoomCalendarDayInfo.getStock() == 0
					|| !mRoomCalendarDayInfo.isRent()) {
				tvStock.setText("无房");
				tvDate.setTextColor(getContext().getResources().getColor(
						R.color.color_d0));
				tvStock.setTextColor(getContext().getResources().getColor(
						R.color.color_d0));
				tvPrice.setTextColor(getContext().getResources().getColor(
						R.color.color_d0));
			} else {
				String strStock = String.valueOf(mRoomCalendarDayInfo
						.getStock());
				// Keeps three characters plus "...": stock 12345 shows "123...套", while 999 shows
				// "999套".
				if (strStock.length() > 3) {
					strStock = strStock.substring(0, 3);
					strStock += "...";
				}
				tvStock.setText(String.format("%s套", strStock));
			}

			// The price is set even for sold-out days; an int price of 299 shows "¥299".
			tvPrice.setText(String.format("¥%s",
					String.valueOf(mRoomCalendarDayInfo.getPrice())));
		}
	}

	@Override
	public void onClick(View v) {
		// indexOf returns -1 when v is not in allView, and that -1 is passed to the hook.
		onSelectItemAtIndex(allView.indexOf(v));
	}

	protected void onSelectItemAtIndex(int index) {

	}
}
