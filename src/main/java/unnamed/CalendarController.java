package unnamed;

/**
 * Hears the day picker (DayPickerView): the first day tapped, then the range the second tap
 * closes. onSelected tells a picker user that just wants to know a choice was made.
 */
public interface CalendarController {

    void onDayOfMonthSelected(int year, int month, int day);

    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);

    default void onSelected() {
    }
}
