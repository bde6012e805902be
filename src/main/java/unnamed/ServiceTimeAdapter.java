package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The days a service can be booked on, as DateListAdapter rows ("MM月dd日 EEEE"). */
public class ServiceTimeAdapter extends DateListAdapter {

    public ServiceTimeAdapter(Context context) {
        super(context);
    }

    public void setData(List<Date> dates, Date selectedDate) {
        setData(dates, selectedDate, new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA));
    }
}
