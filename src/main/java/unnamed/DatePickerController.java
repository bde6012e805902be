package unnamed;

/** The day picker's listener under the name the booking form uses. */
public interface DatePickerController extends CalendarController {
}
