package unnamed;

import com.syvero.hotel.business.profile.model.response.CollectCityResponse;

import java.util.Date;

/** Gets what a filter dialog chose: the dates of the calendar, or a city of the favourites. */
public interface FilterResultListener {

    /** The check-in and check-out dates picked (both null when cleared). */
    default void onCalendarResultBack(Date checkInDate, Date checkOutDate) {
    }

    /** The city picked, and its place in the list (the first item, all cities, has no houses). */
    default void onCityResultBack(CollectCityResponse.CollectCityContent city, int position) {
    }
}
