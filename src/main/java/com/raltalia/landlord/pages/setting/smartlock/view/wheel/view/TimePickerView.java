/*
 * Builds a date and time picker dialog in code and reports the picked moment to one listener. The
 * constructor creates both pickers, hides the parts the Type excludes, seeds them from the given
 * date and wires the positive button. The listener is read only when that button is pressed, so
 * setOnTimeSelectListener may be called at any time before then. getTime combines the two pickers'
 * fields into one Date.
 */
package com.raltalia.landlord.pages.setting.smartlock.view.wheel.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A date and time picker shown as a dialog: the date part for every type but HOURS_MINS, the time
 * part for ALL and HOURS_MINS. "确定" hands the picked moment to the listener.
 */
public class TimePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final AlertDialog dialog;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type, String title, Date date) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        // Both pickers always exist and getTime reads both, so a hidden part still feeds the
        // result: with YEAR_MONTH_DAY and a start of 14:35, the picked day comes back at 14:35.
        datePicker.setVisibility(type == Type.HOURS_MINS ? View.GONE : View.VISIBLE);
        timePicker.setVisibility(type == Type.YEAR_MONTH_DAY ? View.GONE : View.VISIBLE);
        content.addView(datePicker);
        content.addView(timePicker);
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // Calendar.MONTH and DatePicker both count months from 0, so the value passes through
        // unchanged.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            // AlertDialog closes itself after either button, so no dismiss is
                            // needed here; with no listener set, the button just closes the
                            // dialog.
                            listener.onTimeSelect(getTime());
                        }
                    }
                })
                .create();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /** The moment the pickers show, seconds dropped. */
    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute(), 0);
        // Zeroing the milliseconds as well makes two picks of the same minute give equal Dates.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
