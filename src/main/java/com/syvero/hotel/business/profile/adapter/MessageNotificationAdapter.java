/*
 * Keeps its own copy of the option list, which addList replaces as a whole, and builds each row in
 * code as a weighted label plus a Switch. Binding writes the option's state into the switch and
 * installs a listener. That listener writes the new state back into the same option object, then
 * calls the listener's a method with the option, its current adapter position and the checked
 * value. When the listener is null, only the option changes.
 */
package com.syvero.hotel.business.profile.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.profile.model.MessageNotificationOptionVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The message-notification switches: a label and a switch per option; flipping one updates the
 * option and tells the listener (option, position, new state).
 */
public class MessageNotificationAdapter extends RecyclerView.Adapter<MessageNotificationAdapter.Holder> {

    /**
     * Called after the option's switchOn has already been updated.
     */
    public interface OnOptionChangeListener {
        void a(MessageNotificationOptionVo option, int position, boolean switchOn);
    }

    private final Context context;
    private final OnOptionChangeListener listener;
    /**
     * The adapter owns this list; callers' lists are copied into it, not kept.
     */
    private final List<MessageNotificationOptionVo> options = new ArrayList<>();

    public MessageNotificationAdapter(Context context, OnOptionChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addList(List<MessageNotificationOptionVo> list) {
        // Clearing first makes addList a replacement rather than an append; passing a null list
        // makes addAll throw.
        options.clear();
        options.addAll(list);
        // Refreshes every row, with no per-item change events.
        notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView label;
        final Switch toggle;

        Holder(LinearLayout row, TextView label, Switch toggle) {
            super(row);
            this.label = label;
            this.toggle = toggle;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // setPadding takes raw pixels, not dp.
        row.setPadding(30, 24, 30, 24);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView label = new TextView(context);
        // Width 0 with weight 1 lets the label take whatever space the switch leaves.
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Switch toggle = new Switch(context);
        row.addView(toggle);
        return new Holder(row, label, toggle);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final MessageNotificationOptionVo option = options.get(position);
        holder.label.setText(option.label);
        // A recycled holder still carries the previous row's listener. Removing it first stops
        // setChecked below from firing it and reporting a change the user never made, against the
        // wrong option.
        holder.toggle.setOnCheckedChangeListener(null);
        holder.toggle.setChecked(option.switchOn);
        holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                option.switchOn = checked;
                if (listener != null) {
                    // Uses the holder's current position rather than the bound one, so it stays
                    // correct if rows move. During pending layout changes it can be
                    // RecyclerView.NO_POSITION.
                    listener.a(option, holder.getAdapterPosition(), checked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
