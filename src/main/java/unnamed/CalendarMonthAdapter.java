package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import java.util.Date;
import java.util.TimeZone;

/** The day picker's months under the name the booking form uses (its CalendarDay and SelectedDays). */
public class CalendarMonthAdapter extends SimpleMonthAdapter {

    public CalendarMonthAdapter(Context context, CalendarController controller, TypedArray typedArray, Date start, Date end, TimeZone zone) {
        super(context, controller, typedArray, start, end, zone);
    }
}
