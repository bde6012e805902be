/*
 * Extends the schedule styling for a room's calendar. After the parent sets the background, date
 * text and check-in or check-out labels, it fills the price and the top-right stock label from the
 * item's RoomCalendarDayInfo. It then recolors all three labels by status, price type, rent state
 * and stock. A today label is applied last, then layout is requested on each label and on the
 * cell.
 */
package com.raltalia.landlord.pages.calendar.view;

import android.content.Context;
import android.view.View;

import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.R;
import com.raltalia.landlord.beans.RoomCalendarDayInfo;
import com.raltalia.landlord.pages.calendar.beans.DayItem;
import com.raltalia.landlord.pages.calendar.beans.RoomCalendarDayItem;

import java.util.Date;

/**
 * 公寓的房间的每一天显示的view，用Updater来统一管理
 */
public class RoomDayInfoViewUpdater extends ScheduleDayInfoViewUpdater {

	public RoomDayInfoViewUpdater(Context context) {
		super(context);
	}

	@Override
	public void update(DayInfoView dayView, DayItem item) {
		super.update(dayView, item);

		// All three labels are shown again because a reused cell keeps whatever state the previous
		// item left.
		dayView.getTvCenterDateView().setVisibility(View.VISIBLE);
		dayView.getTvTopRightDateView().setVisibility(View.VISIBLE);
		dayView.getTvPriceView().setVisibility(View.VISIBLE);
		

		// 如果有详细信息
		RoomCalendarDayItem calendarDayItem = (RoomCalendarDayItem)item;
		// The cast above requires every item to be a RoomCalendarDayItem. A null day info means no
		// detail, so the price and stock labels are left empty.
		RoomCalendarDayInfo dayInfo = calendarDayItem.getDayInfo();
		if(dayInfo == null){
			 dayView.getTvPriceView().setText("");
		}else{
			// Formatted via String.valueOf, so the text follows the price's own string form.
			dayView.getTvPriceView().setText(String.format("¥%s", String.valueOf(dayInfo.getPrice())));
		}	
			
			// The color steps run in order and later ones win: status colors, then the red price,
			// then the no-rent or no-stock colors. Unqualified R here is com.raltalia.common.R.
			if (calendarDayItem.getStatus() == DayItem.DayStatus.DayStatusSelected) {
				// Selected days leave the center label color that the parent updater set.
				dayView.getTvTopRightDateView().setTextColor(getContext().getResources().getColor(R.color.dark_yellow));
				dayView.getTvPriceView().setTextColor(getContext().getResources().getColor(R.color.dark_yellow));
			} else if (calendarDayItem.getStatus() == DayItem.DayStatus.DayStatusSelectable) {
				dayView.getTvCenterDateView().setTextColor(getContext().getResources().getColor(R.color.color_333));
				dayView.getTvTopRightDateView().setTextColor(getContext().getResources().getColor(com.raltalia.android.shortrent.R.color.color_666));
				dayView.getTvPriceView().setTextColor(getContext().getResources().getColor(com.raltalia.android.shortrent.R.color.color_666));
			} else {
				dayView.getTvCenterDateView().setTextColor(getContext().getResources().getColor(com.raltalia.android.shortrent.R.color.color_d0));
				dayView.getTvTopRightDateView().setTextColor(getContext().getResources().getColor(com.raltalia.android.shortrent.R.color.color_d0));
				dayView.getTvPriceView().setTextColor(getContext().getResources().getColor(com.raltalia.android.shortrent.R.color.color_d0));
			}

			// Only a selectable day with detail switches its price to red, and only when the type
			// is not 6.
			if (calendarDayItem.getStatus() == DayItem.DayStatus.DayStatusSelectable && dayInfo != null) {
				if(dayInfo.getType() != 6)
					dayView.getTvPriceView().setTextColor(getContext().getResources().getColor(com.raltalia.android.shortrent.R.color.color_red_price));
			}

			// 右上角显示库存
			if(dayInfo == null)
				dayView.getTvTopRightDateView().setText("");
			else if (dayInfo != null && !dayInfo.isRent()) {
				// Not rentable takes precedence over stock: such a day reads 无房 and is grayed even
				// if its stock is above zero.
				dayView.getTvTopRightDateView().setText("无房");
				// 不可租时置灰
				dayView.getTvCenterDateView().setTextColor(getContext().getResources().getColor(com.raltalia.android.shortrent.R.color.color_d0));
				dayView.getTvTopRightDateView().setTextColor(getContext().getResources().getColor(com.raltalia.android.shortrent.R.color.color_d0));
				dayView.getTvPriceView().setTextColor(getContext().getResources().getColor(com.raltalia.android.shortrent.R.color.color_d0));
			}else if(dayInfo != null && dayInfo.getStock() == 0){
				dayView.getTvTopRightDateView().setText("无房");
				// 无库存时置灰
				dayView.getTvCenterDateView().setTextColor(getContext().getResources().getColor(com.raltalia.android.shortrent.R.color.color_d0));
				dayView.getTvTopRightDateView().setTextColor(getContext().getResources().getColor(com.raltalia.android.shortrent.R.color.color_d0));
				dayView.getTvPriceView().setTextColor(getContext().getResources().getColor(com.raltalia.android.shortrent.R.color.color_d0));
			}else {
					// Stock over three digits is cut to the first three plus an ellipsis: 12345
					// shows as 123...套, while 999 shows as 999套.
					String strStock = String.valueOf(dayInfo.getStock());
					if(strStock.length() > 3){
						strStock = strStock.substring(0,3);
						strStock = strStock + "...";
					}
					dayView.getTvTopRightDateView().setText(strStock+"套");
			}	
		// 如果今天
		if (DateUtil.isSameDay(item.getDate(), new Date())) {
			// Replaces the center text with 今天 in green on any today that is not the check-in day,
			// including a check-out day, whose 退房 label is overwritten here.
			if(!item.isCheckinDay()){
				dayView.getTvCenterDateView().setText("今天");
				dayView.getTvCenterDateView().setTextColor(getContext().getResources().getColor(R.color.color_green));
			}
		} 

		// request again
		dayView.getTvCenterDateView().requestLayout();
		dayView.getTvTopRightDateView().requestLayout();
		dayView.getTvPriceView().requestLayout();
		dayView.requestLayout();
	}
}
