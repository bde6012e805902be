/*
 * Maps names onto the same-named entries of the app's R, grouped under nested classes that mirror
 * R's own (color, drawable, id, layout, string, styleable). Code written against those names
 * therefore resolves to the app's resources. Each field only copies an R value when the class is
 * first loaded, and nothing here looks a resource up. A name missing from the app's R stops the
 * build rather than failing at run time.
 */
package unnamed;

import com.raltalia.android.shortrent.R;

/** Resource ids of the module under the names its code uses, pointing at the app's resources. */
public final class PmsResourceIds {

    /**
     * The private constructor keeps the class from being instantiated; only its static fields are
     * meant to be read.
     */
    private PmsResourceIds() {
    }

    /**
     * Color resource ids, not colors: a caller still has to resolve them through the resources,
     * for example with getColor, to get a color value.
     */
    public static final class color {
        public static final int grey_3 = R.color.grey_3;
        public static final int grey_6 = R.color.grey_6;
        public static final int grey_9 = R.color.grey_9;
        public static final int pms_orange = R.color.pms_orange;
    }

    /**
     * A drawable resource id, which the caller resolves to a drawable.
     */
    public static final class drawable {
        public static final int project_arrow_back_gray = R.drawable.project_arrow_back_gray;
    }

    /**
     * View ids as used with findViewById. Each field holds the value R.id gives for the same name,
     * so looking a view up with either field finds the same view.
     */
    public static final class id {
        public static final int backBtn = R.id.backBtn;
        public static final int bottomMask = R.id.bottomMask;
        public static final int btn_delete = R.id.btn_delete;
        public static final int btn_exprot_detail = R.id.btn_exprot_detail;
        public static final int btn_generate_password = R.id.btn_generate_password;
        public static final int btn_send_password = R.id.btn_send_password;
        public static final int buttonError = R.id.buttonError;
        public static final int button_submit = R.id.button_submit;
        public static final int calendar = R.id.calendar;
        public static final int calendarPanel = R.id.calendarPanel;
        /**
         * This is the app's own R.id.content, which is a different id from the platform's
         * android.R.id.content.
         */
        public static final int content = R.id.content;
        public static final int createOrderBtn = R.id.createOrderBtn;
        public static final int dateList = R.id.dateList;
        public static final int editRoomStatusItem = R.id.editRoomStatusItem;
        public static final int edit_view = R.id.edit_view;
        public static final int errorInfo = R.id.errorInfo;
        public static final int exportDetailItem = R.id.exportDetailItem;
        public static final int header_view = R.id.header_view;
        public static final int linear_error_view = R.id.linear_error_view;
        public static final int linear_loading_view = R.id.linear_loading_view;
        public static final int lly_root = R.id.lly_root;
        public static final int lly_title_area = R.id.lly_title_area;
        public static final int loading = R.id.loading;
        public static final int more = R.id.more;
        public static final int morePanel = R.id.morePanel;
        public static final int pms_account_arrow = R.id.pms_account_arrow;
        public static final int pms_account_type = R.id.pms_account_type;
        public static final int pms_account_unit = R.id.pms_account_unit;
        public static final int pms_account_value = R.id.pms_account_value;
        public static final int pms_btn_comment = R.id.pms_btn_comment;
        public static final int pms_btn_edit = R.id.pms_btn_edit;
        public static final int pms_et_penal_rent = R.id.pms_et_penal_rent;
        public static final int pms_export_account = R.id.pms_export_account;
        public static final int pms_export_detail_email = R.id.pms_export_detail_email;
        public static final int pms_export_detail_end_date = R.id.pms_export_detail_end_date;
        public static final int pms_export_detail_start_date = R.id.pms_export_detail_start_date;
        public static final int pms_export_order = R.id.pms_export_order;
        public static final int pms_group_title = R.id.pms_group_title;
        public static final int pms_instance_amount = R.id.pms_instance_amount;
        public static final int pms_instance_book_time = R.id.pms_instance_book_time;
        public static final int pms_instance_guest = R.id.pms_instance_guest;
        public static final int pms_instance_guest_id = R.id.pms_instance_guest_id;
        public static final int pms_instance_guest_mobile = R.id.pms_instance_guest_mobile;
        public static final int pms_instance_password = R.id.pms_instance_password;
        public static final int pms_instance_password_container = R.id.pms_instance_password_container;
        public static final int pms_instance_password_view = R.id.pms_instance_password_view;
        public static final int pms_instance_room = R.id.pms_instance_room;
        public static final int pms_instance_room_type = R.id.pms_instance_room_type;
        public static final int pms_order_account_amount = R.id.pms_order_account_amount;
        public static final int pms_order_account_budget = R.id.pms_order_account_budget;
        public static final int pms_order_account_container = R.id.pms_order_account_container;
        public static final int pms_order_account_payment_type = R.id.pms_order_account_payment_type;
        public static final int pms_order_add_account = R.id.pms_order_add_account;
        public static final int pms_order_amount_addition_info = R.id.pms_order_amount_addition_info;
        public static final int pms_order_booker = R.id.pms_order_booker;
        public static final int pms_order_brife = R.id.pms_order_brife;
        public static final int pms_order_brife_edit_view = R.id.pms_order_brife_edit_view;
        public static final int pms_order_channel = R.id.pms_order_channel;
        public static final int pms_order_contact_call = R.id.pms_order_contact_call;
        public static final int pms_order_contact_message = R.id.pms_order_contact_message;
        public static final int pms_order_contact_name = R.id.pms_order_contact_name;
        public static final int pms_order_contact_phone = R.id.pms_order_contact_phone;
        public static final int pms_order_contact_split = R.id.pms_order_contact_split;
        public static final int pms_order_guest_call = R.id.pms_order_guest_call;
        public static final int pms_order_guest_message = R.id.pms_order_guest_message;
        public static final int pms_order_mobile = R.id.pms_order_mobile;
        public static final int pms_order_no_phone_number = R.id.pms_order_no_phone_number;
        public static final int pms_order_order_type = R.id.pms_order_order_type;
        public static final int pms_order_phone_call = R.id.pms_order_phone_call;
        public static final int pms_order_phone_split = R.id.pms_order_phone_split;
        public static final int pms_order_recieve_amount = R.id.pms_order_recieve_amount;
        public static final int pms_order_remark = R.id.pms_order_remark;
        public static final int pms_order_total_amount = R.id.pms_order_total_amount;
        public static final int pms_order_type = R.id.pms_order_type;
        public static final int pms_order_unit_container = R.id.pms_order_unit_container;
        public static final int pms_order_unit_instance_view = R.id.pms_order_unit_instance_view;
        public static final int pms_tv_penal_rent_unit = R.id.pms_tv_penal_rent_unit;
        public static final int pms_tv_unit_des = R.id.pms_tv_unit_des;
        public static final int pms_uc_form_edit = R.id.pms_uc_form_edit;
        public static final int pms_uc_form_icon = R.id.pms_uc_form_icon;
        public static final int pms_uc_form_loading = R.id.pms_uc_form_loading;
        public static final int pms_uc_form_text = R.id.pms_uc_form_text;
        public static final int pms_uc_form_title = R.id.pms_uc_form_title;
        public static final int pms_uc_form_value = R.id.pms_uc_form_value;
        public static final int rating_view = R.id.rating_view;
        public static final int scr_order_container = R.id.scr_order_container;
        public static final int selectBottomPanel = R.id.selectBottomPanel;
        public static final int selectOrEditCancelBtn = R.id.selectOrEditCancelBtn;
        public static final int selectOrEditClearBtn = R.id.selectOrEditClearBtn;
        public static final int selectOrEditTitle = R.id.selectOrEditTitle;
        public static final int selectOrEditTopPanel = R.id.selectOrEditTopPanel;
        public static final int selectedInfo = R.id.selectedInfo;
        public static final int statusList = R.id.statusList;
        public static final int statusPanel = R.id.statusPanel;
        public static final int text_indicator_view = R.id.text_indicator_view;
        public static final int text_view = R.id.text_view;
        /**
         * Likewise this is the app's R.id.title, which is distinct from the platform's
         * android.R.id.title.
         */
        public static final int title = R.id.title;
        public static final int titlePanel = R.id.titlePanel;
        public static final int titleSpinner = R.id.titleSpinner;
        public static final int topMask = R.id.topMask;
        public static final int top_header = R.id.top_header;
        public static final int tv_password = R.id.tv_password;
        public static final int tv_password_status = R.id.tv_password_status;
        public static final int tv_validate_time = R.id.tv_validate_time;
        public static final int unitInstanceTabs = R.id.unitInstanceTabs;
    }

    /**
     * Layout resource ids, for passing to setContentView or a LayoutInflater.
     */
    public static final class layout {
        public static final int activity_account = R.layout.activity_account;
        public static final int activity_create_order = R.layout.activity_create_order;
        public static final int activity_export_detail = R.layout.activity_export_detail;
        public static final int activity_order_edit = R.layout.activity_order_edit;
        public static final int activity_order_view = R.layout.activity_order_view;
        public static final int activity_room_lock = R.layout.activity_room_lock;
        public static final int activity_room_order = R.layout.activity_room_order;
        public static final int activity_room_status = R.layout.activity_room_status;
        public static final int pms_order_activity_comment = R.layout.pms_order_activity_comment;
        public static final int pms_order_brife_view = R.layout.pms_order_brife_view;
        public static final int pms_order_date_picker_item = R.layout.pms_order_date_picker_item;
        public static final int pms_uc_account_view = R.layout.pms_uc_account_view;
        public static final int pms_uc_form_edit_view = R.layout.pms_uc_form_edit_view;
        public static final int pms_uc_form_text_view = R.layout.pms_uc_form_text_view;
        public static final int pms_uc_order_brife_edit_view = R.layout.pms_uc_order_brife_edit_view;
        public static final int pms_uc_penal_rent_item = R.layout.pms_uc_penal_rent_item;
        public static final int pms_uc_simple_view = R.layout.pms_uc_simple_view;
        public static final int pms_unit_instance_view = R.layout.pms_unit_instance_view;
    }

    /**
     * String resource ids: the text is read through getString or set with setText(int).
     */
    public static final class string {
        public static final int btn_know = R.string.btn_know;
        public static final int pms_order_close_house = R.string.pms_order_close_house;
        public static final int pms_order_create_order = R.string.pms_order_create_order;
        public static final int pms_order_edit_mode_title = R.string.pms_order_edit_mode_title;
        public static final int pms_order_open_house = R.string.pms_order_open_house;
        public static final int pms_order_select_mode_title = R.string.pms_order_select_mode_title;
    }

    /**
     * Styleable entries for the pms_form_item attribute set, read together with
     * obtainStyledAttributes.
     */
    public static final class styleable {
        /**
         * The int array lists the attribute ids of the set and is passed to obtainStyledAttributes
         * to get a TypedArray. The assignment shares R's array reference, so writing into this
         * array would change R's array too.
         */
        public static final int[] pms_form_item = R.styleable.pms_form_item;
        /**
         * Each int from here on is an index into that TypedArray, not an attribute id. Pass it to
         * getString, getInt, getBoolean and the like on the array obtained with pms_form_item.
         */
        public static final int pms_form_item_hint = R.styleable.pms_form_item_hint;
        public static final int pms_form_item_iconRes = R.styleable.pms_form_item_iconRes;
        public static final int pms_form_item_maxLen = R.styleable.pms_form_item_maxLen;
        public static final int pms_form_item_message = R.styleable.pms_form_item_message;
        public static final int pms_form_item_minLen = R.styleable.pms_form_item_minLen;
        public static final int pms_form_item_showIcon = R.styleable.pms_form_item_showIcon;
        public static final int pms_form_item_sort = R.styleable.pms_form_item_sort;
        public static final int pms_form_item_title = R.styleable.pms_form_item_title;
        public static final int pms_form_item_validate = R.styleable.pms_form_item_validate;
        /**
         * These indexes only line up with pms_form_item because R generated them together, so an
         * index must not be used with a different attribute array.
         */
        public static final int pms_form_item_value = R.styleable.pms_form_item_value;
    }
}
