package unnamed;

import java.util.Date;

/**
 * The stay of the search (see AppSession) as the calendars reach it: l check-in, m check-out,
 * h whether the city is overseas, a(date) and b(date) set them, a() keeps them.
 */
public class bcc {
    private static final bcc INSTANCE = new bcc();

    public static bcc b() {
        return INSTANCE;
    }

    public Date l() {
        return AppSession.getInstance().getCheckInDate();
    }

    public Date m() {
        return AppSession.getInstance().getCheckOutDate();
    }

    public boolean h() {
        return AppSession.getInstance().isOverseas();
    }

    public void a(Date checkIn) {
        AppSession.getInstance().setCheckInDate(checkIn);
    }

    public void b(Date checkOut) {
        AppSession.getInstance().setCheckOutDate(checkOut);
    }

    public void a() {
        AppSession.getInstance().saveDates();
    }
}
