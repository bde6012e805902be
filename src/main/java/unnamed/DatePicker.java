package unnamed;

/** DatePickerHelper with the listener type the new qualification page uses. */
public class DatePicker extends DatePickerHelper {

    public interface OnDateSetListener extends DatePickerCallback {
    }

    public DatePicker(OnDateSetListener listener, long minDate, long maxDate) {
        super(listener, minDate, maxDate);
    }
}
