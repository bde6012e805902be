package unnamed;

/** Hears the "select all" tap on a month title of the calendar list, with the row's position. */
public interface CalendarSelectListener {

    void onDateSelectAllListener(int position);
}
