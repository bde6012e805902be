package unnamed;

/**
 * Hears the house-status day picker (com.syvero.project.view.houseStatusCalendar.DayPickerView):
 * the first day tapped, then the range the second tap closes.
 */
public interface DayPickerListener {

    void onDayOfMonthSelected(int year, int month, int day);

    void onDateRangeSelected(DayPickerModels.Range<DayPickerModels.Day> selected);
}
