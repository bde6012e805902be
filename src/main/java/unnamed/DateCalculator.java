package unnamed;

import com.syvero.base.util.DateUtils;

import java.util.Date;

/** Counts the nights between a check-in and a check-out date, by calendar day. */
public class DateCalculator {

    public static int getNights(Date checkIn, Date checkOut) {
        return DateUtils.daysBetween(checkIn, checkOut);
    }
}
