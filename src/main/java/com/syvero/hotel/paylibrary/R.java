package com.syvero.hotel.paylibrary;

/**
 * The module's resource ids, written by hand (GUIDE §5): its code also names them through
 * letter-named classes (R.d, R.e ...), so aapt cannot write this class. Each field points at the
 * app's resource of the same name.
 */
public final class R {

    private R() {
    }

    public static final class a {
    }

    public static final class c {
    }

    public static final class color {
        public static final int pay_library_color_ff9645 = com.raltalia.android.shortrent.R.color.pay_library_color_ff9645;
    }

    public static final class d {
    }

    public static final class e {
    }

    public static final class string {
        public static final int pay_library_install_weichat_notice_title = com.raltalia.android.shortrent.R.string.pay_library_install_weichat_notice_title;
        public static final int pay_library_result_cancel = com.raltalia.android.shortrent.R.string.pay_library_result_cancel;
        public static final int pay_library_result_fail = com.raltalia.android.shortrent.R.string.pay_library_result_fail;
        public static final int pay_library_result_success = com.raltalia.android.shortrent.R.string.pay_library_result_success;
        public static final int pay_library_upgrade_weichat_notice_title = com.raltalia.android.shortrent.R.string.pay_library_upgrade_weichat_notice_title;
    }
}
