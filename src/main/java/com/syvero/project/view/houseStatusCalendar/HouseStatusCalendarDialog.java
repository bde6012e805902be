package com.syvero.project.view.houseStatusCalendar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.syvero.base.util.DateUtils;
import com.syvero.project.modle.HouseStatusCalendarModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a stay on a unit's calendar: the first tapped day is the check-in, a later day the
 * check-out (an earlier one starts again); "确定" confirms a whole range, "取消" closes. The
 * listener hears each step.
 */
public class HouseStatusCalendarDialog extends DialogFragment {

    public interface OnCalendarListener {
        void onCancel();

        void onStartDateSelected(Date date);

        void onDismissed();

        void onDateRangeSelected(Date startDate, Date endDate);

        void onDateRangeConfirmed(Date startDate, Date endDate);
    }

    private OnCalendarListener listener;
    private Date start;
    private Date end;
    private TextView rangeView;

    public static HouseStatusCalendarDialog newInstance(HouseStatusCalendarModel model) {
        HouseStatusCalendarDialog dialog = new HouseStatusCalendarDialog();
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnCalendarListener(OnCalendarListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        HouseStatusCalendarModel model = (HouseStatusCalendarModel) getArguments().getSerializable("model");
        start = model.startDate;
        end = model.endDate;
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        rangeView = new TextView(getActivity());
        rangeView.setPadding(20, 20, 20, 20);
        content.addView(rangeView);
        CalendarView calendar = new CalendarView(getActivity());
        calendar.setMinDate(DateUtils.clearTime(null).getTime());
        if (start != null) {
            calendar.setDate(start.getTime());
        }
        calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar day = Calendar.getInstance();
                day.clear();
                day.set(year, month, dayOfMonth);
                onDayTapped(day.getTime());
            }
        });
        content.addView(calendar);
        LinearLayout buttons = new LinearLayout(getActivity());
        Button cancel = new Button(getActivity());
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        Button ok = new Button(getActivity());
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (start != null && end != null && listener != null) {
                    listener.onDateRangeConfirmed(start, end);
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        content.addView(buttons);
        showRange();
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(content);
        return dialog;
    }

    private void onDayTapped(Date day) {
        if (start == null || end != null || !day.after(start)) {
            start = day;
            end = null;
            if (listener != null) {
                listener.onStartDateSelected(day);
            }
        } else {
            end = day;
            if (listener != null) {
                listener.onDateRangeSelected(start, end);
            }
        }
        showRange();
    }

    private void showRange() {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        rangeView.setText((start == null ? "入住日期" : format.format(start)) + " - "
                + (end == null ? "离店日期" : format.format(end)));
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
