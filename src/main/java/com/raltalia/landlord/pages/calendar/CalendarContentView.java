/*
 * Shows a room's calendar as one month page per month item of a CalendarModel, built from the
 * room's day infos in initWithRoomCalendarDayInfo. Each page shares one RoomDayInfoViewUpdater,
 * and every day cell reports its taps to onClick here. A tap on a selectable day opens a status
 * sheet, or from it an input sheet. Any change picked there goes only to the application's
 * calendar manager. The pages change only when updateViews is called with the saved change, which
 * rebuilds the model's months and puts them back on the page tags.
 */
package com.raltalia.landlord.pages.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.landlord.beans.RoomCalendarDayInfo;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.pages.calendar.beans.DayItem;
import com.raltalia.landlord.pages.calendar.beans.RoomCalendarDayItem;
import com.raltalia.landlord.pages.calendar.model.CalendarModel;
import com.raltalia.landlord.pages.calendar.view.DayInfoView;
import com.raltalia.landlord.pages.calendar.view.MonthView;
import com.raltalia.landlord.pages.calendar.view.RoomDayInfoViewUpdater;
import com.raltalia.landlord.pages.roomlist.view.ChangeRoomPricePopupView;
import com.raltalia.landlord.pages.roomlist.view.ChangeRoomStatusPopupView;

import java.util.ArrayList;
import java.util.Date;

/**
 * A room's calendar in month pages: each day shows its price and the rooms left. Tapping a day
 * that can still be changed opens the status sheet for it (close it, open it, change its price or
 * its stock); the choice goes to the app's CalendarUpdateManager, whose listener (the screen)
 * sends it to the server and calls updateViews once it is saved.
 */
public class CalendarContentView extends BaseCalendarContentView {

	/**
	 * Context used to build the popups; the month pages themselves are inflated from getContext().
	 */
	private Context activity;
	/**
	 * Supplies the default day price, the weekend pricing and the sheet title; updateViews does
	 * nothing while it is still null.
	 */
	private RoomSimpleInfo roomInfo;
	/**
	 * One updater instance is shared by every month page.
	 */
	private RoomDayInfoViewUpdater dayViewUpdater;
	/**
	 * Kept index-aligned with calendarModel.getMonthItems(): page i carries month item i, and
	 * updateViews relies on that.
	 */
	private ArrayList<MonthView> monthViews = new ArrayList<MonthView>();

	public CalendarContentView(Context context) {
		super(context);
	}

	public CalendarContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Builds the month pages from the room's day infos (the months from this one on, as
	 * CalendarModel lays them out).
	 */
	public void initWithRoomCalendarDayInfo(Context activity, RoomSimpleInfo roomInfo, RoomCalendarDayInfo[] dayInfos) {
		this.activity = activity;
		this.roomInfo = roomInfo;
		// A fresh model on every init; with null dayInfos the months are laid out without any
		// per-day data.
		calendarModel = new CalendarModel();
		if (dayInfos != null) {
			calendarModel.initDayInfoHashMap(dayInfos);
		}
		calendarModel.initMonthData();
		dayViewUpdater = new RoomDayInfoViewUpdater(getContext());

		// Clearing both the container and the list lets a second init replace the pages instead of
		// adding to them.
		llMonthContainer.removeAllViews();
		monthViews.clear();
		for (int idx = 0; idx < calendarModel.getMonthItems().size(); idx++) {
			MonthView aMonthView = (MonthView) LayoutInflater.from(getContext()).inflate(R.layout.calendar_room_month_zs, null, false);
			aMonthView.setDayViewUpdater(dayViewUpdater);
			llMonthContainer.addView(aMonthView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			// The month item travels on the page's tag; updateViews re-sets these tags after the
			// model changes.
			aMonthView.setTag(calendarModel.getMonthItems().get(idx));
			monthViews.add(aMonthView);
			// Every day cell routes its click to this view's onClick.
			for (DayInfoView aDayView : aMonthView.getDayInfoViews()) {
				aDayView.setOnClickListener(this);
			}
		}
		// Assumes at least one month item; the first page is the one shown, so its year-month is
		// the title.
		tvCalTitle.setText(calendarModel.getMonthItems().get(0).getYearMonth());
		layoutCalLeft.setVisibility(View.INVISIBLE);
		// The right arrow shows only when a second month exists, e.g. 3 pages gives VISIBLE, 1
		// page gives INVISIBLE.
		layoutCalRight.setVisibility(monthViews.size() > 1 ? View.VISIBLE : View.INVISIBLE);
	}

	/** Shows a saved change of the days from startDate to endDate. */
	public void updateViews(Date startDate, Date endDate, long price, int stock, boolean rent) {
		if (calendarModel == null || roomInfo == null) {
			return;
		}
		// The room's regular and weekend pricing go along with the changed range, so the model can
		// rebuild the days from them.
		calendarModel.updateMonthData(roomInfo.getDayPrice(), roomInfo.getWeekendPriceType(), roomInfo.getWeekendPrice(),
				startDate, endDate, price, stock, rent);
		// Assumes the month count did not change, since the pages are not rebuilt here.
		for (int idx = 0; idx < monthViews.size(); idx++) {
			monthViews.get(idx).setTag(calendarModel.getMonthItems().get(idx));
		}
	}

	@Override
	public void onClick(View v) {
		// Day-cell taps end here and never reach super. Only a selectable room day opens the
		// sheet; any other view falls through to the base class.
		if (v instanceof DayInfoView) {
			DayItem item = ((DayInfoView) v).getDayItem();
			if (item instanceof RoomCalendarDayItem && item.getStatus() == DayItem.DayStatus.DayStatusSelectable) {
				showStatusPopup((RoomCalendarDayItem) item);
			}
			return;
		}
		super.onClick(v);
	}

	private void showStatusPopup(final RoomCalendarDayItem item) {
		final RoomCalendarDayInfo dayInfo = item.getDayInfo();
		// Defaults for a day without its own info: the room's day price, stock 1 and open for
		// rent.
		final long price = dayInfo != null ? dayInfo.getPrice() : roomInfo.getDayPrice();
		final int stock = dayInfo != null ? dayInfo.getStock() : 1;
		final boolean rent = dayInfo == null || dayInfo.isRent();
		// The sheet starts as a one-day range. The callbacks read the dates back from statusView,
		// so a range edited in the sheet is the one used.
		final String day = DateUtil.getStringOfDate(item.getDate());
		final ChangeRoomStatusPopupView statusView = new ChangeRoomStatusPopupView(activity);
		statusView.setTitle(roomInfo.getName()).setStartDate(day).setEndDate(day);
		statusView.setClickNotRentRunnable(new Runnable() {
			@Override
			public void run() {
				// Closing the days keeps the day's price and stock and sends rent false.
				update(statusView.getStartDate(), statusView.getEntDate(), price, stock, false);
			}
		});
		statusView.setClickRentRunnable(new Runnable() {
			@Override
			public void run() {
				update(statusView.getStartDate(), statusView.getEntDate(), price, stock, true);
			}
		});
		statusView.setClickPrice(new Runnable() {
			@Override
			public void run() {
				// Editing the price keeps the current stock and rent state; the stock branch below
				// keeps the price in the same way.
				showInputPopup(statusView.getStartDate(), statusView.getEntDate(), price, stock, rent, true);
			}
		});
		statusView.setClickStock(new Runnable() {
			@Override
			public void run() {
				showInputPopup(statusView.getStartDate(), statusView.getEntDate(), price, stock, rent, false);
			}
		});
		statusView.show();
	}

	/** The sheet to type a new price or a new stock for the days. */
	private void showInputPopup(final Date startDate, final Date endDate, final long price, final int stock,
								final boolean rent, final boolean isPrice) {
		final ChangeRoomPricePopupView inputView = new ChangeRoomPricePopupView(activity);
		// The same sheet serves both edits; isPrice switches its title and unit.
		inputView.setInputTitle(isPrice ? "日价" : "库存").setInputUnit(isPrice ? "元" : "套")
				.setStartDate(DateUtil.getStringOfDate(startDate)).setEndDate(DateUtil.getStringOfDate(endDate));
		inputView.setClickSureRunnable(new Runnable() {
			@Override
			public void run() {
				String text = inputView.getPriceOrStock(isPrice);
				// Empty text, or text with any non-digit such as "-5" or "12.5", is ignored.
				if (TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text)) {
					return;
				}
				if (isPrice) {
					// A price is sent only when updatePrice accepts the text; a stock is sent with
					// no such check.
					if (inputView.updatePrice(text)) {
						update(startDate, endDate, Long.parseLong(text), stock, rent);
					}
				} else {
					update(startDate, endDate, price, Integer.parseInt(text), rent);
				}
			}
		});
		inputView.show();
		// The current value is set after show(); for a price edit the stock argument is -1.
		inputView.setPriceOrStock(price, isPrice ? -1 : stock);
	}

	private void update(Date startDate, Date endDate, long price, int stock, boolean rent) {
		// Sends the change only to the manager; the calendar redraws later through updateViews.
		MayiApplication.getInstance().getCalendarManager().updateCalendarData(startDate, endDate, price, stock, rent);
	}
}
