/*
 * setDates and setOnDateChangedListener have to be called before the dialog is built, because
 * onCreateDialog reads the dates only once to set the opening day and the bounds. The fragment is
 * itself the dialog's set listener: it turns the picked year, month and day into a Date at the
 * start of that day and passes it on.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

/** A date picker dialog bounded by a first and a last date; it reports the picked day. */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface OnDateChangedListener {
        void onDateChanged(Date date);
    }

    private Date minDate;
    private Date maxDate;
    private Date currentDate;
    private OnDateChangedListener listener;

    public static DatePickerFragment newInstance() {
        return new DatePickerFragment();
    }

    public void setDates(Date minDate, Date maxDate, Date currentDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.currentDate = currentDate;
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // Without a current date the dialog opens on today.
        if (currentDate != null) {
            calendar.setTime(currentDate);
        }
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Each bound is applied only when given; a null one leaves the picker open in that
        // direction.
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTime());
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // With no listener set, the picked day is dropped.
        if (listener != null) {
            Calendar calendar = Calendar.getInstance();
            // clear zeroes the time fields, so the Date is midnight local time rather than
            // carrying the current time. The month stays zero-based, as the picker delivers it.
            calendar.clear();
            calendar.set(year, month, dayOfMonth);
            listener.onDateChanged(calendar.getTime());
        }
    }
}
