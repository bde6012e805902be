/*
 * Gives the module's code the app's resource ids under fixed names, grouped into nested classes
 * named after the R resource types, so code reads AppResources.layout.x just as it would read
 * R.layout.x. Each field is copied from the matching R field when the class initialises; nothing
 * is looked up by name at run time. A new resource needs both an entry in the app's resources, so
 * that R has the field, and a line here.
 */
package unnamed;

import com.raltalia.android.shortrent.R;

/** Resource ids of the module under the names its code uses, pointing at the app's resources. */
public final class AppResources {

    /**
     * No instances; only the static fields are used.
     */
    private AppResources() {
    }

    /**
     * Animation resource ids, for calls such as AnimationUtils.loadAnimation or
     * overridePendingTransition.
     */
    public static final class anim {
        /**
         * Each field repeats its R field's name exactly, so a name found in one class means the
         * same resource in the other.
         */
        public static final int im_activity_stay = R.anim.im_activity_stay;
        public static final int im_hide_out = R.anim.im_hide_out;
        public static final int im_show_in = R.anim.im_show_in;
    }

    /**
     * Colour resource ids; the int is an id, not an ARGB value, and has to be resolved through
     * Resources or ContextCompat before it is drawn.
     */
    public static final class color {
        public static final int im_ff6666 = R.color.im_ff6666;
        public static final int week_text_color = R.color.week_text_color;
    }

    /**
     * A dimension id; getDimensionPixelSize or getDimension turns it into pixels for the current
     * screen density.
     */
    public static final class dimen {
        public static final int text_size_week = R.dimen.text_size_week;
    }

    /**
     * Drawable resource ids, resolved into drawables through the context's resources.
     */
    public static final class drawable {
        public static final int default_unit_small = R.drawable.default_unit_small;
        public static final int im_arrow_back = R.drawable.im_arrow_back;
        public static final int im_bg_keyword = R.drawable.im_bg_keyword;
        public static final int pms_order_ic_checked = R.drawable.pms_order_ic_checked;
        public static final int pms_order_ic_unchecked = R.drawable.pms_order_ic_unchecked;
        /**
         * The four guide drawables are separate fields; R gives no promise that their ids are
         * consecutive, so code that steps through them should list these fields rather than add to
         * the first id.
         */
        public static final int pms_order_room_status_guide_1 = R.drawable.pms_order_room_status_guide_1;
        public static final int pms_order_room_status_guide_2 = R.drawable.pms_order_room_status_guide_2;
        public static final int pms_order_room_status_guide_3 = R.drawable.pms_order_room_status_guide_3;
        public static final int pms_order_room_status_guide_4 = R.drawable.pms_order_room_status_guide_4;
        public static final int pms_order_sel_orange_btn = R.drawable.pms_order_sel_orange_btn;
    }

    /**
     * View ids; findViewById with one of these returns null unless the inflated layout declares
     * that id.
     */
    public static final class id {
        /**
         * Ids from many layouts share this one class because R.id is a single namespace across all
         * of the app's layouts.
         */
        public static final int allCheckbox = R.id.allCheckbox;
        public static final int btn_add_question = R.id.btn_add_question;
        /**
         * btn_cancel, cancelBtn and tv_cancel are three distinct ids, so a lookup must use the
         * exact one that its layout declares.
         */
        public static final int btn_cancel = R.id.btn_cancel;
        /**
         * Likewise btn_confirm, confirmBtn and tv_confirm are different ids, as are close and
         * closeBtn below.
         */
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_save = R.id.btn_save;
        public static final int btn_switch_unit = R.id.btn_switch_unit;
        public static final int calendar_process = R.id.calendar_process;
        public static final int cancelBtn = R.id.cancelBtn;
        public static final int cb_box = R.id.cb_box;
        public static final int close = R.id.close;
        public static final int closeBtn = R.id.closeBtn;
        public static final int confirmBtn = R.id.confirmBtn;
        public static final int container = R.id.container;
        public static final int empty_view_holder = R.id.empty_view_holder;
        public static final int goBtn = R.id.goBtn;
        public static final int header = R.id.header;
        public static final int img_unit_image = R.id.img_unit_image;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_trash = R.id.iv_trash;
        public static final int listView = R.id.listView;
        public static final int ll_house_items = R.id.ll_house_items;
        public static final int lly_container = R.id.lly_container;
        public static final int lly_content = R.id.lly_content;
        public static final int lly_keyword_container = R.id.lly_keyword_container;
        public static final int lly_loading = R.id.lly_loading;
        public static final int lly_penal_rent_container = R.id.lly_penal_rent_container;
        public static final int lly_questions_container = R.id.lly_questions_container;
        public static final int loading = R.id.loading;
        public static final int myswitch = R.id.myswitch;
        public static final int pickerView = R.id.pickerView;
        public static final int pms_btn_submit = R.id.pms_btn_submit;
        public static final int pms_order_penal_rent_notice = R.id.pms_order_penal_rent_notice;
        /**
         * recyclerView, listView and pickerView are plain view ids; the type of view behind each
         * comes from its layout, not from here.
         */
        public static final int recyclerView = R.id.recyclerView;
        public static final int selectAll = R.id.selectAll;
        public static final int switch_enable = R.id.switch_enable;
        public static final int top_header = R.id.top_header;
        public static final int tvInfo = R.id.tvInfo;
        public static final int tv_answer = R.id.tv_answer;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_check_in_or_out = R.id.tv_check_in_or_out;
        public static final int tv_confirm = R.id.tv_confirm;
        public static final int tv_goto_manage = R.id.tv_goto_manage;
        public static final int tv_keyword = R.id.tv_keyword;
        public static final int tv_lock_management = R.id.tv_lock_management;
        public static final int tv_message = R.id.tv_message;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_order_desc = R.id.tv_order_desc;
        public static final int tv_order_detail = R.id.tv_order_detail;
        public static final int tv_order_hint = R.id.tv_order_hint;
        public static final int tv_order_name = R.id.tv_order_name;
        public static final int tv_order_price = R.id.tv_order_price;
        public static final int tv_question = R.id.tv_question;
        public static final int tv_reservation = R.id.tv_reservation;
        public static final int tv_source = R.id.tv_source;
        public static final int tv_status = R.id.tv_status;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_unit_des = R.id.tv_unit_des;
        public static final int tv_unit_name = R.id.tv_unit_name;
        public static final int tv_units = R.id.tv_units;
        public static final int viewPager = R.id.viewPager;
        public static final int xlist_sys_reply = R.id.xlist_sys_reply;
    }

    /**
     * Layout resource ids, for setContentView or LayoutInflater.inflate.
     */
    public static final class layout {
        public static final int activity_im_syvero_manager = R.layout.activity_im_syvero_manager;
        public static final int activity_intelligent_reply_setting = R.layout.activity_intelligent_reply_setting;
        public static final int im_activity_auto_reply_edit = R.layout.im_activity_auto_reply_edit;
        public static final int im_activity_booking_calendar = R.layout.im_activity_booking_calendar;
        public static final int im_activity_reserve_book = R.layout.im_activity_reserve_book;
        public static final int im_activity_system_auto_reply_list = R.layout.im_activity_system_auto_reply_list;
        public static final int im_activity_system_auto_reply_view = R.layout.im_activity_system_auto_reply_view;
        public static final int im_dialog_reserve_notice_guide = R.layout.im_dialog_reserve_notice_guide;
        /**
         * The pms_ and im_ layouts sit side by side because this class is the one lookup point for
         * every layout the module uses.
         */
        public static final int pms_dialog_fragment_general_confirm = R.layout.pms_dialog_fragment_general_confirm;
        public static final int pms_dialog_fragment_order_status = R.layout.pms_dialog_fragment_order_status;
        public static final int pms_dialog_fragment_reservation_clean = R.layout.pms_dialog_fragment_reservation_clean;
        public static final int pms_dialog_order_penal_rent = R.layout.pms_dialog_order_penal_rent;
        public static final int pms_order_dialog_fragment_date_picker = R.layout.pms_order_dialog_fragment_date_picker;
        public static final int pms_order_dialog_fragment_unit_select = R.layout.pms_order_dialog_fragment_unit_select;
        public static final int pms_order_room_status_guide = R.layout.pms_order_room_status_guide;
    }

    /**
     * String resource ids; getString resolves each one for the current locale.
     */
    public static final class string {
        public static final int app_name = R.string.app_name;
        public static final int im_fetch_fail = R.string.im_fetch_fail;
        public static final int im_name_syvero_manager = R.string.im_name_syvero_manager;
        public static final int im_no_reserve_house = R.string.im_no_reserve_house;
        public static final int im_no_syvero_manager = R.string.im_no_syvero_manager;
        /**
         * sans_serif is a string resource id, not a Typeface; its text has to be read with
         * getString before it is used.
         */
        public static final int sans_serif = R.string.sans_serif;
    }
}
