/*
 * Gives the search's check-in and check-out dates by reading them from AppSession on each call,
 * and keeps no dates of its own.
 */
package unnamed;

import java.util.Date;

/**
 * The stay of the search (see AppSession).
 */
public class SearchDateManager {
    private static final SearchDateManager INSTANCE = new SearchDateManager();

    public static SearchDateManager getInstance() {
        return INSTANCE;
    }

    public Date getCheckInDate() {
        return AppSession.getInstance().getCheckInDate();
    }

    public Date getCheckOutDate() {
        return AppSession.getInstance().getCheckOutDate();
    }
}
