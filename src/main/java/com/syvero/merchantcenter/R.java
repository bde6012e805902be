package com.syvero.merchantcenter;

/**
 * The module's resource ids, written by hand (GUIDE §5). Each field points at the app's resource of
 * the same name.
 */
public final class R {

    private R() {
    }

    public static final class anim {
        public static final int publish_check_in = com.raltalia.android.shortrent.R.anim.publish_check_in;
        public static final int publish_check_out = com.raltalia.android.shortrent.R.anim.publish_check_out;
    }

    public static final class dimen {
        public static final int pms_view_size_15dp = com.raltalia.android.shortrent.R.dimen.pms_view_size_15dp;
        public static final int pms_view_size_5dp = com.raltalia.android.shortrent.R.dimen.pms_view_size_5dp;
        public static final int pms_view_size_8dp = com.raltalia.android.shortrent.R.dimen.pms_view_size_8dp;
        public static final int pms_view_size_90dp = com.raltalia.android.shortrent.R.dimen.pms_view_size_90dp;
    }

    public static final class drawable {
        public static final int ic_app = com.raltalia.android.shortrent.R.drawable.ic_app;
        public static final int ic_notification = com.raltalia.android.shortrent.R.drawable.ic_notification;
        public static final int pms_center_arrow_down = com.raltalia.android.shortrent.R.drawable.pms_center_arrow_down;
        public static final int pms_center_arrow_up = com.raltalia.android.shortrent.R.drawable.pms_center_arrow_up;
        public static final int pms_center_icon_sign_down = com.raltalia.android.shortrent.R.drawable.pms_center_icon_sign_down;
        public static final int pms_center_icon_sign_line = com.raltalia.android.shortrent.R.drawable.pms_center_icon_sign_line;
        public static final int pms_center_icon_sign_up = com.raltalia.android.shortrent.R.drawable.pms_center_icon_sign_up;
        public static final int pms_center_menu_module = com.raltalia.android.shortrent.R.drawable.pms_center_menu_module;
        public static final int pms_center_menu_sort = com.raltalia.android.shortrent.R.drawable.pms_center_menu_sort;
        public static final int pms_center_merchant_guide1 = com.raltalia.android.shortrent.R.drawable.pms_center_merchant_guide1;
        public static final int selected_with_green_color_icon = com.raltalia.android.shortrent.R.drawable.selected_with_green_color_icon;
        public static final int star_pro_landlord_selected_icon = com.raltalia.android.shortrent.R.drawable.star_pro_landlord_selected_icon;
        public static final int tj_widget_ic_empty_data = com.raltalia.android.shortrent.R.drawable.tj_widget_ic_empty_data;
    }

    public static final class id {
        public static final int activity_merchant_guide_iv_action = com.raltalia.android.shortrent.R.id.activity_merchant_guide_iv_action;
        public static final int activity_merchant_guide_view_pager_container = com.raltalia.android.shortrent.R.id.activity_merchant_guide_view_pager_container;
        public static final int cancel = com.raltalia.android.shortrent.R.id.cancel;
        public static final int container = com.raltalia.android.shortrent.R.id.container;
        public static final int edit_sms_edit = com.raltalia.android.shortrent.R.id.edit_sms_edit;
        public static final int empty_view_holder = com.raltalia.android.shortrent.R.id.empty_view_holder;
        public static final int home_bottom_tab_bar_layout = com.raltalia.android.shortrent.R.id.home_bottom_tab_bar_layout;
        public static final int home_menu_tab_shadow = com.raltalia.android.shortrent.R.id.home_menu_tab_shadow;
        public static final int image_sign = com.raltalia.android.shortrent.R.id.image_sign;
        public static final int item_vip_profile_layout_tv_title = com.raltalia.android.shortrent.R.id.item_vip_profile_layout_tv_title;
        public static final int loading_panel = com.raltalia.android.shortrent.R.id.loading_panel;
        public static final int message = com.raltalia.android.shortrent.R.id.message;
        public static final int ok = com.raltalia.android.shortrent.R.id.ok;
        public static final int pms_center_competitive_data_panel = com.raltalia.android.shortrent.R.id.pms_center_competitive_data_panel;
        public static final int pms_center_competitive_help = com.raltalia.android.shortrent.R.id.pms_center_competitive_help;
        public static final int pms_center_competitive_image_back = com.raltalia.android.shortrent.R.id.pms_center_competitive_image_back;
        public static final int pms_center_competitive_item_details = com.raltalia.android.shortrent.R.id.pms_center_competitive_item_details;
        public static final int pms_center_competitive_item_dimension = com.raltalia.android.shortrent.R.id.pms_center_competitive_item_dimension;
        public static final int pms_center_competitive_item_score = com.raltalia.android.shortrent.R.id.pms_center_competitive_item_score;
        public static final int pms_center_competitive_item_text = com.raltalia.android.shortrent.R.id.pms_center_competitive_item_text;
        public static final int pms_center_competitive_list_view = com.raltalia.android.shortrent.R.id.pms_center_competitive_list_view;
        public static final int pms_center_competitive_list_view_panel = com.raltalia.android.shortrent.R.id.pms_center_competitive_list_view_panel;
        public static final int pms_center_competitive_meter_panel = com.raltalia.android.shortrent.R.id.pms_center_competitive_meter_panel;
        public static final int pms_center_competitive_radar_view = com.raltalia.android.shortrent.R.id.pms_center_competitive_radar_view;
        public static final int pms_center_competitive_switch_panel = com.raltalia.android.shortrent.R.id.pms_center_competitive_switch_panel;
        public static final int pms_center_competitive_switch_panel_icon = com.raltalia.android.shortrent.R.id.pms_center_competitive_switch_panel_icon;
        public static final int pms_center_competitive_unit_name = com.raltalia.android.shortrent.R.id.pms_center_competitive_unit_name;
        public static final int pms_center_fragment_product_calendar_guide_rl_root_container = com.raltalia.android.shortrent.R.id.pms_center_fragment_product_calendar_guide_rl_root_container;
        public static final int pms_center_fragment_product_calendar_guide_tv_action = com.raltalia.android.shortrent.R.id.pms_center_fragment_product_calendar_guide_tv_action;
        public static final int pms_center_icon = com.raltalia.android.shortrent.R.id.pms_center_icon;
        public static final int pms_center_layout_exposure_item_iv_icon = com.raltalia.android.shortrent.R.id.pms_center_layout_exposure_item_iv_icon;
        public static final int pms_center_layout_exposure_item_iv_state = com.raltalia.android.shortrent.R.id.pms_center_layout_exposure_item_iv_state;
        public static final int pms_center_layout_exposure_item_rl_root_container = com.raltalia.android.shortrent.R.id.pms_center_layout_exposure_item_rl_root_container;
        public static final int pms_center_layout_exposure_item_tv_title = com.raltalia.android.shortrent.R.id.pms_center_layout_exposure_item_tv_title;
        public static final int pms_center_layout_landlord_manage_item_iv_divider = com.raltalia.android.shortrent.R.id.pms_center_layout_landlord_manage_item_iv_divider;
        public static final int pms_center_layout_landlord_manage_item_rl_root_container = com.raltalia.android.shortrent.R.id.pms_center_layout_landlord_manage_item_rl_root_container;
        public static final int pms_center_layout_landlord_manage_item_tv_content = com.raltalia.android.shortrent.R.id.pms_center_layout_landlord_manage_item_tv_content;
        public static final int pms_center_layout_landlord_manage_item_tv_title = com.raltalia.android.shortrent.R.id.pms_center_layout_landlord_manage_item_tv_title;
        public static final int pms_center_subTitle = com.raltalia.android.shortrent.R.id.pms_center_subTitle;
        public static final int pms_center_title = com.raltalia.android.shortrent.R.id.pms_center_title;
        public static final int pms_center_tv_hint_go = com.raltalia.android.shortrent.R.id.pms_center_tv_hint_go;
        public static final int pms_center_tv_hint_title = com.raltalia.android.shortrent.R.id.pms_center_tv_hint_title;
        public static final int text_day_count = com.raltalia.android.shortrent.R.id.text_day_count;
        public static final int text_order_refuse = com.raltalia.android.shortrent.R.id.text_order_refuse;
        public static final int text_rate_check_in = com.raltalia.android.shortrent.R.id.text_rate_check_in;
        public static final int tv_time = com.raltalia.android.shortrent.R.id.tv_time;
    }

    public static final class layout {
        public static final int activity_merchant_guide = com.raltalia.android.shortrent.R.layout.activity_merchant_guide;
        public static final int item_vip_profile_layout = com.raltalia.android.shortrent.R.layout.item_vip_profile_layout;
        public static final int pms_activity_main_home_menu = com.raltalia.android.shortrent.R.layout.pms_activity_main_home_menu;
        public static final int pms_center_activity_competitive = com.raltalia.android.shortrent.R.layout.pms_center_activity_competitive;
        public static final int pms_center_competitive_item = com.raltalia.android.shortrent.R.layout.pms_center_competitive_item;
        public static final int pms_center_layout_exposure_item = com.raltalia.android.shortrent.R.layout.pms_center_layout_exposure_item;
        public static final int pms_center_layout_landlord_manage_item = com.raltalia.android.shortrent.R.layout.pms_center_layout_landlord_manage_item;
        public static final int pms_center_profile_menu_item = com.raltalia.android.shortrent.R.layout.pms_center_profile_menu_item;
        public static final int pms_center_sms_dlg = com.raltalia.android.shortrent.R.layout.pms_center_sms_dlg;
    }

    public static final class style {
        public static final int Dialog_Theme_Transparent = com.raltalia.android.shortrent.R.style.Dialog_Theme_Transparent;
    }
}
