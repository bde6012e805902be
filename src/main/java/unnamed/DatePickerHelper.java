package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.raltalia.common.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker with a confirm button, to be shown in a dialog (getContentView): the confirmed day
 * goes to the callback as yyyy-MM-dd and as the day's start in milliseconds. The earliest and the
 * latest day may be bounded (-1 leaves a bound open).
 */
public class DatePickerHelper {

    public interface DatePickerCallback {
        void onDateSelected(String date, long timestamp);
    }

    private static final String FORMAT = "yyyy-MM-dd";

    private final DatePickerCallback callback;
    private final long minDate;
    private final long maxDate;
    private final Calendar date = Calendar.getInstance();
    private DatePicker picker;
    private View contentView;

    public DatePickerHelper(DatePickerCallback callback, long minDate, long maxDate) {
        this.callback = callback;
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    public void setDate(Long timestamp) {
        if (timestamp != null) {
            date.setTimeInMillis(timestamp);
            showDate();
        }
    }

    /** A day written as yyyy-MM-dd; text that is no such day leaves the picker where it is. */
    public void setDate(String day) {
        try {
            date.setTime(new SimpleDateFormat(FORMAT, Locale.getDefault()).parse(day));
            showDate();
        } catch (ParseException | NullPointerException e) {
            // keeps the current day
        }
    }

    private void showDate() {
        if (picker != null) {
            picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }
    }

    public View getContentView() {
        if (contentView == null) {
            Context context = new ContextThemeWrapper(BaseApplication.getContext(), android.R.style.Theme_DeviceDefault_Light);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            picker = new DatePicker(context);
            if (minDate >= 0) {
                picker.setMinDate(minDate);
            }
            if (maxDate >= 0) {
                picker.setMaxDate(maxDate);
            }
            showDate();
            root.addView(picker);
            Button confirm = new Button(context);
            confirm.setText("确定");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    callback.onDateSelected(new SimpleDateFormat(FORMAT, Locale.getDefault()).format(picked.getTime()),
                            picked.getTimeInMillis());
                }
            });
            root.addView(confirm);
            contentView = root;
        }
        return contentView;
    }
}
