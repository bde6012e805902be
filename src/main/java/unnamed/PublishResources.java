/*
 * Collects the publish-house screens' resource ids as static int constants, grouped in nested
 * classes by kind: colours, drawables, view ids, layouts, strings and one style. A second set of
 * lowercase-named groups (color, drawable, id, layout, string) sits alongside the ...Res groups,
 * and a few names appear in both, holding equal values because they copy the same R field. Each
 * nested class copies its values from R when it is first initialised, independently of the others.
 * Each initialiser names its R field directly, so a removed or renamed resource stops the build
 * here.
 */
package unnamed;

import com.raltalia.android.shortrent.R;

/**
 * Resource ids of the publish-house screens, under the nested names their code reads; each one is the
 * app's own R field of the same name.
 */
public final class PublishResources {

    /**
     * Colour resource ids, not ARGB values: an int from here must be resolved through Resources or
     * ContextCompat before it is used as a colour, otherwise the id number itself would be taken
     * as the colour.
     */
    public static final class ColorRes {
        /**
         * Equal to color.grey_3 further down; both copy R.color.grey_3.
         */
        public static final int grey_3 = R.color.grey_3;
        public static final int grey_9 = R.color.grey_9;
        public static final int publish_house_button_text3 = R.color.publish_house_button_text3;
    }

    /**
     * Drawable resource ids; they are resolved to a Drawable or set on a view by id before
     * anything is drawn.
     */
    public static final class DrawableRes {
        public static final int icon_identity = R.drawable.icon_identity;
        public static final int icon_protection = R.drawable.icon_protection;
        public static final int post_navigation_header_bg = R.drawable.post_navigation_header_bg;
        /**
         * Equal to drawable.project_arrow_back_gray further down, since both copy the same R
         * field.
         */
        public static final int project_arrow_back_gray = R.drawable.project_arrow_back_gray;
        public static final int publish_bg_logo = R.drawable.publish_bg_logo;
        public static final int publish_house_back_white_circle_12px = R.drawable.publish_house_back_white_circle_12px;
        /**
         * Equal to drawable.selector_btn_back further down for the same reason.
         */
        public static final int selector_btn_back = R.drawable.selector_btn_back;
    }

    /**
     * View ids. R.id values are shared across the whole app, so every layout that uses one of
     * these names carries this same int. A lookup by id returns the first matching view in the
     * tree it searches, so the root used for the lookup decides which view is found.
     */
    public static final class IdRes {
        public static final int address = R.id.address;
        public static final int address_select = R.id.address_select;
        public static final int bottom_button_view = R.id.bottom_button_view;
        public static final int btn_close = R.id.btn_close;
        /**
         * Equal to id.btn_publish further down; both copy R.id.btn_publish.
         */
        public static final int btn_publish = R.id.btn_publish;
        public static final int city = R.id.city;
        public static final int ck_switch_hint = R.id.ck_switch_hint;
        public static final int container = R.id.container;
        public static final int country = R.id.country;
        public static final int et_house_addition_info_edit = R.id.et_house_addition_info_edit;
        public static final int et_house_surroundings_edit = R.id.et_house_surroundings_edit;
        public static final int et_house_traffic_edit = R.id.et_house_traffic_edit;
        public static final int grid_house_lable = R.id.grid_house_lable;
        public static final int gv_house_choosed_label = R.id.gv_house_choosed_label;
        public static final int header = R.id.header;
        public static final int header_bg = R.id.header_bg;
        public static final int houseNo = R.id.houseNo;
        public static final int house_fancy_tip = R.id.house_fancy_tip;
        public static final int house_fascination_header = R.id.house_fascination_header;
        public static final int house_info_edit_title = R.id.house_info_edit_title;
        public static final int house_label_tip = R.id.house_label_tip;
        public static final int house_photo_edit_header = R.id.house_photo_edit_header;
        public static final int house_surroundings_header = R.id.house_surroundings_header;
        public static final int house_surroundings_header_container = R.id.house_surroundings_header_container;
        public static final int img_suggest_live_num_minus = R.id.img_suggest_live_num_minus;
        public static final int img_suggest_live_num_plus = R.id.img_suggest_live_num_plus;
        public static final int input_length = R.id.input_length;
        public static final int input_tip = R.id.input_tip;
        public static final int item_name = R.id.item_name;
        public static final int item_tips = R.id.item_tips;
        public static final int iv_arrows_right = R.id.iv_arrows_right;
        public static final int linear_add_prompt = R.id.linear_add_prompt;
        public static final int linear_address_change_view = R.id.linear_address_change_view;
        public static final int linear_layout_header_error_view = R.id.linear_layout_header_error_view;
        public static final int ll_address_select = R.id.ll_address_select;
        public static final int lly_main_container = R.id.lly_main_container;
        /**
         * Equal to id.lly_next_container further down.
         */
        public static final int lly_next_container = R.id.lly_next_container;
        public static final int lly_with_landlord = R.id.lly_with_landlord;
        public static final int loading_view = R.id.loading_view;
        public static final int location_input_layout = R.id.location_input_layout;
        public static final int lv_supporting_facility = R.id.lv_supporting_facility;
        public static final int map_content = R.id.map_content;
        public static final int map_move_tip = R.id.map_move_tip;
        public static final int photo_info_edit = R.id.photo_info_edit;
        public static final int photo_label_group = R.id.photo_label_group;
        public static final int photo_scroll = R.id.photo_scroll;
        public static final int post_house_area_edt = R.id.post_house_area_edt;
        public static final int post_house_bed_type_lv = R.id.post_house_bed_type_lv;
        public static final int post_house_model_type_ltv = R.id.post_house_model_type_ltv;
        public static final int post_house_rent_style = R.id.post_house_rent_style;
        public static final int post_house_scenic_feature_ltv = R.id.post_house_scenic_feature_ltv;
        public static final int post_house_template_list = R.id.post_house_template_list;
        public static final int post_house_type_ltv = R.id.post_house_type_ltv;
        public static final int post_house_unit_num_let = R.id.post_house_unit_num_let;
        public static final int post_house_unit_num_let_cover = R.id.post_house_unit_num_let_cover;
        public static final int post_nav_lv = R.id.post_nav_lv;
        public static final int post_protocol = R.id.post_protocol;
        public static final int post_protocol_tag = R.id.post_protocol_tag;
        public static final int protocol_layout = R.id.protocol_layout;
        public static final int pzv = R.id.pzv;
        public static final int radioGroupTogether = R.id.radioGroupTogether;
        public static final int rdb_live_with_landlord = R.id.rdb_live_with_landlord;
        public static final int rlHeaderContainer = R.id.rlHeaderContainer;
        public static final int rl_hint = R.id.rl_hint;
        public static final int rl_house_fancy = R.id.rl_house_fancy;
        public static final int rl_house_label = R.id.rl_house_label;
        public static final int rl_house_special = R.id.rl_house_special;
        public static final int sf_commonheader = R.id.sf_commonheader;
        public static final int spinner_list = R.id.spinner_list;
        public static final int surrounding_doubt = R.id.surrounding_doubt;
        public static final int surrounding_input_length = R.id.surrounding_input_length;
        public static final int surrounding_input_length_listener = R.id.surrounding_input_length_listener;
        public static final int sv_house_surroundings = R.id.sv_house_surroundings;
        public static final int targetIcon = R.id.targetIcon;
        public static final int targetLoading = R.id.targetLoading;
        public static final int targetPanel = R.id.targetPanel;
        public static final int targetText = R.id.targetText;
        public static final int textEmptyHouseArea = R.id.textEmptyHouseArea;
        public static final int textEmptyHouseNumber = R.id.textEmptyHouseNumber;
        public static final int textEmptyHouseType = R.id.textEmptyHouseType;
        public static final int textPicLessSix = R.id.textPicLessSix;
        public static final int textPromptTop = R.id.textPromptTop;
        public static final int textTopPrompt = R.id.textTopPrompt;
        public static final int text_address_change_prompt = R.id.text_address_change_prompt;
        public static final int text_button_cancel = R.id.text_button_cancel;
        public static final int text_button_confirm = R.id.text_button_confirm;
        /**
         * Equal to id.top_header further down.
         */
        public static final int top_header = R.id.top_header;
        public static final int traffic_doubt = R.id.traffic_doubt;
        public static final int traffic_input_length = R.id.traffic_input_length;
        public static final int traffic_input_length_listener = R.id.traffic_input_length_listener;
        public static final int tv_house_fancy_description = R.id.tv_house_fancy_description;
        public static final int tv_house_special_description = R.id.tv_house_special_description;
        public static final int tv_pass_hint = R.id.tv_pass_hint;
        public static final int tv_suggest_live_num = R.id.tv_suggest_live_num;
        public static final int upload_edit_photo_btn = R.id.upload_edit_photo_btn;
        public static final int upload_edit_remove_photo_btn = R.id.upload_edit_remove_photo_btn;
        public static final int upload_explain_tv = R.id.upload_explain_tv;
        public static final int upload_loading_view = R.id.upload_loading_view;
        public static final int upload_photo_bottom_layout = R.id.upload_photo_bottom_layout;
        public static final int upload_photo_btn = R.id.upload_photo_btn;
        public static final int upload_photo_hint_label = R.id.upload_photo_hint_label;
        public static final int upload_photo_icon = R.id.upload_photo_icon;
        public static final int upload_photo_larger_loading_view = R.id.upload_photo_larger_loading_view;
        public static final int upload_photo_min_loading_view = R.id.upload_photo_min_loading_view;
        public static final int upload_photo_recyclerView = R.id.upload_photo_recyclerView;
        public static final int upload_photo_tips_layout = R.id.upload_photo_tips_layout;
        public static final int upload_photo_toast_tv = R.id.upload_photo_toast_tv;
        public static final int upload_photos_header = R.id.upload_photos_header;
        public static final int upload_rule_content = R.id.upload_rule_content;
        public static final int upload_tips_photo_btn = R.id.upload_tips_photo_btn;
        public static final int upload_tips_root_layout = R.id.upload_tips_root_layout;
        public static final int vp_house_photo = R.id.vp_house_photo;
    }

    /**
     * Layout ids; each one refers to the layout resource of the same name and is turned into views
     * by inflating it.
     */
    public static final class LayoutRes {
        public static final int activity_desc_template = R.layout.activity_desc_template;
        public static final int activity_house_addition_info_edit = R.layout.activity_house_addition_info_edit;
        public static final int activity_house_detail = R.layout.activity_house_detail;
        public static final int activity_house_fascination = R.layout.activity_house_fascination;
        public static final int activity_house_photo_edit = R.layout.activity_house_photo_edit;
        public static final int activity_house_surroundings = R.layout.activity_house_surroundings;
        public static final int activity_location = R.layout.activity_location;
        public static final int activity_post_navigation = R.layout.activity_post_navigation;
        public static final int activity_support_facility = R.layout.activity_support_facility;
        public static final int layout_al_header = R.layout.layout_al_header;
        public static final int publish_activity_photo_setting = R.layout.publish_activity_photo_setting;
        public static final int publish_activity_qualification_layout = R.layout.publish_activity_qualification_layout;
        public static final int publish_activity_upload_photos = R.layout.publish_activity_upload_photos;
        public static final int publish_qualification_switch_tips_item_layout = R.layout.publish_qualification_switch_tips_item_layout;
        public static final int rb_house_photo_label = R.layout.rb_house_photo_label;
    }

    /**
     * String ids; resolving one through Resources or Context yields the text for the current
     * configuration, such as the locale.
     */
    public static final class StringRes {
        public static final int agree_protocol = R.string.agree_protocol;
        /**
         * Equal to PublishHouseResIds.string.btn_cancel, since both copy R.string.btn_cancel.
         */
        public static final int btn_cancel = R.string.btn_cancel;
        /**
         * Equal to PublishHouseResIds.string.btn_confirm.
         */
        public static final int btn_confirm = R.string.btn_confirm;
        /**
         * Equal to string.btn_save further down.
         */
        public static final int btn_save = R.string.btn_save;
        public static final int fancy_tip = R.string.fancy_tip;
        public static final int house_fancy = R.string.house_fancy;
        public static final int house_fancy_save_tip = R.string.house_fancy_save_tip;
        public static final int house_fancy_title = R.string.house_fancy_title;
        public static final int house_photo_title = R.string.house_photo_title;
        public static final int house_surrounding_label = R.string.house_surrounding_label;
        public static final int house_traffic_label = R.string.house_traffic_label;
        public static final int length_limit = R.string.length_limit;
        public static final int length_min_limit = R.string.length_min_limit;
        public static final int post_confirm = R.string.post_confirm;
        public static final int post_house_area_hint_entire = R.string.post_house_area_hint_entire;
        public static final int post_house_area_hint_partly = R.string.post_house_area_hint_partly;
        public static final int post_house_my_position = R.string.post_house_my_position;
        public static final int post_house_my_position_targeting = R.string.post_house_my_position_targeting;
        public static final int post_house_unit_num_hint_entire = R.string.post_house_unit_num_hint_entire;
        public static final int post_house_unit_num_hint_partly = R.string.post_house_unit_num_hint_partly;
        public static final int post_nav_item_facility_title = R.string.post_nav_item_facility_title;
        public static final int post_nav_item_feature = R.string.post_nav_item_feature;
        public static final int post_nav_item_surrounding = R.string.post_nav_item_surrounding;
        public static final int post_not_to_display = R.string.post_not_to_display;
        public static final int post_to_display = R.string.post_to_display;
        public static final int special_tip = R.string.special_tip;
        public static final int stats_house_page_image_upload_new = R.string.stats_house_page_image_upload_new;
        public static final int syvero_bussiness_service_protocol = R.string.syvero_bussiness_service_protocol;
        /**
         * Equal to string.txt_please_select further down.
         */
        public static final int txt_please_select = R.string.txt_please_select;
        public static final int upload_photo_tip = R.string.upload_photo_tip;
    }

    /**
     * A style id, applied as a whole style, for example as a text appearance; it is neither a size
     * nor a colour value.
     */
    public static final class StyleRes {
        public static final int txt_pure_black_14 = R.style.txt_pure_black_14;
    }

    /**
     * A second group of colour ids with the same rule as ColorRes: resolve before use. grey_3
     * repeats ColorRes.grey_3, while orange appears only here.
     */
    public static final class color {
        public static final int grey_3 = R.color.grey_3;
        public static final int orange = R.color.orange;
    }

    /**
     * A second group of drawable ids. project_arrow_back_gray and selector_btn_back repeat
     * DrawableRes, while bg_toast_corner_2dp appears only here.
     */
    public static final class drawable {
        public static final int bg_toast_corner_2dp = R.drawable.bg_toast_corner_2dp;
        public static final int project_arrow_back_gray = R.drawable.project_arrow_back_gray;
        public static final int selector_btn_back = R.drawable.selector_btn_back;
    }

    /**
     * A second group of view ids from the same R.id namespace as IdRes. btn_publish,
     * lly_next_container and top_header hold the same ints as their IdRes namesakes, so code may
     * use either name and find the same view.
     */
    public static final class id {
        public static final int backBtn = R.id.backBtn;
        public static final int btn_name_tips = R.id.btn_name_tips;
        public static final int btn_publish = R.id.btn_publish;
        public static final int dpd_mobile_prefix_code = R.id.dpd_mobile_prefix_code;
        public static final int edit_address_details = R.id.edit_address_details;
        public static final int et_email = R.id.et_email;
        public static final int et_idcard_code = R.id.et_idcard_code;
        public static final int et_idcard_name = R.id.et_idcard_name;
        public static final int et_mobile = R.id.et_mobile;
        public static final int et_searchInput = R.id.et_searchInput;
        public static final int et_store_name = R.id.et_store_name;
        public static final int group_certificate_date = R.id.group_certificate_date;
        public static final int group_certificate_info = R.id.group_certificate_info;
        public static final int house_detail_scroll = R.id.house_detail_scroll;
        public static final int image_arrow_up_q_address_help = R.id.image_arrow_up_q_address_help;
        public static final int image_check_entire = R.id.image_check_entire;
        public static final int image_check_room = R.id.image_check_room;
        public static final int image_help_address = R.id.image_help_address;
        public static final int include_empty_layout = R.id.include_empty_layout;
        public static final int iv_clear_content = R.id.iv_clear_content;
        public static final int layout_entire = R.id.layout_entire;
        public static final int layout_room = R.id.layout_room;
        public static final int ll_clear_content = R.id.ll_clear_content;
        public static final int lly_email_area = R.id.lly_email_area;
        public static final int lly_identyty_area = R.id.lly_identyty_area;
        public static final int lly_mobile_area = R.id.lly_mobile_area;
        public static final int lly_next_container = R.id.lly_next_container;
        public static final int lly_store_area = R.id.lly_store_area;
        public static final int ltv_post_house_template = R.id.ltv_post_house_template;
        public static final int lv_search_content = R.id.lv_search_content;
        public static final int post_house_introduction_content = R.id.post_house_introduction_content;
        public static final int post_house_introduction_counter = R.id.post_house_introduction_counter;
        public static final int post_house_location_sel = R.id.post_house_location_sel;
        public static final int post_house_name_counter = R.id.post_house_name_counter;
        public static final int post_house_name_et = R.id.post_house_name_et;
        public static final int post_house_surrounding_sel = R.id.post_house_surrounding_sel;
        public static final int qpv_qualification_pic_1 = R.id.qpv_qualification_pic_1;
        public static final int qpv_qualification_pic_2 = R.id.qpv_qualification_pic_2;
        public static final int qualification_avator = R.id.qualification_avator;
        public static final int qualification_content_layout = R.id.qualification_content_layout;
        public static final int qualification_content_name_edit = R.id.qualification_content_name_edit;
        public static final int qualification_content_name_error_tips_tv = R.id.qualification_content_name_error_tips_tv;
        public static final int qualification_content_name_title = R.id.qualification_content_name_title;
        public static final int qualification_content_name_tv = R.id.qualification_content_name_tv;
        public static final int qualification_content_number_edit = R.id.qualification_content_number_edit;
        public static final int qualification_content_number_error_tips_tv = R.id.qualification_content_number_error_tips_tv;
        public static final int qualification_content_number_title = R.id.qualification_content_number_title;
        public static final int qualification_content_number_tv = R.id.qualification_content_number_tv;
        public static final int qualification_email_edit = R.id.qualification_email_edit;
        public static final int qualification_email_error_tips_tv = R.id.qualification_email_error_tips_tv;
        public static final int qualification_email_layout = R.id.qualification_email_layout;
        public static final int qualification_image_layout = R.id.qualification_image_layout;
        public static final int qualification_image_one = R.id.qualification_image_one;
        public static final int qualification_image_one_layout = R.id.qualification_image_one_layout;
        public static final int qualification_image_one_loading = R.id.qualification_image_one_loading;
        public static final int qualification_image_tips_one_tv = R.id.qualification_image_tips_one_tv;
        public static final int qualification_image_tips_two_tv = R.id.qualification_image_tips_two_tv;
        public static final int qualification_image_two = R.id.qualification_image_two;
        public static final int qualification_image_two_layout = R.id.qualification_image_two_layout;
        public static final int qualification_image_two_loading = R.id.qualification_image_two_loading;
        public static final int qualification_modify_image_one = R.id.qualification_modify_image_one;
        public static final int qualification_modify_image_two = R.id.qualification_modify_image_two;
        public static final int qualification_name_edit = R.id.qualification_name_edit;
        public static final int qualification_name_error_tips_tv = R.id.qualification_name_error_tips_tv;
        public static final int qualification_switch_layout = R.id.qualification_switch_layout;
        public static final int qualification_switch_root_layout = R.id.qualification_switch_root_layout;
        public static final int qualification_switch_tv = R.id.qualification_switch_tv;
        public static final int qualification_telphone_edit = R.id.qualification_telphone_edit;
        public static final int qualification_telphone_error_tips_tv = R.id.qualification_telphone_error_tips_tv;
        public static final int qualification_telphone_title = R.id.qualification_telphone_title;
        public static final int recycler_view = R.id.recycler_view;
        public static final int scr_qulification_main = R.id.scr_qulification_main;
        public static final int scrollContainer = R.id.scrollContainer;
        public static final int text_address_header = R.id.text_address_header;
        public static final int text_certificate_date = R.id.text_certificate_date;
        public static final int text_certificate_help_image_header = R.id.text_certificate_help_image_header;
        public static final int text_certificate_image_header = R.id.text_certificate_image_header;
        public static final int text_certificate_type = R.id.text_certificate_type;
        public static final int text_entire_header = R.id.text_entire_header;
        public static final int text_q_address_help = R.id.text_q_address_help;
        public static final int text_room_header = R.id.text_room_header;
        public static final int text_room_index = R.id.text_room_index;
        public static final int text_select_room_similar = R.id.text_select_room_similar;
        public static final int top_header = R.id.top_header;
        public static final int tv_house_description_error = R.id.tv_house_description_error;
        public static final int tv_house_description_tip = R.id.tv_house_description_tip;
        public static final int tv_house_name_error = R.id.tv_house_name_error;
        public static final int tv_house_name_tip = R.id.tv_house_name_tip;
        public static final int tv_identity_type = R.id.tv_identity_type;
        public static final int tv_post_house_name_title = R.id.tv_post_house_name_title;
        public static final int tv_rent_style_hint = R.id.tv_rent_style_hint;
        public static final int tv_search = R.id.tv_search;
    }

    /**
     * A second group of layout ids; none of them repeats a LayoutRes entry.
     */
    public static final class layout {
        public static final int activity_house_address_search = R.layout.activity_house_address_search;
        public static final int activity_house_description = R.layout.activity_house_description;
        public static final int activity_qualification_information = R.layout.activity_qualification_information;
        public static final int house_publish_house_qualification_item = R.layout.house_publish_house_qualification_item;
        public static final int publish_house_layout_rent_style = R.layout.publish_house_layout_rent_style;
    }

    /**
     * A second group of string ids. btn_save and txt_please_select repeat StringRes and hold the
     * same values.
     */
    public static final class string {
        public static final int btn_save = R.string.btn_save;
        public static final int post_nav_item_feature_default_name_house = R.string.post_nav_item_feature_default_name_house;
        public static final int post_nav_item_feature_default_name_party = R.string.post_nav_item_feature_default_name_party;
        public static final int post_nav_item_feature_title = R.string.post_nav_item_feature_title;
        public static final int post_nav_item_identity = R.string.post_nav_item_identity;
        public static final int tag_store_email = R.string.tag_store_email;
        public static final int tag_store_mobile = R.string.tag_store_mobile;
        public static final int tag_store_name = R.string.tag_store_name;
        public static final int txt_please_select = R.string.txt_please_select;
        public static final int txt_qualification_please_upload_img = R.string.txt_qualification_please_upload_img;
    }

    /**
     * Private and never called, so the class is only read through its static members.
     */
    private PublishResources() {
    }
}
