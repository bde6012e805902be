/*
 * Turns a received push payload into screen launches. jumpActivity reads the push type and id,
 * reports the push, and then builds a two-intent stack. The home tab activity sits at the bottom
 * and a type-specific screen sits on top, and both are started together through startActivities.
 * Several cases also refresh app-wide counters or badges, or write ids into static fields of the
 * target activity, before the launch. getHomePageIntent supplies the tab-activity intent for both
 * slots and marks the user type from the push type's range. getTopActivity lets the quick-find
 * case detect when the answer screen is already in front and broadcast to it instead of opening a
 * new one.
 */
package com.raltalia.android.shortrent.push;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.AppSwitchTabActivity;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.PushFilterBean;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.order.OrderStatus;
import com.raltalia.android.shortrent.modules.home.activity.HomeGuessLikeListActivity;
import com.raltalia.android.shortrent.modules.home.activity.PlayDetailActivity;
import com.raltalia.android.shortrent.modules.home.activity.SubjectDetailActivity;
import com.raltalia.android.shortrent.modules.quickfind.activitys.MyQuickFind;
import com.raltalia.android.shortrent.pages.mynotice.activity.SessionListActivity;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.android.shortrent.push.activity.CleanServiceOrderDetailPushHandleActivity;
import com.raltalia.android.shortrent.push.activity.CouponListPushNotificationHandleActivity;
import com.raltalia.android.shortrent.push.activity.CouponNotificationHandleActivity;
import com.raltalia.android.shortrent.push.activity.MessageNotificationHandleActivity;
import com.raltalia.android.shortrent.push.activity.OrderDetailPushNotificationHandleActivity;
import com.raltalia.android.shortrent.push.activity.OrderNotificationHandleActivity;
import com.raltalia.android.shortrent.push.activity.QuickFindNotificationHandleActivity;
import com.raltalia.android.shortrent.push.activity.RefundDetailHandleActivity;
import com.raltalia.android.shortrent.push.activity.RoomDetailPushNotificationHandleActivity;
import com.raltalia.android.shortrent.push.activity.RoomListPushNotificationHandleActivity;
import com.raltalia.android.shortrent.push.activity.SelectCheckinPersonNotificationHandleActivity;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.common.BaseApplication;
import com.raltalia.landlord.pages.order.activitys.NewOrderDetailActivity;
import com.raltalia.landlord.pages.setting.cleanService.activity.CleanServiceOrderListActivity;
import com.raltalia.landlord.pages.setting.comment.activity.CommentDetailActivity;
import com.raltalia.landlord.pages.setting.landlordmanagement.activity.LandlordManagementMainActivity;
import com.raltalia.landlord.pages.setting.landlordnotice.LandlordNoticeListActivity;
import com.raltalia.landlord.pages.setting.quickbook.QuickBookSettingActivity;
import com.raltalia.landlord.pages.setting.smartcheckin.activity.ScanFaceOrderDetailActivity;
import com.raltalia.landlord.pages.webview.WebViewActivity;

import org.json.JSONObject;

import java.util.List;

/**
 * A static-only helper that keeps no state of its own. The state it touches lives in the
 * application singleton, its managers and static fields of the target activities.
 */
public class NotifyJumpUtills {

	/**
	 * Guest-side codes run from 0 to 23. Values 8 and 9 have no constant, so they fall to the
	 * default case and open nothing.
	 */
	private static final int PUSH_TYPE_BROADCAST_MESSAGE = 0;

	private static final int PUSH_TYPE_IM_MESSAGE = 1;

	private static final int PUSH_TYPE_ORDER_STATE_CHANGE = 2;

	private static final int PUSH_TYPE_COUPON_STATE_CHANGE = 3;

	private static final int PUSH_TYPE_COUPON_NEW_CHANGE = 4;

	private static final int PUSH_TYPE_APPRAISE = 5;

	private static final int PUSH_TYPE_ADVERTISEMENT = 6;

	private static final int PUSH_TYPE_QUICK_FIND = 7;

	private static final int PUSH_TYPE_HOME = 10;
	
	private static final int PUSH_TYPE_ROOM_LIST = 11;
	
	private static final int PUSH_TYPE_ROOM_DETAIL = 12;
	
	private static final int PUSH_TYPE_COUPON_LIST = 13;
	
	private static final int PUSH_TYPE_HUANXIN_CALL = 14;
	
	private static final int PUSH_TYPE_ORDER_PRICE_CHANGES = 15;
	
	private static final int PUSH_TYPE_DEDUCT_DEPOSIT = 16;

	private static final int PUSH_TYPE_REFUND_DETAIL = 17;

	private static final int PUSH_TYPE_GUESS_LIKE = 18;
	
	private static final int PUSH_TYPE_HOT_PLAY = 19;

	private static final int PUSH_TYPE_WAP = 20;
	
	private static final int PUSH_TYPE_MY_QUICK_FIND_LIST = 21;
	
	private static final int PUSH_TYPE_SELECT_CHECKIN_PERSON_LIST = 22;

	private static final int PUSH_TYPE_SUBJECT_DETAIL = 23;

	/**
	 * Landlord-side codes are all above 1000, which is the split getHomePageIntent uses to pick
	 * the user type.
	 */
	private static final int PUSH_TYPE_HOMEPAGE_MESSAGE_LANDLORD = 1100;

	private static final int PUSH_TYPE_ADVERTISEMENT_LANDLORD = 1004;

	private static final int PUSH_TYPE_VOICE_CALL_LANDLORD = 1008;

	private static final int PUSH_TYPE_IM_MESSAGE_LANDLORD = 1001;

	private static final int PUSH_TYPE_NEW_ORDER_LANDLORD = 1002;

	private static final int PUSH_TYPE_RECEIVE_ORDER_LANDLORD = 1003;

	private static final int PUSH_TYPE_INSURE_MESSAGE_LANDLORD = 1009;

	private static final int PUSH_TYPE_LANDLORD_NOTICE_LANDLORD = 1010;
	
	private static final int PUSH_TYPE_DEDUCT_DEPOSIT_LANDLORD = 1011;
	
	private static final int PUSH_TYPE_REAL_PHOTO_LANDLORD = 1012;
	
	private static final int PUSH_TYPE_QUICK_BOOK_SETTING_LANDLORD = 1013;
	
	private static final int PUSH_TYPE_RECEIVER_HELP_LANDLORD = 1014;
	
	private static final int PUSH_TYPE_SEND_HELP_LANDLORD = 1015;
	
	private static final int PUSH_TYPE_MANAGEMENT_SYSTEM_LANDLORD = 1016;
	
	private static final int PUSH_TYPE_CLEAN_SERVICE = 1017;
	
	private static final int PUSH_TYPE_COMMENT_DETAIL = 1018;

	private static final int PUSH_TYPE_CLEAN_SERVICE_LIST = 1019;

	private static final int PUSH_TYPE_SCAN_FACE_ORDER_DETAIL = 1020;

	/**
	 * Dispatches one push payload. Each handled case fills the second intent slot and starts both
	 * slots at once. Cases that bail out (no account, missing id, other flags) return without
	 * opening anything.
	 */
	public static void jumpActivity(JSONObject json) {
		// optInt yields 0 for a missing key, so a payload without pushType lands in the
		// broadcast-message case and just opens the home stack.
		int pushType = json.optInt("pushType");
		int pushid = json.optInt("pushid");
		// The report is sent before any check, so every push is reported even when nothing is
		// opened later (logged out, empty url, unknown type).
		ReportUtils.getInstance().reportPush(pushid, pushType, 0, 1);
		// Slot 0 is the home root and slot 1 is the target. startActivities puts slot 1 on top
		// with slot 0 beneath it, so Back from the target returns to home.
		Intent[] intents = new Intent[2];
		Intent mainIntent = getHomePageIntent(pushType);
		// setFlags replaces the flags set in getHomePageIntent, so CLEAR_TOP is dropped here and
		// only NEW_TASK remains. NEW_TASK is required when starting from an application context.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.addCategory(Intent.ACTION_MAIN);
		// Only for type 22, and only when getAppSatus for this package returns 3, is the home
		// intent started on its own first. The case below starts it again inside the stack if an
		// account exists.
		if (BaseApplication.getInstance().getAppSatus(
				MayiApplication.getContext(),
				"com.raltalia.android.shortrent") == 3 && pushType == 22) {
			MayiApplication.getContext().startActivity(mainIntent);
		}
		intents[0] = mainIntent;
		Intent intent = null;
		// Shared across cases with -1 as the start value. Each case that needs an order id reads
		// its own key before use.
		long orderId = -1;
		switch (pushType) {
		case PUSH_TYPE_BROADCAST_MESSAGE:
			// Both slots are home intents. Slot 1 keeps the CLEAR_TOP flag from getHomePageIntent,
			// unlike slot 0.
			intents[1] = getHomePageIntent(pushType);
			MayiApplication.getContext().startActivities(intents);
			break;
		case PUSH_TYPE_HOME:
			intents[1] = getHomePageIntent(pushType);
			MayiApplication.getContext().startActivities(intents);
			break;

		case PUSH_TYPE_IM_MESSAGE:
			intent = getHomePageIntent(pushType);
			// The tab extra is the only difference from the plain home case.
			intent.putExtra("extra_target_tab", 1);
			intents[1] = intent;
			MayiApplication.getContext().startActivities(intents);
			break;

		case PUSH_TYPE_ORDER_STATE_CHANGE:

			// With no account nothing is launched, although the push was already reported. The
			// same empty-branch pattern repeats in later guest cases.
			if (MayiApplication.getInstance().getAccount() == null) {
			} else {
				// This case reads the lowercase key orderid, while the other order cases read oId.
				orderId = json.optLong("orderid");
				int orderState = json.optInt("state", 0);
				String stateAlias = null;
				// Only the canceled state gets an alias. Every other state passes a null alias
				// extra.
				if (orderState == OrderStatus.StateCanceled.getValue()) {
					stateAlias = "订单已取消";
				}

				intent = new Intent(MayiApplication.getContext(),
						OrderNotificationHandleActivity.class);
				intent.putExtra("order_id", orderId);
				intent.putExtra("order_state_alias", stateAlias);
				intent.putExtra("pushid", pushid);
				intent.putExtra("pushType", pushType);
				intents[1] = intent;

				MayiApplication.getContext().startActivities(intents);
			}
			break;

		case PUSH_TYPE_COUPON_STATE_CHANGE:
			// The coupon refresh runs only when the payload has a non-empty msg and some activity
			// is current. The launch below happens either way.
			if (!TextUtils.isEmpty(json.optString("msg"))) {
				if (MayiApplication.getCurrentActivity() != null) {
					int couponType = json.optInt("coupontype");
					MayiApplication.getInstance().getCouponManager()
							.setCouponType(couponType);
					MayiApplication.getInstance().getCouponManager()
							.updateCoupon();
				}
			}

			intent = new Intent(MayiApplication.getContext(),
					CouponNotificationHandleActivity.class);
			intent.putExtra("pushid", pushid);
			// This target sets NEW_TASK itself; the new-coupon case below does not.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("pushType", pushType);
			intents[1] = intent;
			MayiApplication.getContext().startActivities(intents);
			break;

		case PUSH_TYPE_COUPON_NEW_CHANGE:
			intent = new Intent(MayiApplication.getContext(),
					CouponNotificationHandleActivity.class);
			intent.putExtra("pushid", pushid);
			intent.putExtra("pushType", pushType);
			intents[1] = intent;
			MayiApplication.getContext().startActivities(intents);
			break;

		case PUSH_TYPE_APPRAISE:

			if (MayiApplication.getInstance().getAccount() == null) {
			} else {
				orderId = json.optLong("oId");

				intent = new Intent(MayiApplication.getContext(),
						OrderDetailActivity.class);

				intent.putExtra("order_id", orderId);
				intent.putExtra("pushid", pushid);
				intent.putExtra("pushType", pushType);
				intents[1] = intent;

				MayiApplication.getContext().startActivities(intents);
			}
			break;

		case PUSH_TYPE_ADVERTISEMENT:

			// 刷新固定按钮的消息条数
			MayiApplication.getInstance().saveUnreadNoticeCount();

			// 刷新优惠券、活动中心角标。
			MayiApplication.getInstance().getCouponManager()
					.executegetUnreadNum();

			intent = new Intent(MayiApplication.getContext(),
					SessionListActivity.class);
			intent.putExtra("pushid", pushid);
			intent.putExtra("pushType", pushType);
			intents[1] = intent;
			MayiApplication.getContext().startActivities(intents);
			break;

		case PUSH_TYPE_QUICK_FIND:
			// A missing qId reads as 0, which skips both the launch and the count refresh.
			long qId = json.optLong("qId");
			if (qId != 0) {
				if (MayiApplication.getInstance().getAccountManager()
						.getAccount() != null) {
					// If the answer screen is already on top, nothing new is opened. A broadcast
					// carrying qId as a string goes to that screen instead; any other top activity
					// gets the handler stack.
					if (getTopActivity(MayiApplication.getContext()).equals(
							"com.raltalia.android.shortrent.modules.quickfind.activitys.LandlordAnswerActiviy")) {
						Intent i = new Intent();
						i.putExtra("qId", qId + "");
						i.putExtra("pushid", pushid);
						i.setAction("com.raltalia.android.shortrent.landlord.answered");
						MayiApplication.getInstance().getApplicationContext()
								.sendBroadcast(i);
					} else {
						intent = new Intent(MayiApplication.getContext(),
								QuickFindNotificationHandleActivity.class);
						// The long id goes through its decimal string into an int extra, so this
						// holds only for ids within int range, e.g. 12345 becomes "12345" and then
						// 12345.
						intent.putExtra("quickOrderId",
								Integer.parseInt(qId + ""));
						// The ticket comes from the account checked non-null above.
						intent.putExtra("ticket", MayiApplication
								.getInstance().getAccountManager()
								.getAccount().getTicket());
						intent.putExtra("pushid", pushid);
						intent.putExtra("pushType", pushType);
						intents[1] = intent;

						MayiApplication.getContext().startActivities(intents);
					}
				}

				// The count refresh runs for any non-zero qId, including when no account is logged
				// in.
				MayiApplication.getInstance().getQuickFindManager()
						.refreshQuickFindCount();
			}
			break;
			
		case PUSH_TYPE_ROOM_LIST:
			String cName = json.optString("cName");
			String filter = json.optString("filter");
			Intent i = new Intent(MayiApplication.getContext(), RoomListPushNotificationHandleActivity.class);
			// The city pinyin is stored in the target's static field as well as in the extra.
			RoomListPushNotificationHandleActivity.cName = cName;
			i.putExtra("cName", cName);
			i.putExtra("filter", filter);
			i.putExtra("pushid", pushid);
			i.putExtra("pushType", pushType);
			intents[1] = i;
			MayiApplication.getContext().startActivities(intents);
			break;
			
		case PUSH_TYPE_ROOM_DETAIL:
			long oId = json.optLong("oId");
			// A missing or non-positive oId opens nothing.
			if (oId > 0) {
				Intent i1 = new Intent(MayiApplication.getContext(), RoomDetailPushNotificationHandleActivity.class);
				// The id goes into the target's static field as well as the oId extra.
				RoomDetailPushNotificationHandleActivity.oId = oId;
				i1.putExtra("oId", oId);
				i1.putExtra("pushid", pushid);
				i1.putExtra("pushType", pushType);
				intents[1] = i1;
				MayiApplication.getContext().startActivities(intents);
			}
			break;
			
		case PUSH_TYPE_COUPON_LIST:
			// Unread counts are refreshed before the coupon list is opened.
			MayiApplication.getInstance().getCouponManager().executegetUnreadNum();
			Intent i2 = new Intent(MayiApplication.getContext(), CouponListPushNotificationHandleActivity.class);
			i2.putExtra("pushid", pushid);
			i2.putExtra("pushType", pushType);
			intents[1] = i2;
			MayiApplication.getContext().startActivities(intents);
			break;
			
		case PUSH_TYPE_HUANXIN_CALL:
			Intent i3 = new Intent(MayiApplication.getContext(), MessageNotificationHandleActivity.class);
			i3.putExtra("pushid", pushid);
			i3.putExtra("pushType", pushType);
			intents[1] = i3;
			MayiApplication.getContext().startActivities(intents);
			break;
			
		case PUSH_TYPE_ORDER_PRICE_CHANGES:
			if (MayiApplication.getInstance().getAccount() == null) {
			} else {
				orderId = json.optLong("oId");

				intent = new Intent(MayiApplication.getContext(),
						OrderDetailActivity.class);

				intent.putExtra("order_id", orderId);
				intent.putExtra("pushid", pushid);
				intent.putExtra("pushType", pushType);
				intents[1] = intent;

				MayiApplication.getContext().startActivities(intents);
			}
			break;

		case PUSH_TYPE_DEDUCT_DEPOSIT:
			if (MayiApplication.getInstance().getAccount() == null) {
			} else {
				orderId = json.optLong("oId");
				json.optInt("amt");
				int more = json.optInt("more");
				// Only a more value of 0, which includes a missing key, opens order detail. Any
				// other value ends the case without a launch.
				if(more == 0){
					intent = new Intent(MayiApplication.getContext(),OrderDetailActivity.class);
					intent.putExtra("order_id", orderId);
					intent.putExtra("pushid", pushid);
					intent.putExtra("pushType", pushType);
					intents[1] = intent;

					MayiApplication.getContext().startActivities(intents);
				}
			}
			break;

		case PUSH_TYPE_REFUND_DETAIL:
			if (MayiApplication.getInstance().getAccount() == null) {
			} else {
				orderId = json.optLong("oId");
				intent = new Intent(MayiApplication.getContext(), RefundDetailHandleActivity.class);
				// This target takes the key orderId, not order_id as in the other order cases.
				intent.putExtra("orderId", orderId);
				intent.putExtra("pushid", pushid);
				intent.putExtra("pushType", pushType);
				intents[1] = intent;
				MayiApplication.getContext().startActivities(intents);
			}
			break;

		case PUSH_TYPE_GUESS_LIKE:
			Intent i4 = new Intent(MayiApplication.getContext(), HomeGuessLikeListActivity.class);
			i4.putExtra("pushid", pushid);
			i4.putExtra("pushType", pushType);
			intents[1] = i4;
			MayiApplication.getContext().startActivities(intents);
			break;

		case PUSH_TYPE_HOT_PLAY:
			long playId = json.optLong("playId");
			Intent i5 = new Intent(MayiApplication.getContext(), PlayDetailActivity.class);
			i5.putExtra("playId", playId);
			i5.putExtra("pushid", pushid);
			i5.putExtra("pushType", pushType);
			intents[1] = i5;
			MayiApplication.getContext().startActivities(intents);
			break;
			
		case PUSH_TYPE_WAP:
			String url = json.optString("url");
			// An empty or missing url returns from the whole method at once. The push has already
			// been reported.
			if(TextUtils.isEmpty(url)){
				return;
			}
			Intent i6 = new Intent(MayiApplication.getContext(), WebViewActivity.class);
			i6.putExtra("extra_url",url);
			// The title is left empty and flag is set to true for pushes from the guest side.
			i6.putExtra("extra_title", "");
			i6.putExtra("flag", true);
			i6.putExtra("pushid", pushid);
			i6.putExtra("pushType", pushType);
			intents[1] = i6;
			MayiApplication.getContext().startActivities(intents);
			break;
			
		case PUSH_TYPE_MY_QUICK_FIND_LIST:
			Intent i7 = new Intent(MayiApplication.getContext(), MyQuickFind.class);
			i7.putExtra("pushid", pushid);
			i7.putExtra("pushType", pushType);
			intents[1] = i7;
			MayiApplication.getContext().startActivities(intents);
			break;
			
		case PUSH_TYPE_SELECT_CHECKIN_PERSON_LIST:
			if (MayiApplication.getInstance().getAccount() == null) {
			} else {
				orderId = json.optLong("oId");
				// A missing identifyCount reaches the target as 0.
				int identifyCount = json.optInt("identifyCount");
				intent = new Intent(MayiApplication.getContext(),SelectCheckinPersonNotificationHandleActivity.class);
				intent.putExtra("identifyCount", identifyCount);
				intent.putExtra("order_id", orderId);
				intent.putExtra("pushid", pushid);
				intent.putExtra("pushType", pushType);
				intents[1] = intent;
				MayiApplication.getContext().startActivities(intents);
			}
			break;

		case PUSH_TYPE_SUBJECT_DETAIL:
			// Builds a RoomSearchFilter from the payload's city and filter JSON plus the current
			// global dates, and hands it to the subject page as tempSearchFilter.
			int subjectFlag = json.optInt("subjectFlag");
			String cName_subject = json.optString("cName");
			String filter_subject = json.optString("filter");
			Gson mGson = GsonMapper.getInstance();
			PushFilterBean filterBean = null;
			// Without a filter string, filterBean stays null and the search filter carries only
			// city and dates.
			if (!TextUtils.isEmpty(filter_subject)) {
				filterBean = mGson.fromJson(filter_subject, PushFilterBean.class);
			}
			RoomSearchFilter roomSearchFilter = new RoomSearchFilter();
			City city = MayiApplication.getInstance().getFilterManager()
					.getStore()
					.getCityByPinyin(cName_subject);
			if (city == null) {
				city = MayiApplication.getInstance().getFilterManager()
						.getValidCityByPinyin(cName_subject);
			}
			roomSearchFilter.setCityPinyin(cName_subject);
			// Both lookups go by the pinyin in cName. The second is tried only when the store has
			// no match, and the city name and id are set only when one of them finds a city.
			if (city != null) {
				roomSearchFilter.setCityName(city.getCityName());
				roomSearchFilter.setCityId(city.getCityId());
			}
			// Dates are copied from the current global search filter when one exists, so the
			// subject page uses the same stay dates.
			if (MayiApplication.getInstance().getFilterManager().getSearchFilter() != null) {
				roomSearchFilter.setCheckinDate(MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate());
				roomSearchFilter.setCheckoutDate(MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate());
			}
			if (filterBean != null) {
				String chosenType = filterBean.getChosenType();
				roomSearchFilter.setChosenType(chosenType);
				int minPrice = filterBean.getMinPrice();
				int maxPrice = filterBean.getMaxPrice();
				Log.i("push_debug","minPrice=="+ minPrice+ "         maxPrice="+ maxPrice);
				// A max of 0 means no price bound: min 100 and max 300 give the range 100–300, but
				// min 200 and max 0 fall back to the default range.
				if (maxPrice != 0) {
					roomSearchFilter.getPriceRange().setLowPrice(minPrice);
					roomSearchFilter.getPriceRange().setHighPrice(maxPrice);
				} else {
					roomSearchFilter.setPriceRange(RoomPriceRange.getDefaultPriceRange());
				}
				int bedNum = filterBean.getBedNum();
				RoomTypeInfo roomInfo = new RoomTypeInfo();
				roomInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
				// Bed counts 1, 2 and 3 map to the same ids and 4 maps to id 40. Any other value,
				// such as 0 or 5, gets the apartment parent id and the catch-all name.
				if (bedNum == 1) {
					roomInfo.setId(1);
					roomInfo.setName("1居");
				} else if (bedNum == 2) {
					roomInfo.setId(2);
					roomInfo.setName("2居");
				} else if (bedNum == 3) {
					roomInfo.setId(3);
					roomInfo.setName("3居");
				} else if (bedNum == 4) {
					roomInfo.setId(40);
					roomInfo.setName("4居");
				} else {
					roomInfo.setId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
					roomInfo.setName("不限");
				}
				roomSearchFilter.setRoomTypeInfo(roomInfo);// 房间类型
				// The raw bed count is also stored unchanged, so a bedNum of 7 yields the
				// catch-all room type but still a bed count of 7.
				int bedNumber = filterBean.getBedNum();
				roomSearchFilter.setBedNum(bedNumber);
				roomSearchFilter.setSpecialAmbience(filterBean.getSpecialAmbience());
				roomSearchFilter.setTripGoal(filterBean.getTripGoal());
				int personCount = filterBean.getPersonCount();
				roomSearchFilter.setGuestNum(personCount);
				String bedType_subject = filterBean.getBedType();
				roomSearchFilter.setBedSearch(bedType_subject);
				String roomType_subject = filterBean.getRoomType();
				roomSearchFilter.setRoomTypeMore(roomType_subject);
				String specialType_subject = filterBean.getSpecialType();
				roomSearchFilter.setSpecialType(specialType_subject);
				String facilityType_subject = filterBean.getFacilityType();
				roomSearchFilter.setFaSearch(facilityType_subject);
				String otherType_subject = filterBean.getOtherType();
				roomSearchFilter.setOtherType(otherType_subject);
			}
			Intent i8 = new Intent(MayiApplication.getContext(), SubjectDetailActivity.class);
			i8.putExtra("subjectFlag", subjectFlag);
			i8.putExtra("tempSearchFilter", roomSearchFilter);
			i8.putExtra("pushid", pushid);
			i8.putExtra("pushType", pushType);
			intents[1] = i8;
			MayiApplication.getContext().startActivities(intents);
			break;

		case PUSH_TYPE_ADVERTISEMENT_LANDLORD:
			// Reuses the url variable declared in the WAP case. There is no empty check here, so
			// an empty url still opens the web view with the payload's title.
			url = json.optString("url");
			String title = json.optString("title");
			Intent i9 = new Intent(MayiApplication.getContext(),
					WebViewActivity.class);
			i9.putExtra("extra_title", title);
			i9.putExtra("extra_url", url);
			i9.putExtra("pushid", pushid);
			i9.putExtra("pushType", pushType);
			intents[1] = i9;
			MayiApplication.getContext().startActivities(intents);
			break;

		case PUSH_TYPE_HOMEPAGE_MESSAGE_LANDLORD:
			intents[1] = getHomePageIntent(pushType);
			MayiApplication.getContext().startActivities(intents);
			break;

		case PUSH_TYPE_INSURE_MESSAGE_LANDLORD:
			// Reuses the variable i declared in the room-list case. state_flag 2 is passed to the
			// home tab activity.
			i = getHomePageIntent(pushType);
			i.putExtra("state_flag", 2);
			i.putExtra("pushid", pushid);
			i.putExtra("pushType", pushType);
			intents[1] = i;
			MayiApplication.getContext().startActivities(intents);
			break;

		case PUSH_TYPE_LANDLORD_NOTICE_LANDLORD:
			// The badge broadcast is sent before the account check, so it goes out even when no
			// account is logged in.
			MayiApplication.getInstance()
					.getApplicationContext()
					.sendBroadcast(
							new Intent(
									"com.raltalia.landlord.REFRESH_MINE_BADGE_ACTION"));
			if (MayiApplication.getInstance().getAccountManager()
					.getAccount() == null) {
				break;
			}
			i = new Intent(MayiApplication.getContext(),
					LandlordNoticeListActivity.class);
			i.putExtra("pushid", pushid);
			i.putExtra("pushType", pushType);
			intents[1] = i;
			MayiApplication.getContext().startActivities(intents);
			break;
			
		case PUSH_TYPE_DEDUCT_DEPOSIT_LANDLORD:
			
			// There is no account check in this landlord case.
			orderId = json.optLong("oId");
			int more = json.optInt("more");
			if(more == 0){
				i = new Intent(MayiApplication.getContext(),
						NewOrderDetailActivity.class);
				// The id is passed as a string, e.g. 987 becomes "987" and a missing oId becomes
				// "0". No pushid or pushType extras are added here.
				i.putExtra("order_id", orderId+"");
				intents[1] = i;
				MayiApplication.getContext().startActivities(intents);
			}
			break;
			
		case PUSH_TYPE_REAL_PHOTO_LANDLORD:
			
			// Real-photo pushes are reported but open nothing.
			break;
			
		case PUSH_TYPE_QUICK_BOOK_SETTING_LANDLORD:
			i = new Intent(MayiApplication.getContext(),
					QuickBookSettingActivity.class);
			i.putExtra("pushid", pushid);
			i.putExtra("pushType", pushType);
			intents[1] = i;
			MayiApplication.getContext().startActivities(intents);
			break;
			
		case PUSH_TYPE_RECEIVER_HELP_LANDLORD:
			// Help pushes in either direction are reported but open nothing.
			break;
			
		case PUSH_TYPE_SEND_HELP_LANDLORD:
			break;
			
		case PUSH_TYPE_MANAGEMENT_SYSTEM_LANDLORD:
			i = new Intent(MayiApplication.getContext(),
					LandlordManagementMainActivity.class);
			// This target also sets NEW_TASK on its own intent.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("pushid", pushid);
			i.putExtra("pushType", pushType);
			intents[1] = i;
			MayiApplication.getContext().startActivities(intents);
			break;
			
		case PUSH_TYPE_CLEAN_SERVICE:
			if (MayiApplication.getInstance().getAccountManager().getAccount() == null) {
				break;
			}
			json.optString("msg");
			// The id reaches the target only through its static field, as a decimal string, and
			// not as an extra.
			oId = json.optLong("oId");
			i = new Intent(MayiApplication.getContext(), CleanServiceOrderDetailPushHandleActivity.class);
			CleanServiceOrderDetailPushHandleActivity.oId = oId+"";
			i.putExtra("pushid", pushid);
			i.putExtra("pushType", pushType);
			intents[1] = i;
			MayiApplication.getContext().startActivities(intents);
			break;
			
		case PUSH_TYPE_COMMENT_DETAIL:
			if (MayiApplication.getInstance().getAccountManager().getAccount() == null) {
				break;
			}
			orderId = json.optLong("oId");
			i = new Intent(MayiApplication.getContext(),
					CommentDetailActivity.class);
			// Unlike the guest cases, this target takes the id under the key orderId.
			i.putExtra("orderId", orderId);
			i.putExtra("pushid", pushid);
			i.putExtra("pushType", pushType);
			intents[1] = i;
			MayiApplication.getContext().startActivities(intents);
			break;
		case PUSH_TYPE_IM_MESSAGE_LANDLORD:
			// There is no account check here. Only state_flag 3 is added, with no pushid or
			// pushType extras.
			i = getHomePageIntent(pushType);
			i.putExtra("state_flag", 3);
			intents[1] = i;
			MayiApplication.getContext().startActivities(intents);
			break;
		case PUSH_TYPE_NEW_ORDER_LANDLORD:
			if (MayiApplication.getInstance().getAccountManager().getAccount() == null) {
				break;
			}
			// The id is read as a string, so it passes to the static field unchanged, with no
			// numeric parsing.
			String orderId_str = json.optString("oId");
			i = new Intent(MayiApplication.getContext(),OrderDetailPushNotificationHandleActivity.class);
			OrderDetailPushNotificationHandleActivity.oId = orderId_str;
			i.putExtra("pushid", pushid);
			i.putExtra("pushType", pushType);
			int state = json.optInt("state");
			i.putExtra("state", state);
			intents[1] = i;
			MayiApplication.getContext().startActivities(intents);
			break;
		case PUSH_TYPE_RECEIVE_ORDER_LANDLORD:
			if (MayiApplication.getInstance().getAccountManager().getAccount() == null) {
				break;
			}
			// Opens home with state_flag 1 and then tells the receive-order manager about the new
			// order. That call runs after startActivities returns.
			i = getHomePageIntent(pushType);
			i.putExtra("state_flag", 1);
			intents[1] = i;
			MayiApplication.getContext().startActivities(intents);
			MayiApplication.getInstance().getReceiveOrderManager().onNewReceiveOrderUpdate();
			break;
		case PUSH_TYPE_CLEAN_SERVICE_LIST:
			if (MayiApplication.getInstance().getAccountManager().getAccount() == null) {
				break;
			}
			i = new Intent(MayiApplication.getContext(), CleanServiceOrderListActivity.class);
			i.putExtra("pushid", pushid);
			i.putExtra("pushType", pushType);
			intents[1] = i;
			MayiApplication.getContext().startActivities(intents);
			break;
		case PUSH_TYPE_SCAN_FACE_ORDER_DETAIL:
			if (MayiApplication.getInstance().getAccountManager().getAccount() == null) {
				break;
			}
			orderId = json.optLong("oId");
			i = new Intent(MayiApplication.getContext(),
					ScanFaceOrderDetailActivity.class);
			// The oId value is passed under the faceRecognitionId key.
			i.putExtra("faceRecognitionId", orderId);
			i.putExtra("pushid", pushid);
			i.putExtra("pushType", pushType);
			intents[1] = i;
			MayiApplication.getContext().startActivities(intents);
			break;
		// Voice-call pushes and every unlisted type, including gaps such as 8 and 9, open nothing.
		case PUSH_TYPE_VOICE_CALL_LANDLORD:
		default:
			break;
		}

	}

	/**
	 * Returns the class name of the top activity in the first running task, or "" when the app
	 * has no task.
	 */
	public static String getTopActivity(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most one task, the most recent, so only its top activity is checked.
		List<RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
		if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
			return "";
		}
		ComponentName cn = runningTaskInfos.get(0).topActivity;
		return cn.getClassName();
	}
	
	/**
	 * Builds the tab-activity intent that both stack slots use. The user type starts at 2 and is
	 * overwritten with 1 for non-landlord codes.
	 */
	public static Intent getHomePageIntent(int pushType) {
		Intent intent = new Intent(MayiApplication.getContext(),
				AppSwitchTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// landlord push types are above 1000
		intent.putExtra("user_type", 2);
		// Traces: type 22 gives user_type 1, type 1000 gives 1, and type 1002 keeps 2.
		if (pushType <= 1000) {
			intent.putExtra("user_type", 1);
		}
		return intent;
	}
}
