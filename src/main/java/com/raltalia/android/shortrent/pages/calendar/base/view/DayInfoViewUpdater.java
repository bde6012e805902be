/*
 * Maps a DayItem onto a cell: it stores the item on the view, makes the view visible, picks its
 * visibility or background from the status, and writes the day of month as text. Saturdays differ
 * from other days only in the selected background; every other status is handled the same.
 */
package com.raltalia.android.shortrent.pages.calendar.base.view;

import android.view.View;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.calendar.base.beans.DayItem;

import java.util.Calendar;

public class DayInfoViewUpdater {

    public void update(DayInfoView dayView, DayItem item) {
        dayView.setDayItem(item);
        // Resets visibility first because MonthView runs this on the same cells for each month it
        // is given; without it, a cell hidden once would stay hidden.
        dayView.setVisibility(View.VISIBLE);
        if(item.getDayOfWeek()==Calendar.SATURDAY){
            // A hidden cell keeps whatever background it had before.
            if(item.getStatus() == DayItem.DayStatus.DayStatusINVisible){
                dayView.setVisibility(View.INVISIBLE);
            }else if(item.getStatus()==DayItem.DayStatus.DayStatusSelected){
                dayView.setBackgroundResource(R.drawable.common_date_select_bg2);
            }else if(item.getStatus()==DayItem.DayStatus.DayStatusSelectable){
                // Resource 0 clears the background.
                dayView.setBackgroundResource(0);
            }else{
                // Reached by DayStatusUnSelectable and by a null status.
                dayView.setBackgroundResource(R.drawable.common_date_selectable_bg);
            }
        }else{
            if(item.getStatus() == DayItem.DayStatus.DayStatusINVisible){
                dayView.setVisibility(View.INVISIBLE);
            }else if(item.getStatus()==DayItem.DayStatus.DayStatusSelected){
                dayView.setBackgroundResource(R.drawable.common_date_select_bg);
            }else if(item.getStatus()==DayItem.DayStatus.DayStatusSelectable){
                dayView.setBackgroundResource(0);
            }else{
                dayView.setBackgroundResource(R.drawable.common_date_selectable_bg);
            }
        }

        // Written even for hidden cells, so a hidden cell still holds a correct number.
        dayView.getTvCenterDateView().setText(""+item.getDayOfMonth());
    }
}
