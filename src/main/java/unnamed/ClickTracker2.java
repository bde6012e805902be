package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Statistics of the sale channel's city lists: which city, in which list (1 domestic,
 * 2 overseas), at which place.
 */
public class ClickTracker2 {

    public static void trackSaleCityClick(Fragment page, String cityName, int list, int position) {
        AnalyticsTracker.trackEvent(page.getContext(), "sale_city_list", list + "|" + position + "|" + cityName);
    }
}
