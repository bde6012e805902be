package unnamed;

import android.view.View;

/** DatePickerHelper under the short names the new qualification page uses. */
public class DatePicker extends DatePickerHelper {

    public interface OnDateSetListener extends DatePickerCallback {
        void a(String date, long timeMillis);

        @Override
        default void onDateSelected(String date, long timestamp) {
            a(date, timestamp);
        }
    }

    public DatePicker(OnDateSetListener listener, long minDate, long maxDate) {
        super(listener, minDate, maxDate);
    }

    public View l() {
        return getContentView();
    }

    public void a(long timeMillis) {
        setDate(timeMillis);
    }

    public void a(String day) {
        setDate(day);
    }
}
