/*
 * Calendar row holder that inflates the empty-item layout by default and shows nothing from the
 * bound CalendarItem. Its binding does nothing unless $flashChange is set, in which case the call
 * is forwarded there.
 */
package com.syvero.publishhouse.view.calendar.viewholder;

import android.view.ViewGroup;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;

import unnamed.CalendarItem;

public class EmptyViewHolder extends CalendarBaseViewHolder<CalendarItem> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2028593117340453111L;

    /**
     * Passes the layout id unchanged to the base constructor, so callers can supply a layout other
     * than the default one.
     */
    public EmptyViewHolder(ViewGroup viewGroup, int i) {
        super(viewGroup, i);
    }

    public EmptyViewHolder(ViewGroup viewGroup) {
        this(viewGroup, R.layout.item_viewholder_empty);
    }

    @Override // com.syvero.publishhouse.view.calendar.viewholder.CalendarBaseViewHolder
    public void onBindTargetViewHolder(CalendarBaseViewHolder calendarBaseViewHolder, CalendarItem calendarItem) {
        // The static field is read once into a local so the null check and the dispatch use the
        // same instance.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onBindTargetViewHolder.(Lcom/syvero/publishhouse/view/calendar/viewholder/CalendarBaseViewHolder;Lbye;)V",
                    this, calendarBaseViewHolder, calendarItem);
            return;
        }
    }
}
