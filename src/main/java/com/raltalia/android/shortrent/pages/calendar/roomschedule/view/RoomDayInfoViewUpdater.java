/*
 * Restyles a day cell for the room calendar after the base schedule updater has filled it: the day
 * number moves to the top-right corner, the price is shown below, and colours follow the day's
 * status. Later steps overwrite earlier ones, so their order matters: the no-room text replaces
 * the price, the today label replaces the day number unless it is the check-in day, and a
 * check-out day loses its price text and gets its own background.
 */
package com.raltalia.android.shortrent.pages.calendar.roomschedule.view;

import android.content.Context;
import android.view.View;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.pages.calendar.base.beans.DayItem;
import com.raltalia.android.shortrent.pages.calendar.base.view.DayInfoView;
import com.raltalia.android.shortrent.pages.calendar.roomschedule.beans.RoomCalendarDayItem;
import com.raltalia.android.shortrent.pages.calendar.userschedule.view.ScheduleDayInfoViewUpdater;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.common.utils.DateUtil;

import java.util.Date;

public class RoomDayInfoViewUpdater extends ScheduleDayInfoViewUpdater {

    public RoomDayInfoViewUpdater(Context context) {
        super(context);
    }
    
    @Override
    public void update(DayInfoView dayView, DayItem dayItem) {
        super.update(dayView,dayItem);
        
        dayView.getTvCenterDateView().setVisibility(View.GONE);
        dayView.getTvTopRightDateView().setVisibility(View.VISIBLE);
        // Copies the text the base updater put in the centre view, so super.update has to run
        // first.
        dayView.getTvTopRightDateView().setText(dayView.getTvCenterDateView().getText());
        
        dayView.getTvPriceView().setVisibility(View.VISIBLE);
        
        RoomCalendarDayItem walletDayItem = (RoomCalendarDayItem)dayItem;
        RoomCalendarDayInfo dayInfo = walletDayItem.getDayInfo();
        if (dayInfo==null) {
            dayView.getTvPriceView().setText("");
            // Resource id 0 removes any background the base updater set.
            dayView.setBackgroundResource(0);
        }
        else {            
            dayView.getTvPriceView().setText("¥"+AppUtil.priceOfValue(dayInfo.getPrice()));
        }        
        

        if (walletDayItem.getStatus()==DayItem.DayStatus.DayStatusSelected) {
            dayView.getTvTopRightDateView().setTextColor(getContext().getResources().getColor(R.color.white));
            dayView.getTvPriceView().setTextColor(getContext().getResources().getColor(R.color.white));
        }        
        else if(walletDayItem.getStatus()==DayItem.DayStatus.DayStatusSelectable){
            dayView.getTvTopRightDateView().setTextColor(getContext().getResources().getColor(R.color.black));
            dayView.getTvPriceView().setTextColor(getContext().getResources().getColor(R.color.gray));
        }else{
            dayView.getTvTopRightDateView().setTextColor(getContext().getResources().getColor(R.color.gray));
            dayView.getTvPriceView().setTextColor(getContext().getResources().getColor(R.color.gray));
            
        }
        
        // Among unselectable days, those whose info type is 1 get a light red price, overriding
        // the grey set just above.
        if (walletDayItem.getStatus()==DayItem.DayStatus.DayStatusUnSelectable && dayInfo!=null && dayInfo.getType()==1) {
            dayView.getTvPriceView().setTextColor(getContext().getResources().getColor(R.color.light_red));
        }
        
        
        if (dayInfo != null && !dayInfo.isRent()) {
            dayView.getTvPriceView().setText("无房");
            dayView.setBackgroundResource(0);
        }
        
        // The today label is skipped on the check-in day, so that cell keeps the text set above.
        if (DateUtil.isSameDay(dayItem.getDate(), new Date()) && !dayItem.isCheckinDay()) {
            dayView.getTvTopRightDateView().setText("今天");
            dayView.getTvTopRightDateView().setTextColor(getContext().getResources().getColor(R.color.green));
        }
        
        if (walletDayItem.isCheckoutDay()) {
            dayView.getTvPriceView().setText("");
        }
        
        if (walletDayItem.isCheckoutDay()) {
            dayView.setBackgroundResource(R.drawable.common_date_select_bg2);
        }

        
        // Text and visibility changed on both text views, so each view and the cell are asked to
        // lay out again.
        dayView.getTvTopRightDateView().requestLayout();
        dayView.getTvPriceView().requestLayout();
        dayView.requestLayout();
    }
}
