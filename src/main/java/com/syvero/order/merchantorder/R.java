package com.syvero.order.merchantorder;

/**
 * The module's resource ids, written by hand (GUIDE §5): its code also names them through
 * letter-named classes (R.d, R.e ...), so aapt cannot write this class. Each field points at the
 * app's resource of the same name.
 */
public final class R {

    private R() {
    }

    public static final class color {
        public static final int grey_3 = com.raltalia.android.shortrent.R.color.grey_3;
        public static final int grey_9 = com.raltalia.android.shortrent.R.color.grey_9;
        public static final int pms_orange = com.raltalia.android.shortrent.R.color.pms_orange;
        public static final int pms_order_divider_color_e = com.raltalia.android.shortrent.R.color.pms_order_divider_color_e;
        public static final int pms_order_f9f9f9 = com.raltalia.android.shortrent.R.color.pms_order_f9f9f9;
        public static final int pms_order_ff9645 = com.raltalia.android.shortrent.R.color.pms_order_ff9645;
        public static final int pms_order_green_txt = com.raltalia.android.shortrent.R.color.pms_order_green_txt;
        public static final int pms_order_grey_txt = com.raltalia.android.shortrent.R.color.pms_order_grey_txt;
        public static final int pms_order_orange_txt = com.raltalia.android.shortrent.R.color.pms_order_orange_txt;
        public static final int pms_order_red = com.raltalia.android.shortrent.R.color.pms_order_red;
        public static final int pms_order_white = com.raltalia.android.shortrent.R.color.pms_order_white;
        public static final int white = com.raltalia.android.shortrent.R.color.white;
    }

    public static final class d {
        public static final int btn_cancel = com.raltalia.android.shortrent.R.id.btn_cancel;
        public static final int btn_confirm = com.raltalia.android.shortrent.R.id.btn_confirm;
        public static final int buttonVerticalDivider = com.raltalia.android.shortrent.R.id.buttonVerticalDivider;
        public static final int et_assessment = com.raltalia.android.shortrent.R.id.et_assessment;
        public static final int et_comment_input = com.raltalia.android.shortrent.R.id.et_comment_input;
        public static final int et_remark = com.raltalia.android.shortrent.R.id.et_remark;
        public static final int grid_comment = com.raltalia.android.shortrent.R.id.grid_comment;
        public static final int grid_comment_edit = com.raltalia.android.shortrent.R.id.grid_comment_edit;
        public static final int iv_close = com.raltalia.android.shortrent.R.id.iv_close;
        public static final int iv_header_left = com.raltalia.android.shortrent.R.id.iv_header_left;
        public static final int iv_icon = com.raltalia.android.shortrent.R.id.iv_icon;
        public static final int iv_total_arrow_orange = com.raltalia.android.shortrent.R.id.iv_total_arrow_orange;
        public static final int ll_comment_content = com.raltalia.android.shortrent.R.id.ll_comment_content;
        public static final int ll_comment_visitor = com.raltalia.android.shortrent.R.id.ll_comment_visitor;
        public static final int ll_container = com.raltalia.android.shortrent.R.id.ll_container;
        public static final int ll_cost_detail_list = com.raltalia.android.shortrent.R.id.ll_cost_detail_list;
        public static final int ll_empty = com.raltalia.android.shortrent.R.id.ll_empty;
        public static final int ll_fold_tag = com.raltalia.android.shortrent.R.id.ll_fold_tag;
        public static final int ll_income = com.raltalia.android.shortrent.R.id.ll_income;
        public static final int ll_no_comment = com.raltalia.android.shortrent.R.id.ll_no_comment;
        public static final int ll_other_reason = com.raltalia.android.shortrent.R.id.ll_other_reason;
        public static final int ll_pull_black = com.raltalia.android.shortrent.R.id.ll_pull_black;
        public static final int ll_root = com.raltalia.android.shortrent.R.id.ll_root;
        public static final int lly_empty_container = com.raltalia.android.shortrent.R.id.lly_empty_container;
        public static final int lly_message_area = com.raltalia.android.shortrent.R.id.lly_message_area;
        public static final int lly_settlement_status_container = com.raltalia.android.shortrent.R.id.lly_settlement_status_container;
        public static final int lly_tip_container = com.raltalia.android.shortrent.R.id.lly_tip_container;
        public static final int pms_lly_recent_record_view = com.raltalia.android.shortrent.R.id.pms_lly_recent_record_view;
        public static final int pms_order_lvOrderList = com.raltalia.android.shortrent.R.id.pms_order_lvOrderList;
        public static final int pms_order_search_header = com.raltalia.android.shortrent.R.id.pms_order_search_header;
        public static final int pms_order_search_result = com.raltalia.android.shortrent.R.id.pms_order_search_result;
        public static final int pms_order_title = com.raltalia.android.shortrent.R.id.pms_order_title;
        public static final int pms_order_unit_fee = com.raltalia.android.shortrent.R.id.pms_order_unit_fee;
        public static final int pms_order_unit_fee_close = com.raltalia.android.shortrent.R.id.pms_order_unit_fee_close;
        public static final int pms_settlement_close_btn = com.raltalia.android.shortrent.R.id.pms_settlement_close_btn;
        public static final int pms_unit_count = com.raltalia.android.shortrent.R.id.pms_unit_count;
        public static final int pms_unit_fee = com.raltalia.android.shortrent.R.id.pms_unit_fee;
        public static final int pms_unit_fee_date = com.raltalia.android.shortrent.R.id.pms_unit_fee_date;
        public static final int pms_unit_fee_week = com.raltalia.android.shortrent.R.id.pms_unit_fee_week;
        public static final int progress_bar = com.raltalia.android.shortrent.R.id.progress_bar;
        public static final int rb_comment_visitor_score = com.raltalia.android.shortrent.R.id.rb_comment_visitor_score;
        public static final int rl_message_area = com.raltalia.android.shortrent.R.id.rl_message_area;
        public static final int rlv_reason = com.raltalia.android.shortrent.R.id.rlv_reason;
        public static final int sv_root = com.raltalia.android.shortrent.R.id.sv_root;
        public static final int text_indicator_view = com.raltalia.android.shortrent.R.id.text_indicator_view;
        public static final int tv_amount_indicator = com.raltalia.android.shortrent.R.id.tv_amount_indicator;
        public static final int tv_close = com.raltalia.android.shortrent.R.id.tv_close;
        public static final int tv_comment_anonymous = com.raltalia.android.shortrent.R.id.tv_comment_anonymous;
        public static final int tv_comment_content_num = com.raltalia.android.shortrent.R.id.tv_comment_content_num;
        public static final int tv_comment_overtime = com.raltalia.android.shortrent.R.id.tv_comment_overtime;
        public static final int tv_comment_time_limit = com.raltalia.android.shortrent.R.id.tv_comment_time_limit;
        public static final int tv_cost = com.raltalia.android.shortrent.R.id.tv_cost;
        public static final int tv_cost_child_value = com.raltalia.android.shortrent.R.id.tv_cost_child_value;
        public static final int tv_cost_org = com.raltalia.android.shortrent.R.id.tv_cost_org;
        public static final int tv_cost_title = com.raltalia.android.shortrent.R.id.tv_cost_title;
        public static final int tv_cost_title_child = com.raltalia.android.shortrent.R.id.tv_cost_title_child;
        public static final int tv_cost_title_child_child = com.raltalia.android.shortrent.R.id.tv_cost_title_child_child;
        public static final int tv_desc = com.raltalia.android.shortrent.R.id.tv_desc;
        public static final int tv_empty_title = com.raltalia.android.shortrent.R.id.tv_empty_title;
        public static final int tv_header_title = com.raltalia.android.shortrent.R.id.tv_header_title;
        public static final int tv_income = com.raltalia.android.shortrent.R.id.tv_income;
        public static final int tv_know = com.raltalia.android.shortrent.R.id.tv_know;
        public static final int tv_landlord_comment = com.raltalia.android.shortrent.R.id.tv_landlord_comment;
        public static final int tv_landlord_comment_create_date = com.raltalia.android.shortrent.R.id.tv_landlord_comment_create_date;
        public static final int tv_message = com.raltalia.android.shortrent.R.id.tv_message;
        public static final int tv_no_pass_cause_comment = com.raltalia.android.shortrent.R.id.tv_no_pass_cause_comment;
        public static final int tv_no_use = com.raltalia.android.shortrent.R.id.tv_no_use;
        public static final int tv_order_list_top_tips = com.raltalia.android.shortrent.R.id.tv_order_list_top_tips;
        public static final int tv_order_state = com.raltalia.android.shortrent.R.id.tv_order_state;
        public static final int tv_order_tips_known = com.raltalia.android.shortrent.R.id.tv_order_tips_known;
        public static final int tv_pull_black = com.raltalia.android.shortrent.R.id.tv_pull_black;
        public static final int tv_pull_black_pre = com.raltalia.android.shortrent.R.id.tv_pull_black_pre;
        public static final int tv_rule = com.raltalia.android.shortrent.R.id.tv_rule;
        public static final int tv_save = com.raltalia.android.shortrent.R.id.tv_save;
        public static final int tv_sub_title = com.raltalia.android.shortrent.R.id.tv_sub_title;
        public static final int tv_submit = com.raltalia.android.shortrent.R.id.tv_submit;
        public static final int tv_title = com.raltalia.android.shortrent.R.id.tv_title;
        public static final int view_grey_bg = com.raltalia.android.shortrent.R.id.view_grey_bg;
        public static final int view_placeholder = com.raltalia.android.shortrent.R.id.view_placeholder;
    }

    public static final class dimen {
        public static final int mc_order_view_size_05dp = com.raltalia.android.shortrent.R.dimen.mc_order_view_size_05dp;
        public static final int mc_order_view_size_12dp = com.raltalia.android.shortrent.R.dimen.mc_order_view_size_12dp;
        public static final int mc_order_view_size_16dp = com.raltalia.android.shortrent.R.dimen.mc_order_view_size_16dp;
        public static final int mc_order_view_size_6dp = com.raltalia.android.shortrent.R.dimen.mc_order_view_size_6dp;
    }

    public static final class drawable {
        public static final int pms_order_bg_gray_button = com.raltalia.android.shortrent.R.drawable.pms_order_bg_gray_button;
        public static final int pms_order_bg_handler_order = com.raltalia.android.shortrent.R.drawable.pms_order_bg_handler_order;
        public static final int pms_order_bg_handler_order_complete = com.raltalia.android.shortrent.R.drawable.pms_order_bg_handler_order_complete;
        public static final int project_arrow_back_gray = com.raltalia.android.shortrent.R.drawable.project_arrow_back_gray;
        public static final int sel_checkbox_orange_style = com.raltalia.android.shortrent.R.drawable.sel_checkbox_orange_style;
    }

    public static final class e {
        public static final int activity_income_detail = com.raltalia.android.shortrent.R.layout.activity_income_detail;
        public static final int dlg_order_settlement_status = com.raltalia.android.shortrent.R.layout.dlg_order_settlement_status;
        public static final int fragment_order_comment_visitor = com.raltalia.android.shortrent.R.layout.fragment_order_comment_visitor;
        public static final int income_detail_child = com.raltalia.android.shortrent.R.layout.income_detail_child;
        public static final int income_detail_child_child = com.raltalia.android.shortrent.R.layout.income_detail_child_child;
        public static final int mc_order_list_remark_dlg = com.raltalia.android.shortrent.R.layout.mc_order_list_remark_dlg;
        public static final int order_answer_comment_dialog = com.raltalia.android.shortrent.R.layout.order_answer_comment_dialog;
        public static final int order_comment_pull_black_reason = com.raltalia.android.shortrent.R.layout.order_comment_pull_black_reason;
        public static final int pms_order_business_travel = com.raltalia.android.shortrent.R.layout.pms_order_business_travel;
        public static final int pms_order_dlg_detail_fee = com.raltalia.android.shortrent.R.layout.pms_order_dlg_detail_fee;
        public static final int pms_order_first_order_confirm = com.raltalia.android.shortrent.R.layout.pms_order_first_order_confirm;
        public static final int pms_order_list_fragment1 = com.raltalia.android.shortrent.R.layout.pms_order_list_fragment1;
        public static final int pms_order_search_activity = com.raltalia.android.shortrent.R.layout.pms_order_search_activity;
        public static final int pms_unit_fee_item = com.raltalia.android.shortrent.R.layout.pms_unit_fee_item;
    }

    public static final class g {
        public static final int order_list_empty_message = com.raltalia.android.shortrent.R.string.order_list_empty_message;
    }

    public static final class id {
        public static final int btn_cancel = com.raltalia.android.shortrent.R.id.btn_cancel;
        public static final int btn_confirm = com.raltalia.android.shortrent.R.id.btn_confirm;
        public static final int divider_call_im = com.raltalia.android.shortrent.R.id.divider_call_im;
        public static final int empty_view_holder = com.raltalia.android.shortrent.R.id.empty_view_holder;
        public static final int et_answer_input = com.raltalia.android.shortrent.R.id.et_answer_input;
        public static final int fl_txt_content = com.raltalia.android.shortrent.R.id.fl_txt_content;
        public static final int iv_clean_money_order_tip_x = com.raltalia.android.shortrent.R.id.iv_clean_money_order_tip_x;
        public static final int iv_right = com.raltalia.android.shortrent.R.id.iv_right;
        public static final int iv_rtop = com.raltalia.android.shortrent.R.id.iv_rtop;
        public static final int iv_tab_back = com.raltalia.android.shortrent.R.id.iv_tab_back;
        public static final int ll_all_filter = com.raltalia.android.shortrent.R.id.ll_all_filter;
        public static final int ll_answer = com.raltalia.android.shortrent.R.id.ll_answer;
        public static final int ll_clean_money_order_tip = com.raltalia.android.shortrent.R.id.ll_clean_money_order_tip;
        public static final int ll_comment_images_grid = com.raltalia.android.shortrent.R.id.ll_comment_images_grid;
        public static final int ll_content_data = com.raltalia.android.shortrent.R.id.ll_content_data;
        public static final int ll_empty = com.raltalia.android.shortrent.R.id.ll_empty;
        public static final int ll_handler_order = com.raltalia.android.shortrent.R.id.ll_handler_order;
        public static final int ll_health = com.raltalia.android.shortrent.R.id.ll_health;
        public static final int ll_items_score = com.raltalia.android.shortrent.R.id.ll_items_score;
        public static final int ll_location = com.raltalia.android.shortrent.R.id.ll_location;
        public static final int ll_no_answer = com.raltalia.android.shortrent.R.id.ll_no_answer;
        public static final int ll_renovation = com.raltalia.android.shortrent.R.id.ll_renovation;
        public static final int ll_root = com.raltalia.android.shortrent.R.id.ll_root;
        public static final int ll_service = com.raltalia.android.shortrent.R.id.ll_service;
        public static final int ll_visitor_comment = com.raltalia.android.shortrent.R.id.ll_visitor_comment;
        public static final int ll_visitor_comment_score = com.raltalia.android.shortrent.R.id.ll_visitor_comment_score;
        public static final int lly_check_in_mobile = com.raltalia.android.shortrent.R.id.lly_check_in_mobile;
        public static final int lly_pms_order_income_status = com.raltalia.android.shortrent.R.id.lly_pms_order_income_status;
        public static final int mc_loading_view = com.raltalia.android.shortrent.R.id.mc_loading_view;
        public static final int mc_order_detail_send_message_dialog_bt_cancel = com.raltalia.android.shortrent.R.id.mc_order_detail_send_message_dialog_bt_cancel;
        public static final int mc_order_detail_send_message_dialog_bt_confirm = com.raltalia.android.shortrent.R.id.mc_order_detail_send_message_dialog_bt_confirm;
        public static final int mc_order_detail_send_message_dialog_tv_content = com.raltalia.android.shortrent.R.id.mc_order_detail_send_message_dialog_tv_content;
        public static final int mc_order_detail_send_message_dialog_tv_notice = com.raltalia.android.shortrent.R.id.mc_order_detail_send_message_dialog_tv_notice;
        public static final int mc_order_list_comment_rate_manager_item_iv_compare_indicator = com.raltalia.android.shortrent.R.id.mc_order_list_comment_rate_manager_item_iv_compare_indicator;
        public static final int mc_order_list_comment_rate_manager_item_iv_rate_indicator = com.raltalia.android.shortrent.R.id.mc_order_list_comment_rate_manager_item_iv_rate_indicator;
        public static final int mc_order_list_comment_rate_manager_item_ll_layout_container = com.raltalia.android.shortrent.R.id.mc_order_list_comment_rate_manager_item_ll_layout_container;
        public static final int mc_order_list_comment_rate_manager_item_ll_root_container = com.raltalia.android.shortrent.R.id.mc_order_list_comment_rate_manager_item_ll_root_container;
        public static final int mc_order_list_comment_rate_manager_item_rl_compare_container = com.raltalia.android.shortrent.R.id.mc_order_list_comment_rate_manager_item_rl_compare_container;
        public static final int mc_order_list_comment_rate_manager_item_rl_rate_container = com.raltalia.android.shortrent.R.id.mc_order_list_comment_rate_manager_item_rl_rate_container;
        public static final int mc_order_list_comment_rate_manager_item_tv_compare_content = com.raltalia.android.shortrent.R.id.mc_order_list_comment_rate_manager_item_tv_compare_content;
        public static final int mc_order_list_comment_rate_manager_item_tv_compare_content_percent = com.raltalia.android.shortrent.R.id.mc_order_list_comment_rate_manager_item_tv_compare_content_percent;
        public static final int mc_order_list_comment_rate_manager_item_tv_compare_title = com.raltalia.android.shortrent.R.id.mc_order_list_comment_rate_manager_item_tv_compare_title;
        public static final int mc_order_list_comment_rate_manager_item_tv_rate_content = com.raltalia.android.shortrent.R.id.mc_order_list_comment_rate_manager_item_tv_rate_content;
        public static final int mc_order_list_comment_rate_manager_item_tv_rate_content_percent = com.raltalia.android.shortrent.R.id.mc_order_list_comment_rate_manager_item_tv_rate_content_percent;
        public static final int mc_order_list_comment_rate_manager_item_tv_rate_title = com.raltalia.android.shortrent.R.id.mc_order_list_comment_rate_manager_item_tv_rate_title;
        public static final int mc_order_lvOrderList = com.raltalia.android.shortrent.R.id.mc_order_lvOrderList;
        public static final int mv_order_list_comment_rate_manager_item_tv_more_data_container = com.raltalia.android.shortrent.R.id.mv_order_list_comment_rate_manager_item_tv_more_data_container;
        public static final int order_item_image = com.raltalia.android.shortrent.R.id.order_item_image;
        public static final int order_item_image_all_number = com.raltalia.android.shortrent.R.id.order_item_image_all_number;
        public static final int order_list_pulltoRefresh = com.raltalia.android.shortrent.R.id.order_list_pulltoRefresh;
        public static final int pms_et_refuse_reason = com.raltalia.android.shortrent.R.id.pms_et_refuse_reason;
        public static final int pms_img_settlement_arrow = com.raltalia.android.shortrent.R.id.pms_img_settlement_arrow;
        public static final int pms_order_ChangeTxt = com.raltalia.android.shortrent.R.id.pms_order_ChangeTxt;
        public static final int pms_order_book_time = com.raltalia.android.shortrent.R.id.pms_order_book_time;
        public static final int pms_order_bottomContainer = com.raltalia.android.shortrent.R.id.pms_order_bottomContainer;
        public static final int pms_order_btnChatCall = com.raltalia.android.shortrent.R.id.pms_order_btnChatCall;
        public static final int pms_order_btnChatIM = com.raltalia.android.shortrent.R.id.pms_order_btnChatIM;
        public static final int pms_order_call_number_desc = com.raltalia.android.shortrent.R.id.pms_order_call_number_desc;
        public static final int pms_order_cancelFineAmountTxt = com.raltalia.android.shortrent.R.id.pms_order_cancelFineAmountTxt;
        public static final int pms_order_cancelLayout = com.raltalia.android.shortrent.R.id.pms_order_cancelLayout;
        public static final int pms_order_cancelRuleTxt = com.raltalia.android.shortrent.R.id.pms_order_cancelRuleTxt;
        public static final int pms_order_cancelTimeTxt = com.raltalia.android.shortrent.R.id.pms_order_cancelTimeTxt;
        public static final int pms_order_change_info = com.raltalia.android.shortrent.R.id.pms_order_change_info;
        public static final int pms_order_change_price = com.raltalia.android.shortrent.R.id.pms_order_change_price;
        public static final int pms_order_channel_room_name = com.raltalia.android.shortrent.R.id.pms_order_channel_room_name;
        public static final int pms_order_channel_store_name = com.raltalia.android.shortrent.R.id.pms_order_channel_store_name;
        public static final int pms_order_chargeFeeTxt = com.raltalia.android.shortrent.R.id.pms_order_chargeFeeTxt;
        public static final int pms_order_checkin_date = com.raltalia.android.shortrent.R.id.pms_order_checkin_date;
        public static final int pms_order_checkin_lock_info = com.raltalia.android.shortrent.R.id.pms_order_checkin_lock_info;
        public static final int pms_order_checkin_mobile = com.raltalia.android.shortrent.R.id.pms_order_checkin_mobile;
        public static final int pms_order_checkin_name = com.raltalia.android.shortrent.R.id.pms_order_checkin_name;
        public static final int pms_order_checkin_name_title = com.raltalia.android.shortrent.R.id.pms_order_checkin_name_title;
        public static final int pms_order_clean_money = com.raltalia.android.shortrent.R.id.pms_order_clean_money;
        public static final int pms_order_commentBtn = com.raltalia.android.shortrent.R.id.pms_order_commentBtn;
        public static final int pms_order_comment_pic_panel = com.raltalia.android.shortrent.R.id.pms_order_comment_pic_panel;
        public static final int pms_order_commision_arrow = com.raltalia.android.shortrent.R.id.pms_order_commision_arrow;
        public static final int pms_order_commision_detail = com.raltalia.android.shortrent.R.id.pms_order_commision_detail;
        public static final int pms_order_commision_detail_triger = com.raltalia.android.shortrent.R.id.pms_order_commision_detail_triger;
        public static final int pms_order_confirmBtn = com.raltalia.android.shortrent.R.id.pms_order_confirmBtn;
        public static final int pms_order_contentRootLayout = com.raltalia.android.shortrent.R.id.pms_order_contentRootLayout;
        public static final int pms_order_cutOffTimeImg = com.raltalia.android.shortrent.R.id.pms_order_cutOffTimeImg;
        public static final int pms_order_cutOffTimeTxt = com.raltalia.android.shortrent.R.id.pms_order_cutOffTimeTxt;
        public static final int pms_order_dbAmountTxt = com.raltalia.android.shortrent.R.id.pms_order_dbAmountTxt;
        public static final int pms_order_depositBtn = com.raltalia.android.shortrent.R.id.pms_order_depositBtn;
        public static final int pms_order_depositInfoLayout = com.raltalia.android.shortrent.R.id.pms_order_depositInfoLayout;
        public static final int pms_order_depositTitleContainer = com.raltalia.android.shortrent.R.id.pms_order_depositTitleContainer;
        public static final int pms_order_deposit_amount = com.raltalia.android.shortrent.R.id.pms_order_deposit_amount;
        public static final int pms_order_deposit_deduction_reason = com.raltalia.android.shortrent.R.id.pms_order_deposit_deduction_reason;
        public static final int pms_order_deposit_deduction_reason_arrow = com.raltalia.android.shortrent.R.id.pms_order_deposit_deduction_reason_arrow;
        public static final int pms_order_deposit_deduction_reason_container = com.raltalia.android.shortrent.R.id.pms_order_deposit_deduction_reason_container;
        public static final int pms_order_deposit_status = com.raltalia.android.shortrent.R.id.pms_order_deposit_status;
        public static final int pms_order_detail_title_rule = com.raltalia.android.shortrent.R.id.pms_order_detail_title_rule;
        public static final int pms_order_discount_service = com.raltalia.android.shortrent.R.id.pms_order_discount_service;
        public static final int pms_order_guaranteeInfoLayout = com.raltalia.android.shortrent.R.id.pms_order_guaranteeInfoLayout;
        public static final int pms_order_guaranteeType = com.raltalia.android.shortrent.R.id.pms_order_guaranteeType;
        public static final int pms_order_guest_area = com.raltalia.android.shortrent.R.id.pms_order_guest_area;
        public static final int pms_order_guest_arrow = com.raltalia.android.shortrent.R.id.pms_order_guest_arrow;
        public static final int pms_order_guest_avatar = com.raltalia.android.shortrent.R.id.pms_order_guest_avatar;
        public static final int pms_order_guest_name = com.raltalia.android.shortrent.R.id.pms_order_guest_name;
        public static final int pms_order_hotelRemarkLayout = com.raltalia.android.shortrent.R.id.pms_order_hotelRemarkLayout;
        public static final int pms_order_hotelRemarkTxt = com.raltalia.android.shortrent.R.id.pms_order_hotelRemarkTxt;
        public static final int pms_order_income = com.raltalia.android.shortrent.R.id.pms_order_income;
        public static final int pms_order_incomeInfoLayout = com.raltalia.android.shortrent.R.id.pms_order_incomeInfoLayout;
        public static final int pms_order_income_status = com.raltalia.android.shortrent.R.id.pms_order_income_status;
        public static final int pms_order_income_status_divider = com.raltalia.android.shortrent.R.id.pms_order_income_status_divider;
        public static final int pms_order_income_title = com.raltalia.android.shortrent.R.id.pms_order_income_title;
        public static final int pms_order_insureBtn = com.raltalia.android.shortrent.R.id.pms_order_insureBtn;
        public static final int pms_order_item_order_supplementary_text = com.raltalia.android.shortrent.R.id.pms_order_item_order_supplementary_text;
        public static final int pms_order_leaveTimeTxt = com.raltalia.android.shortrent.R.id.pms_order_leaveTimeTxt;
        public static final int pms_order_list_fragment_rl_bottom_wechat_guide_container = com.raltalia.android.shortrent.R.id.pms_order_list_fragment_rl_bottom_wechat_guide_container;
        public static final int pms_order_list_fragment_tv_bottom_wechat_guide_action = com.raltalia.android.shortrent.R.id.pms_order_list_fragment_tv_bottom_wechat_guide_action;
        public static final int pms_order_list_tab_view = com.raltalia.android.shortrent.R.id.pms_order_list_tab_view;
        public static final int pms_order_list_view_pager = com.raltalia.android.shortrent.R.id.pms_order_list_view_pager;
        public static final int pms_order_on_line_pay_amount = com.raltalia.android.shortrent.R.id.pms_order_on_line_pay_amount;
        public static final int pms_order_on_line_refund_amount = com.raltalia.android.shortrent.R.id.pms_order_on_line_refund_amount;
        public static final int pms_order_orderChannelNoTxt = com.raltalia.android.shortrent.R.id.pms_order_orderChannelNoTxt;
        public static final int pms_order_orderMarkFlagView = com.raltalia.android.shortrent.R.id.pms_order_orderMarkFlagView;
        public static final int pms_order_orderNoTxt = com.raltalia.android.shortrent.R.id.pms_order_orderNoTxt;
        public static final int pms_order_orderSourceText = com.raltalia.android.shortrent.R.id.pms_order_orderSourceText;
        public static final int pms_order_orderStatusTxt = com.raltalia.android.shortrent.R.id.pms_order_orderStatusTxt;
        public static final int pms_order_person_price = com.raltalia.android.shortrent.R.id.pms_order_person_price;
        public static final int pms_order_price_changed = com.raltalia.android.shortrent.R.id.pms_order_price_changed;
        public static final int pms_order_price_discount = com.raltalia.android.shortrent.R.id.pms_order_price_discount;
        public static final int pms_order_product = com.raltalia.android.shortrent.R.id.pms_order_product;
        public static final int pms_order_refuseBtn = com.raltalia.android.shortrent.R.id.pms_order_refuseBtn;
        public static final int pms_order_remainedCostTxt = com.raltalia.android.shortrent.R.id.pms_order_remainedCostTxt;
        public static final int pms_order_remainedDaysTxt = com.raltalia.android.shortrent.R.id.pms_order_remainedDaysTxt;
        public static final int pms_order_retuenUnitFeeTxt = com.raltalia.android.shortrent.R.id.pms_order_retuenUnitFeeTxt;
        public static final int pms_order_rightArrowImg = com.raltalia.android.shortrent.R.id.pms_order_rightArrowImg;
        public static final int pms_order_room_count = com.raltalia.android.shortrent.R.id.pms_order_room_count;
        public static final int pms_order_serviceChargeAmountTxt = com.raltalia.android.shortrent.R.id.pms_order_serviceChargeAmountTxt;
        public static final int pms_order_serviceChargeImg = com.raltalia.android.shortrent.R.id.pms_order_serviceChargeImg;
        public static final int pms_order_serviceContentLayout = com.raltalia.android.shortrent.R.id.pms_order_serviceContentLayout;
        public static final int pms_order_serviceDetailLayout = com.raltalia.android.shortrent.R.id.pms_order_serviceDetailLayout;
        public static final int pms_order_subsidy = com.raltalia.android.shortrent.R.id.pms_order_subsidy;
        public static final int pms_order_supplementary_container = com.raltalia.android.shortrent.R.id.pms_order_supplementary_container;
        public static final int pms_order_supplementary_list = com.raltalia.android.shortrent.R.id.pms_order_supplementary_list;
        public static final int pms_order_top_header = com.raltalia.android.shortrent.R.id.pms_order_top_header;
        public static final int pms_order_total_amount = com.raltalia.android.shortrent.R.id.pms_order_total_amount;
        public static final int pms_order_tv_fine_amount = com.raltalia.android.shortrent.R.id.pms_order_tv_fine_amount;
        public static final int pms_order_tv_new_booking_count = com.raltalia.android.shortrent.R.id.pms_order_tv_new_booking_count;
        public static final int pms_order_tv_new_check_in = com.raltalia.android.shortrent.R.id.pms_order_tv_new_check_in;
        public static final int pms_order_tv_new_check_out = com.raltalia.android.shortrent.R.id.pms_order_tv_new_check_out;
        public static final int pms_order_tv_old_booking_count = com.raltalia.android.shortrent.R.id.pms_order_tv_old_booking_count;
        public static final int pms_order_tv_old_check_in = com.raltalia.android.shortrent.R.id.pms_order_tv_old_check_in;
        public static final int pms_order_tv_old_check_out = com.raltalia.android.shortrent.R.id.pms_order_tv_old_check_out;
        public static final int pms_order_tv_warm_hint = com.raltalia.android.shortrent.R.id.pms_order_tv_warm_hint;
        public static final int pms_order_underStayLayout = com.raltalia.android.shortrent.R.id.pms_order_underStayLayout;
        public static final int pms_order_underStayRuleTxt = com.raltalia.android.shortrent.R.id.pms_order_underStayRuleTxt;
        public static final int pms_order_unitLayout = com.raltalia.android.shortrent.R.id.pms_order_unitLayout;
        public static final int pms_order_unitNameTxt = com.raltalia.android.shortrent.R.id.pms_order_unitNameTxt;
        public static final int pms_order_unitPictureImg = com.raltalia.android.shortrent.R.id.pms_order_unitPictureImg;
        public static final int pms_order_unit_fee = com.raltalia.android.shortrent.R.id.pms_order_unit_fee;
        public static final int pms_order_unit_fee_close = com.raltalia.android.shortrent.R.id.pms_order_unit_fee_close;
        public static final int pms_rd_reason_type = com.raltalia.android.shortrent.R.id.pms_rd_reason_type;
        public static final int pms_txt_refuse_notice = com.raltalia.android.shortrent.R.id.pms_txt_refuse_notice;
        public static final int pms_unit_count = com.raltalia.android.shortrent.R.id.pms_unit_count;
        public static final int pms_unit_fee = com.raltalia.android.shortrent.R.id.pms_unit_fee;
        public static final int pms_unit_fee_date = com.raltalia.android.shortrent.R.id.pms_unit_fee_date;
        public static final int pms_unit_fee_week = com.raltalia.android.shortrent.R.id.pms_unit_fee_week;
        public static final int rb_rating_score = com.raltalia.android.shortrent.R.id.rb_rating_score;
        public static final int rl_list_pulltoRefresh_content = com.raltalia.android.shortrent.R.id.rl_list_pulltoRefresh_content;
        public static final int rl_root_container = com.raltalia.android.shortrent.R.id.rl_root_container;
        public static final int rlv_filter = com.raltalia.android.shortrent.R.id.rlv_filter;
        public static final int sv_root = com.raltalia.android.shortrent.R.id.sv_root;
        public static final int text_comment = com.raltalia.android.shortrent.R.id.text_comment;
        public static final int tv_content_num = com.raltalia.android.shortrent.R.id.tv_content_num;
        public static final int tv_handler_order_btn = com.raltalia.android.shortrent.R.id.tv_handler_order_btn;
        public static final int tv_health_comment_score = com.raltalia.android.shortrent.R.id.tv_health_comment_score;
        public static final int tv_landlord_answer = com.raltalia.android.shortrent.R.id.tv_landlord_answer;
        public static final int tv_landlord_answer_create_date = com.raltalia.android.shortrent.R.id.tv_landlord_answer_create_date;
        public static final int tv_lanlord_no_answer = com.raltalia.android.shortrent.R.id.tv_lanlord_no_answer;
        public static final int tv_location_comment_score = com.raltalia.android.shortrent.R.id.tv_location_comment_score;
        public static final int tv_no_pass_cause = com.raltalia.android.shortrent.R.id.tv_no_pass_cause;
        public static final int tv_no_pass_cause_visitor_comment = com.raltalia.android.shortrent.R.id.tv_no_pass_cause_visitor_comment;
        public static final int tv_no_pass_cause_visitor_comment_reply = com.raltalia.android.shortrent.R.id.tv_no_pass_cause_visitor_comment_reply;
        public static final int tv_no_use = com.raltalia.android.shortrent.R.id.tv_no_use;
        public static final int tv_pop_text = com.raltalia.android.shortrent.R.id.tv_pop_text;
        public static final int tv_renovation_comment_score = com.raltalia.android.shortrent.R.id.tv_renovation_comment_score;
        public static final int tv_service_comment_score = com.raltalia.android.shortrent.R.id.tv_service_comment_score;
        public static final int tv_title = com.raltalia.android.shortrent.R.id.tv_title;
        public static final int tv_visitor_comment_score = com.raltalia.android.shortrent.R.id.tv_visitor_comment_score;
        public static final int tv_visitor_comment_time = com.raltalia.android.shortrent.R.id.tv_visitor_comment_time;
        public static final int tv_visitor_no_comment = com.raltalia.android.shortrent.R.id.tv_visitor_no_comment;
    }

    public static final class layout {
        public static final int fragment_order_answer_visitor = com.raltalia.android.shortrent.R.layout.fragment_order_answer_visitor;
        public static final int include_mc_order_all_list_filter = com.raltalia.android.shortrent.R.layout.include_mc_order_all_list_filter;
        public static final int mc_order_detail_send_message_dialog = com.raltalia.android.shortrent.R.layout.mc_order_detail_send_message_dialog;
        public static final int mc_order_list_comment_rate_manager_item = com.raltalia.android.shortrent.R.layout.mc_order_list_comment_rate_manager_item;
        public static final int mc_order_list_fragment = com.raltalia.android.shortrent.R.layout.mc_order_list_fragment;
        public static final int mc_view_order_button_style = com.raltalia.android.shortrent.R.layout.mc_view_order_button_style;
        public static final int order_comment_item_image_layout = com.raltalia.android.shortrent.R.layout.order_comment_item_image_layout;
        public static final int pms_dlg_refuse_order = com.raltalia.android.shortrent.R.layout.pms_dlg_refuse_order;
        public static final int pms_order_call_number_desc_popwindow = com.raltalia.android.shortrent.R.layout.pms_order_call_number_desc_popwindow;
        public static final int pms_order_detail = com.raltalia.android.shortrent.R.layout.pms_order_detail;
        public static final int pms_order_dlg_unit_fee = com.raltalia.android.shortrent.R.layout.pms_order_dlg_unit_fee;
        public static final int pms_order_item_supplementary_text = com.raltalia.android.shortrent.R.layout.pms_order_item_supplementary_text;
        public static final int pms_order_list_fragment = com.raltalia.android.shortrent.R.layout.pms_order_list_fragment;
        public static final int pms_unit_fee_item = com.raltalia.android.shortrent.R.layout.pms_unit_fee_item;
    }

    public static final class mipmap {
        public static final int default_unit = com.raltalia.android.shortrent.R.mipmap.default_unit;
        public static final int pms_grey_arrow = com.raltalia.android.shortrent.R.mipmap.pms_grey_arrow;
        public static final int tj_ic_empty_order = com.raltalia.android.shortrent.R.mipmap.tj_ic_empty_order;
    }

    public static final class string {
        public static final int btn_cancel = com.raltalia.android.shortrent.R.string.btn_cancel;
        public static final int btn_know = com.raltalia.android.shortrent.R.string.btn_know;
        public static final int pemissiton_to_set = com.raltalia.android.shortrent.R.string.pemissiton_to_set;
        public static final int pms_order_btn_know = com.raltalia.android.shortrent.R.string.pms_order_btn_know;
        public static final int pms_order_comnfrim_check_in = com.raltalia.android.shortrent.R.string.pms_order_comnfrim_check_in;
        public static final int pms_order_comnfrim_check_out = com.raltalia.android.shortrent.R.string.pms_order_comnfrim_check_out;
        public static final int pms_order_detail_activity_title = com.raltalia.android.shortrent.R.string.pms_order_detail_activity_title;
        public static final int pms_order_field_expect_income_msg = com.raltalia.android.shortrent.R.string.pms_order_field_expect_income_msg;
        public static final int pms_order_field_expect_income_title = com.raltalia.android.shortrent.R.string.pms_order_field_expect_income_title;
        public static final int pms_order_field_section_title_rule = com.raltalia.android.shortrent.R.string.pms_order_field_section_title_rule;
        public static final int pms_order_list_item_operation_insure_pending = com.raltalia.android.shortrent.R.string.pms_order_list_item_operation_insure_pending;
        public static final int pms_order_list_item_operation_insure_submitted = com.raltalia.android.shortrent.R.string.pms_order_list_item_operation_insure_submitted;
        public static final int pms_order_remain_days = com.raltalia.android.shortrent.R.string.pms_order_remain_days;
        public static final int pms_order_service_gift_desc = com.raltalia.android.shortrent.R.string.pms_order_service_gift_desc;
        public static final int pms_order_service_gift_is_free = com.raltalia.android.shortrent.R.string.pms_order_service_gift_is_free;
        public static final int pms_order_service_gift_is_not_free = com.raltalia.android.shortrent.R.string.pms_order_service_gift_is_not_free;
        public static final int txt_permission_storage = com.raltalia.android.shortrent.R.string.txt_permission_storage;
    }

    public static final class style {
        public static final int txt_dark_grey_3_14 = com.raltalia.android.shortrent.R.style.txt_dark_grey_3_14;
        public static final int txt_dark_grey_9_12 = com.raltalia.android.shortrent.R.style.txt_dark_grey_9_12;
    }
}
