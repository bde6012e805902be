package unnamed;

import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.model.FilterAreaModel;

import java.util.Date;

/**
 * Hears what the filter panels of a house search pick: the stay (DateFragment), an area or
 * landmark (GeoFilterFragment: cleared, a condition, or a map area), the sort (OrderFilterFragment),
 * the city (CityFilterFragment), and when a panel closes itself.
 */
public interface OnFilterSelectedListener {
    void onCalendarResultBack(Date startDate, Date endDate);

    void onAreaSelectResultBack(boolean cleared, SearchUnitSelection selection);

    void onAreaSelectResultBack(FilterAreaModel area);

    void onOrderFilterResultBack(int orderType, String label);

    void closeFilter();

    /** The city picked in the city panel (CityFilterFragment): its id, 0 for all cities. */
    default void onCityFilterResultBack(int desId) {
    }
}
