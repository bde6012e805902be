/*
 * Gives the module names for app resource ids: drawables, a layout and view ids under DrawableIds,
 * LayoutIds and ViewIds, plus more view ids and layouts under the lowercase id and layout classes.
 * Each field copies the app's R value of the same name when the class loads.
 */
package unnamed;

import com.raltalia.android.shortrent.R;

/** Resource ids of the module under the names its code uses, pointing at the app's resources. */
public final class PmsResources {

    /**
     * Private so the class is never instantiated; only its static fields are read.
     */
    private PmsResources() {
    }

    public static final class DrawableIds {
        public static final int pms_center_profile_menu_indicator_selected = R.drawable.pms_center_profile_menu_indicator_selected;
        public static final int pms_center_profile_menu_indicator_unselected = R.drawable.pms_center_profile_menu_indicator_unselected;
    }

    public static final class LayoutIds {
        public static final int pms_center_menu_edit_dlg_fragment = R.layout.pms_center_menu_edit_dlg_fragment;
    }

    /**
     * ViewIds and id both hold view ids. Which class a name sits in has no effect on its value.
     */
    public static final class ViewIds {
        public static final int fly_container = R.id.fly_container;
        public static final int lly_pager_indicator = R.id.lly_pager_indicator;
        public static final int pms_center_edit_finish = R.id.pms_center_edit_finish;
        public static final int vp_view = R.id.vp_view;
    }

    public static final class id {
        public static final int headerBar = R.id.headerBar;
        public static final int notification = R.id.notification;
        public static final int pms_center_menu_rc = R.id.pms_center_menu_rc;
        public static final int pullToRefresh = R.id.pullToRefresh;
        public static final int recentContacts = R.id.recentContacts;
    }

    public static final class layout {
        public static final int pms_center_fragment_profile_menu = R.layout.pms_center_fragment_profile_menu;
        public static final int pms_center_message_center = R.layout.pms_center_message_center;
    }
}
