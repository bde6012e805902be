/*
 * Month-title row of the calendar list. Binding shows the month text, hides or shows the divider
 * and the manager-price block from flags on the CalendarItem, and wires the select text so that a
 * tap reports this row's adapter position to a listener. The listener is read when the tap
 * happens, so setSelectAllListener may be called before or after binding. Every method first
 * forwards to $flashChange when it is set and then skips its own body.
 */
package com.syvero.publishhouse.view.calendar.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;

import unnamed.CalendarItem;
import unnamed.CalendarSelectListener;

public class TitleViewHolder extends CalendarBaseViewHolder<CalendarItem> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1468472452365867362L;

    public CalendarSelectListener calendarSelectListener;

    /**
     * Field initializers run after the super constructor call, so these lookups search the
     * inflated itemView. An id missing from the layout leaves its field null.
     */
    public TextView tvMonth = ((TextView) this.itemView.findViewById(R.id.item_month_date));

    public TextView tvSelect = ((TextView) this.itemView.findViewById(R.id.item_month_select));
    public LinearLayout llManagerPrice = ((LinearLayout) this.itemView.findViewById(R.id.item_view_holder_title_ll_manager_price));
    public View divider = this.itemView.findViewById(R.id.item_view_holder_title_divider);

    public TitleViewHolder(ViewGroup viewGroup, int i) {
        super(viewGroup, i);
    }

    public TitleViewHolder(ViewGroup viewGroup) {
        this(viewGroup, R.layout.item_viewholder_title);
    }

    public void setSelectAllListener(CalendarSelectListener calendarSelectListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setSelectAllListener.(Lbyh;)V", this, calendarSelectListener);
            return;
        }
        this.calendarSelectListener = calendarSelectListener;
    }

    @Override // com.syvero.publishhouse.view.calendar.viewholder.CalendarBaseViewHolder
    public void onBindTargetViewHolder(final CalendarBaseViewHolder calendarBaseViewHolder, CalendarItem calendarItem) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onBindTargetViewHolder.(Lcom/syvero/publishhouse/view/calendar/viewholder/CalendarBaseViewHolder;Lbye;)V",
                    this, calendarBaseViewHolder, calendarItem);
            return;
        }
        // The cast assumes the holder passed in is a TitleViewHolder. Any other holder type throws
        // ClassCastException.
        TitleViewHolder titleViewHolder = (TitleViewHolder) calendarBaseViewHolder;
        // The divider is hidden when the item asks for it,
        // while the price block is shown only when the item asks for it.
        titleViewHolder.divider.setVisibility(calendarItem.isHideDivider() ? View.GONE : View.VISIBLE);
        titleViewHolder.llManagerPrice.setVisibility(calendarItem.isShowManagerPrice() ? View.VISIBLE : View.GONE);
        titleViewHolder.tvMonth.setText(calendarItem.getMonthText());
        // A new click listener replaces the old one on every bind. It captures the holder rather
        // than a fixed position, so the position sent is the holder's position at tap time.
        titleViewHolder.tvSelect.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1070389246567580618L;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange clickFlashChange = $flashChange;
                if (clickFlashChange != null) {
                    clickFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // If no listener has been stored, the tap has no further effect after the
                // dispatcher call.
                if (TitleViewHolder.this.calendarSelectListener != null) {
                    TitleViewHolder.this.calendarSelectListener.onDateSelectAllListener(calendarBaseViewHolder.getAdapterPosition());
                }
            }
        });
    }
}
