package unnamed;

import com.raltalia.android.shortrent.R;

/**
 * Stats page-name strings of the house-publish screens, under the nested names their code reads;
 * each one is the app's own R field of the same name.
 */
public final class HousePublishR {

    public static final class string {
        public static final int stats_house_guide = R.string.stats_house_guide;
        public static final int stats_house_page_address_search = R.string.stats_house_page_address_search;
        public static final int stats_house_page_desc = R.string.stats_house_page_desc;
        public static final int stats_house_page_details = R.string.stats_house_page_details;
        public static final int stats_house_page_facility = R.string.stats_house_page_facility;
        public static final int stats_house_page_position = R.string.stats_house_page_position;
        public static final int stats_house_page_post_nav = R.string.stats_house_page_post_nav;
        public static final int stats_house_page_qualification_detail = R.string.stats_house_page_qualification_detail;
        public static final int stats_house_page_qualification_edit = R.string.stats_house_page_qualification_edit;
    }

    private HousePublishR() {
    }
}
