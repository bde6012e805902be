package unnamed;

import com.syvero.hotel.business.product.model.PhotoWallListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Gets what the photo wall filters chose: the city (its value, none for all cities, and the entry) or
 * the filter values with the chosen entries by category.
 */
public interface FilterResultCallback {
    default void onResult(ArrayList<String> values, PhotoWallListItem.CategoryItem city) {
    }

    default void onFilterResult(ArrayList<String> values, HashMap<String, List<PhotoWallListItem.CategoryItem>> items) {
    }
}
