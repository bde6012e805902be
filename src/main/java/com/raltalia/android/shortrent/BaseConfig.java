/*
 * Holds shared string constants: keys for intent extras and saved values, page addresses, file
 * suffixes, payment type names, distance units and display titles. Code that writes a value under
 * one of these keys and code that reads it back must use the same constant, so changing a string
 * here changes both sides at once.
 */
package com.raltalia.android.shortrent;

public class BaseConfig {

	/**
	 * Keys for extras carried by notification, city list and download intents; the download keys'
	 * strings drop the EXTRA_ prefix that their constant names carry.
	 */
	public static final String EXTRA_NOTIFY_ID = "EXTRA_NOTIFY_ID";
	public static final String EXTRA_CITY_LIST = "EXTRA_CITY_LIST";
	public static final String EXTRA_DOWNLOAD_URL = "DOWNLOAD_URL";
	public static final String EXTRA_DOWNLOAD_MSG = "DOWNLOAD_MSG";
	public static final String EXTRA_DOWNLOAD_VERSIONCODE = "DOWNLOAD_VERSIONCODE";
	public static final String EXTRA_DOWNLOAD_VERSIONNAME = "DOWNLOAD_VERSIONNAME";

	/**
	 * Suffixes include the leading dot, so they can be appended to or matched against file names
	 * directly.
	 */
	public static final String IMAGE_ENDWITH_PNG = ".png";
	public static final String IMAGE_ENDWITH_JPG = ".jpg";
	public static final String WEB_URL_QA = "http://www.rental.example/resourcesWap/page/disabuse.html";
	public static final String WEB_URL_SAFEGUARD = "http://www.rental.example/resourcesWap/page/safeguard.html";
	public static final String WEB_URL_DEAL = "http://www.rental.example/resourcesWap/page/deal.html";

	/**
	 * This key and the others below that lack final can be reassigned at runtime by any code;
	 * every later put and get then uses the new value, so both ends of an extra change together.
	 */
	public static String EXTRA_KEY_CITY_NAME = "EXTRA_KEY_CITY_NAME";
    public static final String EXTRA_PARAM_LAT = "latitude";
    public static final String EXTRA_PARAM_LON = "longitude";
	
	public static String CITY_NAME = "CITY_NAME";
	public static String CITY_ID = "CITY_ID";
	public static String CITY_PINYIN = "CITY_PINYIN";
	public static String IS_FROM_NEAR = "is_from_near";
	public static String DETAIL_ROOM_RESOURCE_ID = "detail_room_resource_id";
	public static String DETAIL_ROOM_RESOURCE_OBJ = "detail_room_resource_obj";
	public static String DETAIL_ROOM_DESCRIBE_OBJ = "detail_room_resource_cribite_obj";
	public static String ENTER_IS_WHERE_PAGE = "enter_is_where_page";
	public static String SESSION_DATA = "session_data";
	public static String IS_SU_DING = "is_su_ding";
	public static String START_DATE = "start_date";
	public static String END_DATE = "end_date";
	public static String DATE_ENTY = "date_enty";
	public static String FIND_DATE_STRING = "find_date_String";
	public static String ORDER_OBJ = "order_obj";
	public static String ORDER_ID = "order_id";
	public static String RECEIVER_DATE = "receiver_date";
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	/**
	 * Payment type names kept as plain strings; code comparing a payment type against them must
	 * match case and spelling exactly.
	 */
	public static String PAY_TYPE_SECURE = "secure";
	public static String PAY_TYPE_WAP = "wap";
	public static String PAY_TYPE_ZEROPAY = "zeropay";

	public static String ERROR_NAME = "error";

	public static final String ORDER_TENANT_NAME = "tenant_name";
	public static final String ORDER_LIST_POWERINFO = "order_list_powerinfo"; // 加强权限
	public static final String APP_UPDATE_TIME = "app_update_time";

	public static final String DISPLAY_PICTURES = "display_pictures";// 只显示已审核图片
	public static final String FIRST_PAGE = "first_page";
	public static final String GUIDE_VERSION = "guide_version";
	public static final String UNREAD_NOTICE_COUNT = "unread_notice_count";
	public static final String UNREAD_COUPON_COUNT = "unread_coupon_count";

	/**
	 * Unit suffixes for distances: metres and kilometres.
	 */
	public static final String DISTANCE_METER = "米";
	public static final String DISTANCE_K_METER = "千米";

	/**
	 * Each array holds two display labels in a fixed order.
	 */
	public static final String[] TITLE = {"手机号码登录", "蚂蚁账号登录"};
	public static final String[] TITLE_COLLECT = {"我的收藏", "浏览记录"};
	public static final String DUPLICATE = "duplicate";

	public static final String ACTION_UPDATE_APP = "ACTION_UPDATE_APP";
}
