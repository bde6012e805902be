package com.syvero.hotel.paylibrary;

/**
 * The module's resource ids, written by hand (GUIDE §5). Each field points at the app's resource of
 * the same name.
 */
public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int pay_library_shape_gray_rectangle_background = com.raltalia.android.shortrent.R.drawable.pay_library_shape_gray_rectangle_background;
        public static final int pay_library_shape_green_rectangle_background = com.raltalia.android.shortrent.R.drawable.pay_library_shape_green_rectangle_background;
        public static final int pay_library_shape_orange_rectangle_background = com.raltalia.android.shortrent.R.drawable.pay_library_shape_orange_rectangle_background;
    }

    public static final class color {
        public static final int pay_library_color_999999 = com.raltalia.android.shortrent.R.color.pay_library_color_999999;
        public static final int pay_library_color_ff9645 = com.raltalia.android.shortrent.R.color.pay_library_color_ff9645;
        public static final int pay_library_white_color = com.raltalia.android.shortrent.R.color.pay_library_white_color;
    }

    public static final class id {
        public static final int pay_library_view_payment_stage_ll_container = com.raltalia.android.shortrent.R.id.pay_library_view_payment_stage_ll_container;
        public static final int pay_library_view_payment_stage_tv_payment_name = com.raltalia.android.shortrent.R.id.pay_library_view_payment_stage_tv_payment_name;
        public static final int pay_library_view_payment_stage_tv_payment_rate = com.raltalia.android.shortrent.R.id.pay_library_view_payment_stage_tv_payment_rate;
        public static final int pay_library_view_payment_stage_tv_payment_stage = com.raltalia.android.shortrent.R.id.pay_library_view_payment_stage_tv_payment_stage;
    }

    public static final class layout {
        public static final int pay_library_view_payment_stage_item = com.raltalia.android.shortrent.R.layout.pay_library_view_payment_stage_item;
    }

    public static final class string {
        public static final int pay_library_install_weichat_notice_title = com.raltalia.android.shortrent.R.string.pay_library_install_weichat_notice_title;
        public static final int pay_library_result_cancel = com.raltalia.android.shortrent.R.string.pay_library_result_cancel;
        public static final int pay_library_result_fail = com.raltalia.android.shortrent.R.string.pay_library_result_fail;
        public static final int pay_library_result_success = com.raltalia.android.shortrent.R.string.pay_library_result_success;
        public static final int pay_library_upgrade_weichat_notice_title = com.raltalia.android.shortrent.R.string.pay_library_upgrade_weichat_notice_title;
    }
}
