package unnamed;

import android.content.Context;
import android.widget.DatePicker;

import com.syvero.base.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a day between a first and a last date (texts in "yyyy-MM-dd HH:mm") and hands the picked
 * day back in the same form, keeping the time of day of the selected date (check-in and check-out
 * times stay as they were). Without a bound, setAllowPast / setAllowFuture decide whether the days
 * before / after today may be picked.
 */
public class DatePickerDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }

    private final Context context;
    private final OnDateSelectedListener listener;
    private final Date minDate;
    private final Date maxDate;
    private boolean allowPast = true;
    private boolean allowFuture = true;
    private final Calendar selected = Calendar.getInstance();

    public DatePickerDialog(Context context, OnDateSelectedListener listener, String minDate, String maxDate) {
        this.context = context;
        this.listener = listener;
        this.minDate = parse(minDate);
        this.maxDate = parse(maxDate);
    }

    private static Date parse(String text) {
        try {
            return text == null ? null : DateUtils.parse(text, DateUtils.Pattern.YYYY_MM_DD_HH_MM);
        } catch (Exception e) {
            return null;
        }
    }

    public void setAllowPast(boolean allowPast) {
        this.allowPast = allowPast;
    }

    public void setAllowFuture(boolean allowFuture) {
        this.allowFuture = allowFuture;
    }

    public void setSelectedDate(String date) {
        Date d = parse(date);
        if (d != null) {
            selected.setTime(d);
        }
    }

    public void show() {
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context,
                new android.app.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        selected.set(year, month, dayOfMonth);
                        if (listener != null) {
                            listener.onDateSelected(DateUtils.format(selected.getTime(), DateUtils.Pattern.YYYY_MM_DD_HH_MM));
                        }
                    }
                }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        long now = System.currentTimeMillis();
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate.getTime());
        } else if (!allowPast) {
            dialog.getDatePicker().setMinDate(now);
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTime());
        } else if (!allowFuture) {
            dialog.getDatePicker().setMaxDate(now);
        }
        dialog.show();
    }
}
