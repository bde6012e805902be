package app.homesearch;

import com.syvero.hotel.model.unitBrief;

import util.StringUtils;

public class UnitBookingChecker {
    /**
     * Whether booking is disallowed and a tip explaining it is present.
     */
    public static boolean isBookingDisabled(unitBrief unitBrief) {
        // A null unit returns false, as does a disallowed unit without a tip.
        return unitBrief != null && !unitBrief.allowBooking && StringUtils.isNotEmpty(unitBrief.disallowBookingTip);
    }
}
