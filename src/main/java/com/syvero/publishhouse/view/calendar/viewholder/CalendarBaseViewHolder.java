package com.syvero.publishhouse.view.calendar.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the calendar list: inflates the given layout into the parent and binds one item of
 * type T through onBindTargetViewHolder (the holder passed in is the one being bound).
 */
public abstract class CalendarBaseViewHolder<T> extends RecyclerView.ViewHolder {

    public CalendarBaseViewHolder(ViewGroup viewGroup, int layoutId) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false));
    }

    public abstract void onBindTargetViewHolder(CalendarBaseViewHolder calendarBaseViewHolder, T item);
}
