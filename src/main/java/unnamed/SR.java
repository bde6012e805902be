package unnamed;

import com.raltalia.android.shortrent.R;

/**
 * Resource ids of the house publishing steps (location, facilities) under the names their code
 * reads; each one is the app's own R field of the same name.
 */
public final class SR {

    public static final class id {
        public static final int map_content = R.id.map_content;
    }

    public static final class string {
        public static final int post_house_city = R.string.post_house_city;
        public static final int post_house_target_my_position_fail = R.string.post_house_target_my_position_fail;
        public static final int post_nav_item_facility_title = R.string.post_nav_item_facility_title;
        public static final int post_nav_item_location1 = R.string.post_nav_item_location1;
    }
}
