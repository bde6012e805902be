/*
 * Holds the app's custom analytics event IDs and the helpers that report them through the Umeng
 * MobclickAgent. Each public String constant is an event ID, and callers pass one to an onEvent
 * overload, which forwards it unchanged to MobclickAgent, optionally with a label or an attribute
 * map. umengDAU adds a once-per-date gate for the lodger and landlord DAU events. It keeps the
 * last reported date in the application's SharedPreferences, using the event ID as the preference
 * key, and fires the event only when the current date string differs from the stored one. The
 * class keeps no fields of its own that change; its only changing state is those two preference
 * entries.
 */
package com.raltalia.android.shortrent.constant;

import android.content.Context;
import android.text.TextUtils;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.common.utils.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * All members are static and the class is used without instances. The string value of each
 * constant is what reaches MobclickAgent, so renaming a field changes nothing that is reported,
 * while editing a value changes the reported event ID.
 */
public class Statistics {

    /**
     * These two DAU IDs serve twice: as event IDs and as the SharedPreferences keys under which
     * umengDAU stores the last reported date. Changing either value makes the next umengDAU call
     * find no stored date and report again.
     */
    public static final String Mayi_Landlord_DAU = "Mayi_Landlord_DAU";
    public static final String Mayi_Lodger_DAU = "Mayi_Lodger_DAU";
    
    /**
     * Home screen events. Each is only a string that callers hand to onEvent; nothing in this
     * class reads them.
     */
    public static final String Mayi_Home_Landlordrecruit = "Mayi_Home_Landlordrecruit";
    public static final String Mayi_Home_Removeworry = "Mayi_Home_Removeworry";
    public static final String Mayi_Home_Orderstate = "Mayi_Home_Orderstate";
    public static final String Mayi_Home_Operation = "Mayi_Home_Operation";
    public static final String Mayi_Home_RoomWanted = "Mayi_Home_RoomWanted";
    public static final String Mayi_Home_Experience = "Mayi_Home_Experience";
    public static final String Mayi_Home_RecommendHouse = "Mayi_Home_RecommendHouse";
    public static final String Mayi_Home_Play = "Mayi_Home_Play";
    public static final String Mayi_Home_Play_Map = "Mayi_Home_Play_Map";
    public static final String Mayi_Home_Play_More = "Mayi_Home_Play_More";

    /**
     * The banner tap and the banner "more" tap are separate IDs, so each is counted on its own
     * rather than grouped under one event.
     */
    public static final String Mayi_Home_Banner = "Mayi_Home_Banner";
    public static final String Mayi_Home_Banner_More = "Mayi_Home_Banner_More";

    public static final String Mayi_Home_GuessYouLike = "Mayi_Home_GuessYouLike";
    public static final String Mayi_Room_Detail_Removeworry = "Mayi_Room_Detail_Removeworry";
    /**
     * Search and room-list events follow. Each value matches its field name here, so searching the
     * code for the reported string finds the field directly.
     */
    public static final String Mayi_Search_Site_Filled ="Mayi_Search_Site_Filled";
    public static final String Mayi_Roomlist_Banner = "Mayi_Roomlist_Banner";
    public static final String Mayi_Search_Date = "Mayi_Search_Date";
    public static final String Mayi_Search_Date_Today = "Mayi_Search_Date_Today";
    public static final String Mayi_Search_NoDate = "Mayi_Search_NoDate";
    public static final String Mayi_Roomlist_Villa = "Mayi_Roomlist_Villa";
    public static final String Mayi_Search_PersonNum = "Mayi_Search_PersonNum";
    public static final String Mayi_Search_RoomNum = "Mayi_Search_RoomNum";
    public static final String Mayi_Search_Destination = "Mayi_Search_Destination";
    public static final String Mayi_My_Coupon_receive = "Mayi_My_Coupon_receive";

    /**
     * Search filter and room-list sort and filter selections, one ID per option, so each option is
     * counted independently.
     */
    public static final String Mayi_Search_Price = "Mayi_Search_Price";
    public static final String Mayi_Search_RoomWanted = "Mayi_Search_RoomWanted";
    public static final String Mayi_RoomList_Sort = "Mayi_RoomList_Sort";
    public static final String Mayi_RoomList_Suding = "Mayi_RoomList_Suding";
    public static final String Mayi_RoomList_RoomWanted = "Mayi_RoomList_RoomWanted";
    public static final String Mayi_RoomList_SelectSuding = "Mayi_RoomList_SelectSuding";
    public static final String Mayi_RoomList_SelectTuikuan = "Mayi_RoomList_SelectTuikuan";
    public static final String Mayi_RoomList_SelectShipai = "Mayi_RoomList_SelectShipai";
    public static final String Mayi_RoomList_SelectYouxuan = "Mayi_RoomList_SelectYouxuan";
    public static final String Mayi_RoomList_Selectfapiao = "Mayi_RoomList_Selectfapiao";
    /**
     * The field name says "RoomList" but the value says "Roomlist". The value, in its own letter
     * case, is what the backend receives.
     */
    public static final String Mayi_RoomList_Selectlong = "Mayi_Roomlist_Selectlong";
    public static final String Mayi_LandlordHome_OtherRooms = "Mayi_LandlordHome_OtherRooms";
    /**
     * The field name and the value differ here ("Orderist_Checkin" versus "Orderlist_checkin").
     * Search by the value when matching reported data.
     */
    public static final String Mayi_Orderist_Checkin="Mayi_Orderlist_checkin";
    public static final String Mayi_Invoice_Write_personal="Mayi_Invoice_Write_personal";
    public static final String Mayi_Invoice_Write_company="Mayi_Invoice_Write_company";
    public static final String Mayi_Invoice_Write_electronic_personal="Mayi_Invoice_Write_electronic_personal";
    public static final String Mayi_Invoice_Write_electronic_company="Mayi_Invoice_Write_electronic_company";
    public static final String Mayi_Invoice_questionl="Mayi_Invoice_questionl";
    public static final String Mayi_Invoicedetail_edit="Mayi_Invoicedetail_edit";
    /**
     * The value reads "Mayi_checkin_validation", which is not the field name. Only the value is
     * sent.
     */
    public static final String Mayi_heckin_validation="Mayi_checkin_validation";
    public static final String Mayi_Contact_tel="Mayi_Contact_tel";
    public static final String Mayi_Contact_line="Mayi_Contact_line";
    public static final String Mayi_FAQ_contact="Mayi_FAQ_contact";
    /**
     * These carry no Mayi_ prefix and are sent exactly as written, including the lower-case start
     * of my_onlineCustomService.
     */
    public static final String my_onlineCustomService = "my_onlineCustomService";
    public static final String My_Credit = "My_Credit";
    public static final String Operation = "Operation";

    
    /**
     * Order detail screen actions: checking insurance or insured persons, and paying the remaining
     * amount directly or through the helper.
     */
    public static final String OrderDetail_CheckInsurance = "OrderDetail_CheckInsurance";
    public static final String OrderDetail_CheckInsurant = "OrderDetail_CheckInsurant";
    public static final String OrderDetail_PayTheRest = "OrderDetail_PayTheRest";
    public static final String OrderDetail_PayTheRestHelper = "OrderDetail_PayTheRestHelper";

    /**
     * The same two follow-up actions are tracked after booking and after payment, under distinct
     * IDs, so the two entry points stay separate.
     */
    public static final String BookSuccess_AddGuest = "BookSuccess_AddGuest";
    public static final String BookSuccess_OrderDetail = "BookSuccess_OrderDetail";
    public static final String PaySuccess_AddGuest = "PaySuccess_AddGuest";
    public static final String PaySuccess_OrderDetail = "PaySuccess_OrderDetail";

    public static final String Book_NeedInsurance = "Book_NeedInsurance";

    /**
     * Guest and insurant selection screens. Add, edit, delete and confirm each get their own ID.
     */
    public static final String NewGuest_Confirm = "NewGuest_Confirm";
    public static final String ChooseGuest_Edit = "ChooseGuest_Edit";
    public static final String AddGuest_NewGuest = "AddGuest_NewGuest";
    public static final String AddGuest_Confirm = "AddGuest_Confirm";
    public static final String AddGuest_DeleteGuest = "AddGuest_DeleteGuest";

    public static final String ChooseInsurant_Add = "ChooseInsurant_Add";
    public static final String ChooseInsurant_Delete = "ChooseInsurant_Delete";
    public static final String ChooseInsurant_Edit = "ChooseInsurant_Edit";


    /**
     * Insurance list actions on the booking order screen. They are kept separate from the
     * ChooseInsurant_ IDs above, so the same action from different screens is counted apart.
     */
    public static final String Mayi_Bookorder_insurancelist_add = "Mayi_Bookorder_insurancelist_add";
    public static final String Mayi_Bookorder_insurancelist_delete = "Mayi_Bookorder_insurancelist_delete";
    public static final String Mayi_Bookorder_insurancelist_edit="Mayi_Bookorder_insurancelist_edit";

    /**
     * Reports the lodger or landlord daily-active event at most once for each distinct value of
     * DateUtil.getCurrentDate(). The stored date is read and written on the application-wide
     * preferences, not on the passed context. Any type other than the two handled values returns
     * without reporting or writing anything.
     */
    public static void umengDAU(Context context, int type) { //1-住客，2-房东
        String date = DateUtil.getCurrentDate();
        // If the date string is null or empty, there is nothing to compare or store, so the method
        // exits before reading preferences or reporting.
        if (TextUtils.isEmpty(date)) return;
        if (type == 1) {
            // This reads the date last reported for lodgers. The null default and an empty string
            // both count as never reported, because TextUtils.isEmpty treats them alike.
            String DAereaNumbre = MayiApplication.getSharedPreferences()
                    .getString(Statistics.Mayi_Lodger_DAU, null);
            if (TextUtils.isEmpty(DAereaNumbre)) {
                // The event fires before the date is written. If commit() fails to persist it, the
                // stored value stays empty and the next call reports again instead of skipping.
                onEvent(context, Mayi_Lodger_DAU);
                // commit() writes synchronously before the method returns, so an immediate second
                // call already sees today's date and does not report twice.
                MayiApplication.getSharedPreferences()
                        .edit()
                        .putString(Statistics.Mayi_Lodger_DAU, date)
                        .commit();

            } else {
                // Example: the stored value is "day A" and the current value is "day B". They
                // differ, so the event fires and "day B" is stored. A later call while the current
                // value is still "day B" matches and does nothing. The test is plain string
                // equality, so a change in the date string's format also counts as a new date.
                if (!date.equals(DAereaNumbre)) {
                    onEvent(context, Mayi_Lodger_DAU);
                    MayiApplication.getSharedPreferences()
                            .edit()
                            .putString(Statistics.Mayi_Lodger_DAU, date)
                            .commit();
                }
            }
        } else if (type == 2) {

            // This is the same gate applied to the landlord key. The two roles are tracked
            // independently, so one install can report both DAU events for the same date.
            String DAereaNumbre = MayiApplication.getSharedPreferences()
                    .getString(Statistics.Mayi_Landlord_DAU, null);
            if (TextUtils.isEmpty(DAereaNumbre)) {
                onEvent(context, Mayi_Landlord_DAU);
                MayiApplication.getSharedPreferences()
                        .edit()
                        .putString(Statistics.Mayi_Landlord_DAU, date)
                        .commit();

            } else {
                // Only a date that differs from the stored landlord date reports and overwrites
                // it. An equal date leaves both the event and the preference untouched.
                if (!date.equals(DAereaNumbre)) {
                    onEvent(context, Mayi_Landlord_DAU);
                    MayiApplication.getSharedPreferences()
                            .edit()
                            .putString(Statistics.Mayi_Landlord_DAU, date)
                            .commit();
                }
            }
        }
    }

    /**
     * Reports a bare event with no attributes. Any string is accepted as the ID, not only the
     * constants declared here.
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Attaches a single label string to the event, passed through as given.
     */
    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    /**
     * Attaches key/value attributes to the event. The map is handed straight to MobclickAgent with
     * no filtering or copying in this method.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }
    //门锁
    public static final String ZS_InteligentLockList_ApplyLock="ZS_InteligentLockList_ApplyLock";//智能门锁列表-申请门锁
    /**
     * Smart-lock events for landlords. Like the other ZS_ constants below, each value is identical
     * to its field name.
     */
    public static final String ZS_InteligentLockList_PSWManagerment="ZS_InteligentLockList_PSWManagerment";//智能门锁列表-密码管理
    public static final String ZS_InteligentLock_PSWManagerment_DeletePSW="ZS_InteligentLock_PSWManagerment_DeletePSW";//密码管理-删除密码
    public static final String ZS_InteligentLock_PSWManagerment_SendPSW="ZS_InteligentLock_PSWManagerment_SendPSW";//密码管理-发送密码
    public static final String ZS_InteligentLock_PSWManagerment_EditPSW="ZS_InteligentLock_PSWManagerment_EditPSW";//密码管理-修改密码
    /**
     * Password creation is split by whether an order was chosen, giving two IDs where the screen
     * has one action.
     */
    public static final String ZS_InteligentLock_CreatePSW_ChooseOrder_NoOrder="ZS_InteligentLock_CreatePSW_ChooseOrder_NoOrder";//密码管理-无订单创建密码
    public static final String ZS_InteligentLock_CreatePSW_ChooseOrder_Order="ZS_InteligentLock_CreatePSW_ChooseOrder_Order";//密码管理-有订单创建密码
    public static final String ZS_InteligentLock_PSWManagerment_OpenRecord="ZS_InteligentLock_PSWManagerment_OpenRecord";//密码管理-开锁历史
    public static final String ZS_InteligentLock_PSWManagerment_TemporaryPSW="ZS_InteligentLock_PSWManagerment_TemporaryPSW";//密码管理-紧急临时密码
    public static final String ZS_InteligentLock_PSWManagerment_EditAdminPSW="ZS_InteligentLock_PSWManagerment_EditAdminPSW";//密码管理-修改管理员密码
    /**
     * The admin password submit has its own ID, apart from opening the edit screen, so the two
     * steps can be compared.
     */
    public static final String ZS_InteligentLock_EditAdminPSW_Submit="ZS_InteligentLock_EditAdminPSW_Submit";//修改管理员密码-提交
    public static final String ZS_InteligentLock_PSWManagerment_CreatePSW="ZS_InteligentLock_PSWManagerment_CreatePSW";//密码管理-创建密码
    public static final String ZS_IM_SendPhone="ZS_IM_SendPhone";//IM发送手机号
    /**
     * Password sending is tracked per channel: SMS and IM each have an ID.
     */
    public static final String ZS_InteligentLock_SendPSW_ViaSMS="ZS_InteligentLock_SendPSW_ViaSMS";//短信发送密码
    public static final String ZS_InteligentLock_SendPSW_ViaIM="ZS_InteligentLock_SendPSW_ViaIM";//IM发送密码
    /**
     * Unlike its neighbours, this value is lower-case and does not match the field name. The
     * lower-case string is what is reported.
     */
    public static final String IM_MAYI_LOGIN_ERROR="im_mayi_login_error"; //IM登录错误

    //消息
    public static final String ZS_Message_AutoReplyList="ZS_Message_AutoReplyList";//消息-自动回复列表
    /**
     * Message screen actions.
     */
    public static final String ZS_Message_CheckOrder="ZS_Message_CheckOrder";//消息-查看订单

    //支付
    public static final String ZS_Pay_LockDepositBack="ZS_Pay_LockDepositBack";//押金退款

    //蚂蚁管家
    public static final String ZS_Mine_ManageSystem="ZS_Mine_ManageSystem";//我在蚂蚁-蚂蚁管家
    /**
     * Entries on the landlord's "mine" page, one ID for each destination.
     */
    public static final String ZS_Mine_IntelligentLock="ZS_Mine_IntelligentLock";//我在蚂蚁-智能门锁
    public static final String ZS_Mine_PayCenter="ZS_Mine_PayCenter";//我在蚂蚁-收入中心
    public static final String ZS_Mine_Cooperation="ZS_Mine_Cooperation";//我在蚂蚁-互助空间
    public static final String ZS_Mine_CommentsManagerment="ZS_Mine_CommentsManagerment";//我在蚂蚁-互评管理

    //信用
    public static final String ZS_PayRulePopup_Strict="ZS_PayRulePopup_Strict";//条款-严格
    /**
     * Pay-rule popup choices and credit profile actions. Each choice is its own ID, not a label on
     * a shared event.
     */
    public static final String ZS_PayRulePopup_No="ZS_PayRulePopup_No";//条款-不需要
    public static final String ZS_CreditData_PaySet="ZS_CreditData_PaySet";//资料-到付设置
    public static final String ZS_CreditData_SubmitAuthentication="ZS_CreditData_SubmitAuthentication";//资料-提交认证
    public static final String ZS_CreditData_Refund="ZS_CreditData_Refund";//资料-保证金设置
    public static final String ZS_CreditData_SubmitProfile="ZS_CreditData_SubmitProfile";//资料-提交资料

    //付款中心
    public static final String ZS_PayCenter_Remaining="ZS_PayCenter_Remaining";//付款中心-余额
    /**
     * Balance and payment-record entries in the pay center.
     */
    public static final String ZS_PayCenter_PayRecord="ZS_PayCenter_PayRecord";//付款中心-收付款记录

    //结算单据
    public static final String ZS_PayRemaining_Bill="ZS_PayRemaining_Bill";//余额-结算单据


    //互助空间
    //保洁
    public static final String ZS_CleanHome_CleanPlan="ZS_CleanHome_CleanPlan";//互助首页-保洁方案
    /**
     * Cleaning-help flow: home page entries, publishing a request, handling helpers, then placing
     * and paying for an order.
     */
    public static final String ZS_CleanHome_CleanCoupon="ZS_CleanHome_CleanCoupon";//互助首页-保洁代金券
    public static final String ZS_CleanHome_OrderList="ZS_CleanHome_OrderList";//互助首页-订单列表
    public static final String ZS_CreateCleanHelp_ViewRules="ZS_CreateCleanHelp_ViewRules";//发布保洁求助-房间页查看保洁服务规则
    public static final String ZS_CreateCleanHelp_Publish="ZS_CreateCleanHelp_Publish";//发布保洁求助-发布求助信息
    public static final String ZS_PublishedHelp_CleanHelpFindTheRight="ZS_PublishedHelp_CleanHelpFindTheRight";//已发布求助-保洁求助-找到合适保洁
    public static final String ZS_ReceivedHelp_ContactDealedCleanHelp="ZS_ReceivedHelp_ContactDealedCleanHelp";//已发布求助-保洁求助-找到合适保洁-联系已处理保洁帮助人
    public static final String ZS_ReceivedHelp_ContactNodealCleanHelp="ZS_ReceivedHelp_ContactNodealCleanHelp";//我要帮助页-保洁求助-联系未处理保洁帮助人
    public static final String ZS_PublishedHelp_CancelCleanHelp="ZS_PublishedHelp_CancelCleanHelp";//已发布求助-保洁求助-取消保洁任务
    public static final String ZS_PlaceCleaningOrder_UnsubscribeRules="ZS_PlaceCleaningOrder_UnsubscribeRules";//下单页-退订条款
    /**
     * Payment method choice is recorded as separate IDs rather than one event with a label.
     */
    public static final String ZS_PlaceCleaningOrder_Alipay="ZS_PlaceCleaningOrder_Alipay";//下单页-支付宝支付
    public static final String ZS_PlaceCleaningOrder_LaterPay="ZS_PlaceCleaningOrder_LaterPay";//下单页-到付
    public static final String ZS_CleaningList_CallCleaner="ZS_CleaningList_CallCleaner";//保洁详情-保洁列表-电话阿姨
    public static final String ZS_CleaningDetail_CallCleaner="ZS_CleaningDetail_CallCleaner";//保洁详情-下单页-联系阿姨（订单详情页面）

    /**
     * Actions on the cleaning order detail screen.
     */
    public static final String ZS_CleaningDetail_CancelOrder="ZS_CleaningDetail_CancelOrder";//保洁详情-取消订单
    public static final String ZS_CleaningDetail_ToPay="ZS_CleaningDetail_ToPay";//待支付

    //经纪人
    public static final String ZS_CreateEntertainHelp_Publish="ZS_CreateEntertainHelp_Publish";//发布经纪人助手-预约页面-发布助手信息
    /**
     * Broker-help flow. It mirrors the cleaning-help IDs above with "Entertain" in place of
     * "Clean".
     */
    public static final String ZS_CreateEntertainHelp_ViewRules="ZS_CreateEntertainHelp_ViewRules";//查看经纪人助手服务规则
    public static final String ZS_PublishedHelp_EntertainHelpFindTheRight="ZS_PublishedHelp_EntertainHelpFindTheRight";//已发布求助-经纪人-找到合适经纪人
    public static final String ZS_ReceivedHelp_ContactDealedEntertainHelp="ZS_ReceivedHelp_ContactDealedEntertainHelp";//已发布求助-经纪人-找到合适经纪人-联系已处理经纪人
    public static final String ZS_ReceivedHelp_ContactNodealEntertainHelp="ZS_ReceivedHelp_ContactNodealEntertainHelp";//我要帮助页-经纪人-联系未处理经纪人
    public static final String ZS_PublishedHelp_CancelEntertainHelp="ZS_PublishedHelp_CancelEntertainHelp";//已发布求助-经纪人-取消经纪人任务

    //保洁评论经纪人评论
    public static final String ZS_Comments_ReferRules="ZS_Comments_ReferRules";//互评详情-参考规则
    /**
     * Actions on the mutual comment detail and management screens.
     */
    public static final String ZS_CommentsDetails_CommentsArea_Rules="ZS_CommentsDetails_CommentsArea_Rules";//互评详情-点评区域参考细则
    public static final String ZS_CommentsDetails_CheckOrderDetails="ZS_CommentsDetails_CheckOrderDetails";//互评详情-点评区域-查看订单详情
    public static final String ZS_CommentsDetails_CheckCustomerDetails="ZS_CommentsDetails_CheckCustomerDetails";//互评详情-点评区域-查看客户详情
    public static final String ZS_CommentsDetails_SubmitComments="ZS_CommentsDetails_SubmitComments";//互评详情-点评区域-提交点评
    public static final String ZS_CommentsDetails_RequestForComments="ZS_CommentsDetails_RequestForComments";//申请修改互评详情
    public static final String ZS_CommentsManagerment_CheckCommentsDetails="ZS_CommentsManagerment_CheckCommentsDetails";//互评管理-查看互评详情

    //发布帮助
    public static final String ZS_ReceivedHelp_RoomDetail="ZS_ReceivedHelp_RoomDetail";//我要帮助-房间-房间详情
    /**
     * Help request events: viewing a room received for help, contacting helpers and choosing the
     * help type when publishing.
     */
    public static final String ZS_ReceivedHelp_RoomAdress="ZS_ReceivedHelp_RoomAdress";//我要帮助-房间-地址
    public static final String ZS_PublishedHelp_ContactHelper="ZS_PublishedHelp_ContactHelper";//已发布求助-联系帮助人
    public static final String ZS_PublishedHelp_CreateHelp="ZS_PublishedHelp_CreateHelp";//发布帮助-发布求助
    public static final String ZS_PublishedHelp_SelectClean="ZS_PublishedHelp_SelectClean";//发布帮助-选择保洁
    public static final String ZS_PublishedHelp_SelectEntertain="ZS_PublishedHelp_SelectEntertain";//发布帮助-选择经纪人

    //约房管家
    public static final String ZS_OrderDetails_CreateFaceOrder="ZS_OrderDetails_CreateFaceOrder";//订单详情页-蚂蚁约房管家
    /**
     * The order detail and order list screens share action names with different prefixes, so the
     * source screen stays distinguishable.
     */
    public static final String ZS_OrderDetails_CommentGuests="ZS_OrderDetails_CommentGuests";//订单详情页-点评房客
    public static final String ZS_OrderList_CreateFaceOrder="ZS_OrderList_CreateFaceOrder";//订单列表页-蚂蚁约房管家
    public static final String ZS_Order_Microshop="ZS_Order_Microshop";//蚂蚁约房管家--面交微店--立即创建
     public static final String ZS_OrderList_CommentGuests="ZS_OrderList_CommentGuests";//订单列表-点评房客

//面交订单详情页
     public static final String ZS_FaceOrderDetails_SendCheckWays="ZS_FaceOrderDetails_SendCheckWays";//面交订单详情-发送收验方式

     //约房管家
     public static final String ZS_CreateFaceOrder_Introduction="ZS_CreateFaceOrder_Introduction";//创建面交订单-简介


    //合作
    public static final String ZS_Cooperation_ReceivedHelp="ZS_Cooperation_ReceivedHelp";//合作-领取帮助列表
    /**
     * Cooperation area entries and the pages that show its introduction and agreement.
     */
    public static final String ZS_Cooperation_PublishedHelp="ZS_Cooperation_PublishedHelp";//合作-已发布求助
    public static final String ZS_Cooperation_ViewIntroduce="ZS_Cooperation_ViewIntroduce";//合作-查看合作介绍
    public static final String ZS_Cooperation_ViewAgreement="ZS_Cooperation_ViewAgreement";//合作-查看互助合作协议

    //管理系统
    public static final String ZS_ManageSystem_House="ZS_ManageSystem_House";//管理系统-房源
    /**
     * Management system entries, one ID for each section.
     */
    public static final String ZS_ManageSystem_BestHouse="ZS_ManageSystem_BestHouse";//管理系统-优选房源
    public static final String ZS_ManageSystem_Instruction="ZS_ManageSystem_Instruction";//管理系统-指引
    public static final String ZS_ManageSystem_170="ZS_ManageSystem_170";//管理系统-170特权
    public static final String ZS_ManageSystem_Credit="ZS_ManageSystem_Credit";//管理系统-信用管理
    public static final String ZS_ManageSystem_Order="ZS_ManageSystem_Order";//管理系统-订单
    public static final String ZS_ManageSystem_Fulfillment="ZS_ManageSystem_Fulfillment";//管理系统-履约

    //房源
    public static final String ZS_HouseData_AskRate="ZS_HouseData_AskRate";//申请房源价格-发起申请
    /**
     * Listing data actions and the listing, order and fulfillment guide entries.
     */
    public static final String ZS_HouseData_ApplyRealShot="ZS_HouseData_ApplyRealShot";//完善房源资料-申请实拍
    public static final String ZS_HouseData_ImproveQuality="ZS_HouseData_ImproveQuality";//完善房源资料-提升质量
    public static final String ZS_HouseData_Instruction="ZS_HouseData_Instruction";//房源指引

    //订单
    public static final String ZS_OrderData_Instruction="ZS_OrderData_Instruction";//订单指引

    //履约
    public static final String ZS_FulfillmentData_Instruction="ZS_FulfillmentData_Instruction";//履约-履约指引

    //最佳房源特权
    public static final String ZS_BestHousePrivilege_Instruction="ZS_BestHousePrivilege_Instruction";//最佳房源特权-推广指引
    /**
     * Requirement pages of the best-listing privilege, kept apart for host and listing.
     */
    public static final String ZS_BestHousePrivilege_HostRequirement="ZS_BestHousePrivilege_HostRequirement";//最佳房源特权-房东要求
    public static final String ZS_BestHousePrivilege_HouseRequirement="ZS_BestHousePrivilege_HouseRequirement";//最佳房源特权-房源要求

    //170特权
    public static final String ZS_170Privilege_InstructionTop="ZS_170Privilege_InstructionTop";//170特权-开通170指引（顶部）
    /**
     * The same guide is tracked from two positions, top and bottom, under separate IDs, so each
     * position's taps are counted on their own.
     */
    public static final String ZS_170Privilege_InstructionBottom="ZS_170Privilege_InstructionBottom";//170特权-开通170指引（底部）

}
