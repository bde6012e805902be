package unnamed;

/** The DateUtils role under another name: see com.syvero.base.util.DateUtils. */
public class DateUtil extends com.syvero.base.util.DateUtils {

    /** The last day that may be booked (units of source type 2); null sets no limit. */
    public static java.util.Date maxBookingDate;
}
