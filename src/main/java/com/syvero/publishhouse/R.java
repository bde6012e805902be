package com.syvero.publishhouse;

/**
 * The module's resource ids, written by hand (GUIDE §5). Each field points at the app's resource of
 * the same name.
 */
public final class R {

    private R() {
    }

    public static final class anim {
        public static final int home_search_hide = com.raltalia.android.shortrent.R.anim.home_search_hide;
        public static final int home_search_show = com.raltalia.android.shortrent.R.anim.home_search_show;
    }

    public static final class color {
        public static final int dash_board_blue = com.raltalia.android.shortrent.R.color.dash_board_blue;
    }

    public static final class dimen {
        public static final int publish_house_view_size_15dp = com.raltalia.android.shortrent.R.dimen.publish_house_view_size_15dp;
        public static final int publish_house_view_size_203dp = com.raltalia.android.shortrent.R.dimen.publish_house_view_size_203dp;
    }

    public static final class drawable {
        public static final int base_view_pic_default_big_750px = com.raltalia.android.shortrent.R.drawable.base_view_pic_default_big_750px;
        public static final int calendar_empty = com.raltalia.android.shortrent.R.drawable.calendar_empty;
        public static final int calendar_house_ic_error = com.raltalia.android.shortrent.R.drawable.calendar_house_ic_error;
        public static final int default_unit_small = com.raltalia.android.shortrent.R.drawable.default_unit_small;
        public static final int publish_house_icon_download_failed = com.raltalia.android.shortrent.R.drawable.publish_house_icon_download_failed;
        public static final int publish_house_icon_download_sucess = com.raltalia.android.shortrent.R.drawable.publish_house_icon_download_sucess;
        public static final int publish_house_icon_downloading = com.raltalia.android.shortrent.R.drawable.publish_house_icon_downloading;
        public static final int tj_widget_header_loading_animation = com.raltalia.android.shortrent.R.drawable.tj_widget_header_loading_animation;
        public static final int tj_widget_ic_header_loading_bg = com.raltalia.android.shortrent.R.drawable.tj_widget_ic_header_loading_bg;
    }

    public static final class id {
        public static final int buttonError = com.raltalia.android.shortrent.R.id.buttonError;
        public static final int image_error_icon = com.raltalia.android.shortrent.R.id.image_error_icon;
        public static final int item_month_date = com.raltalia.android.shortrent.R.id.item_month_date;
        public static final int item_month_select = com.raltalia.android.shortrent.R.id.item_month_select;
        public static final int item_view_holder_title_divider = com.raltalia.android.shortrent.R.id.item_view_holder_title_divider;
        public static final int item_view_holder_title_ll_manager_price = com.raltalia.android.shortrent.R.id.item_view_holder_title_ll_manager_price;
        public static final int iv_local_download_state = com.raltalia.android.shortrent.R.id.iv_local_download_state;
        public static final int loading_header_claendar_view = com.raltalia.android.shortrent.R.id.loading_header_claendar_view;
        public static final int publish_house_activity_new_qualification_item_container = com.raltalia.android.shortrent.R.id.publish_house_activity_new_qualification_item_container;
        public static final int publish_house_activity_new_qualification_iv_audit_enter_icon = com.raltalia.android.shortrent.R.id.publish_house_activity_new_qualification_iv_audit_enter_icon;
        public static final int publish_house_activity_new_qualification_iv_back = com.raltalia.android.shortrent.R.id.publish_house_activity_new_qualification_iv_back;
        public static final int publish_house_activity_new_qualification_iv_close = com.raltalia.android.shortrent.R.id.publish_house_activity_new_qualification_iv_close;
        public static final int publish_house_activity_new_qualification_ll_top_tip_container = com.raltalia.android.shortrent.R.id.publish_house_activity_new_qualification_ll_top_tip_container;
        public static final int publish_house_activity_new_qualification_loading_view_container = com.raltalia.android.shortrent.R.id.publish_house_activity_new_qualification_loading_view_container;
        public static final int publish_house_activity_new_qualification_pb_loading = com.raltalia.android.shortrent.R.id.publish_house_activity_new_qualification_pb_loading;
        public static final int publish_house_activity_new_qualification_real_name_auth_container = com.raltalia.android.shortrent.R.id.publish_house_activity_new_qualification_real_name_auth_container;
        public static final int publish_house_activity_new_qualification_rl_audit_info_container = com.raltalia.android.shortrent.R.id.publish_house_activity_new_qualification_rl_audit_info_container;
        public static final int publish_house_activity_new_qualification_sv_container = com.raltalia.android.shortrent.R.id.publish_house_activity_new_qualification_sv_container;
        public static final int publish_house_activity_new_qualification_tv_audit_info = com.raltalia.android.shortrent.R.id.publish_house_activity_new_qualification_tv_audit_info;
        public static final int publish_house_activity_new_qualification_tv_bottom_save = com.raltalia.android.shortrent.R.id.publish_house_activity_new_qualification_tv_bottom_save;
        public static final int publish_house_activity_new_qualification_tv_save = com.raltalia.android.shortrent.R.id.publish_house_activity_new_qualification_tv_save;
        public static final int publish_house_activity_new_qualification_tv_title = com.raltalia.android.shortrent.R.id.publish_house_activity_new_qualification_tv_title;
        public static final int publish_house_activity_new_qualification_tv_title_step = com.raltalia.android.shortrent.R.id.publish_house_activity_new_qualification_tv_title_step;
        public static final int publish_house_activity_new_qualification_tv_top_tip = com.raltalia.android.shortrent.R.id.publish_house_activity_new_qualification_tv_top_tip;
        public static final int status_loading_view = com.raltalia.android.shortrent.R.id.status_loading_view;
        public static final int textViewMessage = com.raltalia.android.shortrent.R.id.textViewMessage;
        public static final int tv_download_state = com.raltalia.android.shortrent.R.id.tv_download_state;
        public static final int uc_discount_unit = com.raltalia.android.shortrent.R.id.uc_discount_unit;
        public static final int uc_discount_value = com.raltalia.android.shortrent.R.id.uc_discount_value;
    }

    public static final class layout {
        public static final int item_viewholder_empty = com.raltalia.android.shortrent.R.layout.item_viewholder_empty;
        public static final int item_viewholder_title = com.raltalia.android.shortrent.R.layout.item_viewholder_title;
        public static final int listview_header_calendar_for_rv = com.raltalia.android.shortrent.R.layout.listview_header_calendar_for_rv;
        public static final int publish_house_activity_house_new_qualification = com.raltalia.android.shortrent.R.layout.publish_house_activity_house_new_qualification;
        public static final int publish_house_layout_download_state_view = com.raltalia.android.shortrent.R.layout.publish_house_layout_download_state_view;
        public static final int status_net_connect = com.raltalia.android.shortrent.R.layout.status_net_connect;
        public static final int uc_discount_view = com.raltalia.android.shortrent.R.layout.uc_discount_view;
    }

    public static final class string {
        public static final int post_house_type_select = com.raltalia.android.shortrent.R.string.post_house_type_select;
        public static final int publish_house_qualification_dialog_title = com.raltalia.android.shortrent.R.string.publish_house_qualification_dialog_title;
        public static final int stats_checkin_guide = com.raltalia.android.shortrent.R.string.stats_checkin_guide;
        public static final int validation_value_max = com.raltalia.android.shortrent.R.string.validation_value_max;
        public static final int validation_value_min = com.raltalia.android.shortrent.R.string.validation_value_min;
    }
}
