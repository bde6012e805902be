/*
 * Turns raw push payload text into user-visible actions. handleData parses the text, takes its
 * "data" object, reports the push, and switches on the integer "pushType" to one of the private
 * handlers. Most handlers read keys such as "msg", "oId", "sound" and "pushid" with opt getters
 * and then post a notification through the application singleton's notification manager. Many
 * handlers first require a signed-in account, and some also refresh counters or managers held on
 * that singleton. The deduct-deposit handlers can also open a dialog activity, and IM pushes are
 * handled one second after arrival.
 */
package com.raltalia.android.shortrent.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.DeductDepositDialogBean;
import com.raltalia.android.shortrent.beans.order.OrderStatus;
import com.raltalia.android.shortrent.pages.order.detail.activity.DeductDepositDialogActivity;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.android.shortrent.utils.LoginSuccessUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.utils.Logger;
import com.raltalia.landlord.pages.deductdeposit.utils.DeductDepositUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Holds no state of its own besides the logger. Every handler reads only the JSONObject it is
 * given and acts through MayiApplication, so one instance can process any number of pushes in
 * turn.
 */
@NBSInstrumented
public class PushDataHandler {

	/**
	 * Guest-side values of the payload's "pushType" key. handleData switches on these exact
	 * numbers, so changing a value changes which incoming pushes reach which handler.
	 */
	private static final int PUSH_TYPE_BROADCAST_MESSAGE = 0; // 广播消息
	private static final int PUSH_TYPE_IM_MESSAGE = 1; // 新的IM消息
	private static final int PUSH_TYPE_ORDER_STATE_CHANGE = 2; // 订单状态改变
	private static final int PUSH_TYPE_COUPON_STATE_CHANGE = 3; // 优惠券即将过期
	private static final int PUSH_TYPE_COUPON_NEW_CHANGE = 4;
	private static final int PUSH_TYPE_APPRAISE = 5; // 订单点评
	private static final int PUSH_TYPE_ADVERTISEMENT = 6;// 广播广告
	private static final int PUSH_TYPE_QUICK_FIND = 7;
	private static final int PUSH_TYPE_HOME = 10;// 首页
	private static final int PUSH_TYPE_ROOM_LIST = 11;// 房源列表
	private static final int PUSH_TYPE_ROOM_DETAIL = 12;// 房源详情页
	private static final int PUSH_TYPE_COUPON_LIST = 13;// 优惠券列表页
	private static final int PUSH_TYPE_HUANXIN_CALL = 14;
	private static final int PUSH_TYPE_ORDER_PRICE_CHANGES = 15;// 离店后报价改变
	private static final int PUSH_TYPE_DEDUCT_DEPOSIT = 16;// 有新的离店扣款单
	private static final int PUSH_TYPE_REFUND_DETAIL = 17;// 跳转发起退款页面
	private static final int PUSH_TYPE_GUESS_LIKE = 18;
	private static final int PUSH_TYPE_HOT_PLAY = 19;// 跳转到hotplay
	private static final int PUSH_TYPE_WAP = 20;// 跳转到web页面
	private static final int PUSH_TYPE_MY_QUICK_FIND_LIST = 21;// 跳转到快速发现列表
	private static final int PUSH_TYPE_SELECT_CHECKIN_PERSON_LIST = 22; //选择入住人
	private static final int PUSH_TYPE_SUBJECT_DETAIL = 23; //专题页

	/**
	 * Landlord-side "pushType" values, all at 1001 and above, so they cannot collide with the
	 * guest-side values 0 to 23.
	 */
	private static final int PUSH_TYPE_IM_MESSAGE_LANDLORD = 1001; // 房东端新的IM消息
	private static final int PUSH_TYPE_NEW_ORDER_LANDLORD = 1002; // 新订单
	private static final int PUSH_TYPE_RECEIVE_ORDER_LANDLORD = 1003; // 接待订单
	private static final int PUSH_TYPE_ADVERTISEMENT_LANDLORD = 1004; // 查看广告信息
	private static final int PUSH_TYPE_VOICE_CALL_LANDLORD = 1008; // 呼叫中心（语音通话）
	private static final int PUSH_TYPE_INSURE_MESSAGE_LANDLORD = 1009; // 保险
	private static final int PUSH_TYPE_LANDLORD_NOTICE_LANDLORD = 1010; // 房东的消息中心
	private static final int PUSH_TYPE_DEDUCT_DEPOSIT_LANDLORD = 1011; // 房东的消息中心 订单详情 有新的扣款单
	private static final int PUSH_TYPE_REAL_PHOTO_LANDLORD = 1012; // 实景图审核

	private static final int PUSH_TYPE_QUICK_BOOK_SETTING_LANDLORD = 1013; // 设置一键预定

	private static final int PUSH_TYPE_RECEIVER_HELP_LANDLORD = 1014; // 接收到小区求助消息
	private static final int PUSH_TYPE_SEND_HELP_LANDLORD = 1015; // 有人处理了房东发起的小区求助
	private static final int PUSH_TYPE_MANAGEMENT_SYSTEM_LANDLORD = 1016; // 管理系统
	private static final int PUSH_TYPE_CLEAN_SERVICE = 1017; // 有新的保洁订单
	private static final int PUSH_TYPE_COMMENT_DETAIL = 1018; // 订单点评
	private static final int PUSH_TYPE_CLEAN_SERVICE_LIST = 1019; // 保洁订单
	private static final int PUSH_TYPE_SCAN_FACE_ORDER_DETAIL = 1020;//刷脸认证订单
	private static final int PUSH_TYPE_HOMEPAGE_MESSAGE_LANDLORD = 1100; // 首页消息
	/**
	 * Shared by every handler for the trace lines and by handleData for parse failures.
	 */
	private Logger logger = new Logger(PushDataHandler.class);

	/**
	 * Entry point for one push. The steps run in order: parse, report, then dispatch. Parsing
	 * happens inside the try, so a malformed payload is logged and nothing is reported or
	 * dispatched.
	 */
	public void handleData(String data)
	{
		android.util.Log.i("0120", "handle Date:\r\n" + data + "\r\n");
		Log.i("yyc", "handle Date:\r\n"+data+"\r\n");
		try {
			// Only the nested "data" object is used. If the payload has no "data" object, json is
			// null and the whole push is dropped silently, with no report.
			JSONObject json = NBSJSONObjectInstrumentation.init(data).optJSONObject("data");
			if (json != null) {
				// optInt returns 0 when the key is missing. A payload {"data":{}} therefore
				// dispatches as PUSH_TYPE_BROADCAST_MESSAGE with pushid 0.
				int pushType = json.optInt("pushType");
				int pushid = json.optInt("pushid");
				// Runs before the switch, so every push that has a "data" object is reported once,
				// including types that later fall through to default or need an account the user
				// lacks.
				ReportUtils.getInstance().reportPush(pushid, pushType, 0, 1);
				// A final reference that the anonymous Runnables below capture, because they run
				// after this method has returned.
				final JSONObject finalJson = json;
				switch (pushType) {
					case PUSH_TYPE_COUPON_LIST: // 优惠券个推
						handBroadcastCouponListPush(json);
						break;
					case PUSH_TYPE_IM_MESSAGE:
						// The IM handler runs one second later on the application's handler, so
						// the account check in handleIMPush happens at that later moment, not on
						// arrival.
						MayiApplication.handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								handleIMPush(finalJson);
							}
						},1*1000);
						break;
					case PUSH_TYPE_ORDER_STATE_CHANGE: // 订单信息
						handleOrderPush(json);
						break;
					case PUSH_TYPE_ORDER_PRICE_CHANGES: // 离店后房东修改报价
						handBrodcastStartOrderDetailActivity(json);
						break;
					case PUSH_TYPE_BROADCAST_MESSAGE:
						handBroadcastMessagePush(json);
						break;
					case PUSH_TYPE_COUPON_STATE_CHANGE: // 优惠券即将过期
						handBroadcastCouponPush(json);
						break;
					case PUSH_TYPE_COUPON_NEW_CHANGE:
						handBroadcastNewCouponPush(json);
						break;
					case PUSH_TYPE_APPRAISE:
						handBrodcastStartOrderDetailActivity(json);
						break;
					case PUSH_TYPE_HOME:
						handBroadcastHomePush(json);
						break;
					case PUSH_TYPE_ROOM_LIST:
						handBroadcastRoomListPush(json);
						break;
					case PUSH_TYPE_ROOM_DETAIL:
						handBroadcastRoomDetailPush(json);
						break;
					case PUSH_TYPE_ADVERTISEMENT:
						handBrodcastAdvertisement(json);
						break;
					case PUSH_TYPE_HUANXIN_CALL:
						handBroadcastHuanXinCallPush(json);
						break;
					case PUSH_TYPE_QUICK_FIND:
						handBrodcastQuickFind(json);
						break;
					case PUSH_TYPE_DEDUCT_DEPOSIT:  //离店后有新的扣款单
						handBroadcastDeductDepositPush(json);
						break;
					case PUSH_TYPE_REFUND_DETAIL:  //发起退款
						handBroadcastRefundDetailPush(json);
						break;
					case PUSH_TYPE_SELECT_CHECKIN_PERSON_LIST: //选择入住人
						handBroadcastSelectCheckinPersonPush(json);
						break;
					case PUSH_TYPE_GUESS_LIKE:
						handBroadcastGuessLikePush(json);
						break;
					case PUSH_TYPE_SUBJECT_DETAIL:
						handBroadcastSubjectDetailPush(json);
						break;
					case PUSH_TYPE_HOT_PLAY:
						handBroadcastHotPlayPush(json);
						break;
					case PUSH_TYPE_WAP:
						handBroadcastWapPush(json);
						break;
					case PUSH_TYPE_MY_QUICK_FIND_LIST:
						handBroadcastMyQuickFindListPush(json);
						break;

					//房东端
					case PUSH_TYPE_IM_MESSAGE_LANDLORD:
						// The landlord IM type shares the guest path, including the one-second
						// delay.
						MayiApplication.handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								handleIMPush(finalJson);
							}
						},1*1000);
						break;
					case PUSH_TYPE_NEW_ORDER_LANDLORD:
						handleNewOrderPush(json);
						break;
					case PUSH_TYPE_RECEIVE_ORDER_LANDLORD:
						handleReceiveOrderPush(json);
						break;
					case PUSH_TYPE_ADVERTISEMENT_LANDLORD:     //查看广告页面
						handBrodcastAdvertisement_Landlord(json);
						break;
					case PUSH_TYPE_VOICE_CALL_LANDLORD:
						handleVoiceCallPush(json);
						break;
					case PUSH_TYPE_INSURE_MESSAGE_LANDLORD:
						handleInsurePush(json);
						break;
					case PUSH_TYPE_LANDLORD_NOTICE_LANDLORD:
						// This badge refresh broadcast goes out before, and regardless of, the
						// account check inside handleLandlordNoticePush.
						MayiApplication.getInstance().getApplicationContext().sendBroadcast
								(new Intent("com.raltalia.landlord.REFRESH_MINE_BADGE_ACTION"));
						handleLandlordNoticePush(json);
						break;
					case PUSH_TYPE_DEDUCT_DEPOSIT_LANDLORD:
						handleDeductDepositPush(json);
						break;
					// This type is recognised, but nothing happens beyond the report made above.
					case PUSH_TYPE_REAL_PHOTO_LANDLORD:
						break;
					case PUSH_TYPE_QUICK_BOOK_SETTING_LANDLORD:
						handleQuickBookPush(json);
						break;
					case PUSH_TYPE_RECEIVER_HELP_LANDLORD:
						handleReceiveHelpPush(json);
						break;
					case PUSH_TYPE_SEND_HELP_LANDLORD:
						handleSendHelpPush(json);
						break;
					case PUSH_TYPE_MANAGEMENT_SYSTEM_LANDLORD:
						handleManagementSystemPush(json);
						break;
					case PUSH_TYPE_HOMEPAGE_MESSAGE_LANDLORD:
						handleHomePagePush(json);
						break;
					case PUSH_TYPE_CLEAN_SERVICE:
						handleCleanServicePush(json);
						break;
					case PUSH_TYPE_CLEAN_SERVICE_LIST:
						handleCleanServiceListPush(json);
						break;
					case PUSH_TYPE_COMMENT_DETAIL:
						handleCommentDetailPush(json);
						break;
					case PUSH_TYPE_SCAN_FACE_ORDER_DETAIL:
						handleScanFaceOrderDetailPush(json);
						break;
					// Unknown types have already been reported and are otherwise ignored.
					default:
						break;
				}
			}
		} catch (JSONException e) {
			// Only JSONException is caught here. Runtime exceptions thrown by a handler pass on to
			// the caller of handleData.
			logger.e("parse json failed:%s", e);
		}
	}

	/**
	 * 选择入住人
	 */
	private void handBroadcastSelectCheckinPersonPush(JSONObject json) {
		// Does nothing when no account is signed in.
		if(MayiApplication.getInstance().getAccount()!=null){

		int pushType = json.optInt("pushType");
		String msg = json.optString("msg");
		String sound = json.optString("sound");
		long orderId = json.optLong("oId");
		int pushid = json.optInt("pushid");
		int identifyCount = json.optInt("identifyCount");
		// Both values must be positive. A missing "identifyCount" or "oId" reads as 0 and
		// suppresses the notification, so {"oId":88,"identifyCount":2} posts but {"oId":88} does
		// not.
		if (identifyCount>0 && orderId > 0) {
			MayiApplication.getInstance().getNotificationManager().postSelectCheckinPersonListNotification(orderId, msg, sound, identifyCount, pushType, pushid);
		}}
	}

	private void handBroadcastRefundDetailPush(JSONObject json) {
		// Requires a signed-in account, a non-empty "msg" and a positive "oId". Missing keys read
		// as "" or 0 and block the notification.
		if(MayiApplication.getInstance().getAccount()!=null){

		int pushType = json.optInt("pushType");
		String msg = json.optString("msg");
		long orderId = json.optLong("oId");
		int pushid = json.optInt("pushid");
		if (!"".equals(msg) && orderId > 0) {
			MayiApplication.getInstance().getNotificationManager().postRefundDetailNofification(orderId, msg, pushType, pushid);
		}}
	}

	private void handBroadcastDeductDepositPush(JSONObject json) {
		System.out.println("扣款push推送  handBroadcastDeductDepositPush");
		// Everything below requires an account. The notification is posted for every user type,
		// and then the dialog data is handled according to the user type.
		if(MayiApplication.getInstance().getAccount()!=null){

		int pushType = json.optInt("pushType");
		String msg = json.optString("msg");
		long orderId = json.optLong("oId");
		int amt = json.optInt("amt");
		int more = json.optInt("more");
		int pushid = json.optInt("pushid");
		// 同时弹出框和信息栏
		MayiApplication.getInstance().getNotificationManager().postNewDeductDepositNofification(orderId, msg,amt,more,pushType,pushid);
			// For user type 1, a dialog is shown only while the app is in the foreground. In the
			// background only the notification remains, and nothing is stored. Every other user
			// type takes the else branch.
			if (MayiApplication.getInstance().getUserType() == 1)
			{
				if (Utils.isRunningForeground(MayiApplication.getContext())) {
					// The integer fields travel as text in the bean; for example, amt 150 becomes
					// "150" and oId 7001 becomes "7001".
					DeductDepositDialogBean deduct = new DeductDepositDialogBean();
					deduct.setAmount(amt+"");
					deduct.setMore(more+"");
					deduct.setOrderId(orderId+"");
					Intent intent = new Intent(MayiApplication.getContext(), DeductDepositDialogActivity.class);
					intent.putExtra("deduct", deduct);
					// Required because the activity is started from the application context, not
					// from an activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					MayiApplication.getContext().startActivity(intent);
				}
			}else {

				// For other user types the bean is parked on the application with setDeduct
				// instead of being shown, leaving later display to code that reads it back.
				DeductDepositDialogBean deduct = new DeductDepositDialogBean();
				deduct.setAmount(amt+"");
				deduct.setMore(more+"");
				deduct.setOrderId(orderId+"");
				MayiApplication.getInstance().setDeduct(deduct);
			}
		}
	}

	/*
	    环信专用个推
     */
	private void handBroadcastHuanXinCallPush(JSONObject json) {
		// Has no account check. Only a non-empty "msg" is required.
		int pushType = json.optInt("pushType");
		String msg = json.optString("msg");
		int pushid = json.optInt("pushid");
		if (!"".equals(msg) ) {
			MayiApplication.getInstance().getNotificationManager().postHuanXinCallNotification(msg,pushType,pushid);
		}

	}

	//快速发现个推
	private void handBrodcastQuickFind(JSONObject json) {
		Log.i("yyc", "push:::::::\r\n" + json + "\r\n");
		int pushType = json.optInt("pushType");
		long qId = json.optLong("qId");
		int pushid = json.optInt("pushid");
		// A zero or missing "qId" skips everything, including the count refresh.
		if (qId != 0) {
			if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
				//如果应答页面处于顶层,则发送广播
				String topActivity = getTopActivity(MayiApplication.getContext());
				if (topActivity.equals("com.raltalia.android.shortrent.modules.quickfind.activitys.LandlordAnswerActiviy")) {
					Intent intent = new Intent();
					intent.putExtra("qId", qId+"");
					intent.putExtra("pushid",pushid);
					intent.setAction("com.raltalia.android.shortrent.landlord.answered");
					MayiApplication.getInstance().getApplicationContext().sendBroadcast(intent);
				} else {
					Log.i("yyc", "push11:::::::\r\n" + qId + "\r\n");
					// parseInt narrows the long qId to int through its decimal text, so qId 12345
					// becomes "12345" and then 12345. A value beyond the int range throws
					// NumberFormatException. The account ticket is read again from the account
					// manager here.
					MayiApplication.getInstance().getNotificationManager().postQuickFindNotification(Integer.parseInt(qId + ""), MayiApplication.getInstance().getAccountManager().getAccount().getTicket(), pushType, pushid);
				}
			}
			// Runs whenever qId is non-zero, even when no account is signed in.
			MayiApplication.getInstance().getQuickFindManager().refreshQuickFindCount();
		}

	}

	// 广告信息个推
	private void handBrodcastAdvertisement(JSONObject json) {
		System.out.println("广告推送:\r\n" + (json instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(json) : json.toString()));
		int pushType = json.optInt("pushType");
		String msg = json.optString("msg");
		String title = json.optString("title");
		int pushid = json.optInt("pushid");
		// Has no account check and no emptiness check, so an ad push with no "msg" still posts a
		// notification, with empty text.
		MayiApplication.getInstance().getNotificationManager().postNewAdvertisementNotification("蚂蚁短租", msg, title,pushType,pushid);
		// After the notification, the unread notice count is saved and the coupon manager is asked
		// for the unread number.
		MayiApplication.getInstance().saveUnreadNoticeCount();
		MayiApplication.getInstance().getCouponManager().executegetUnreadNum();
	}

	/**
	 * Shared by PUSH_TYPE_ORDER_PRICE_CHANGES and PUSH_TYPE_APPRAISE. Both post the same
	 * review-style notification for "oId".
	 */
	private void handBrodcastStartOrderDetailActivity(JSONObject json) {
		System.out.println("跳转到订单详情页");
		if(MayiApplication.getInstance().getAccount()!=null){
		int pushType = json.optInt("pushType");
		String msg = json.optString("msg");
		long orderId = json.optLong("oId");
		int pushid = json.optInt("pushid");
		MayiApplication.getInstance().getNotificationManager().postNewReviewNofification(orderId, msg,pushType,pushid);
	}}

	// 新的im信息个推
	private void handleIMPush(JSONObject json) {
		logger.i("handleIMPush");
		Log.i("0614", "个推推送新消息");
		// Checked when the delayed Runnable runs. If the user has signed out in the meantime, no
		// messages are fetched.
		if (MayiApplication.getInstance().getAccount() != null) {
			MayiApplication.getInstance().getMayiChatManager().receiveMessageImmediately();
		}
	}

	// 订单状态改变个推
	private void handleOrderPush(JSONObject json) {
		logger.i("handleOrderPush");
		if(MayiApplication.getInstance().getAccount()!=null){
		// Reads the lowercase key "orderid", unlike the other handlers, which read "oId".
		long orderId = json.optLong("orderid");
		int orderState = json.optInt("state", 0);
		json.optInt("canceltype", 0);
		int pushType = json.optInt("pushType");
		int pushid = json.optInt("pushid");
		String content = null;
		String detail = null;
		// Only the canceled state produces a notification, with the same text used for both
		// content and detail. Any other state leaves content null, so nothing is posted.
		if (orderState == OrderStatus.StateCanceled.getValue()) {
			content = "订单已取消";
			detail = "订单已取消";
		}
		if (content != null) {
			MayiApplication.getInstance().getNotificationManager().postNewOrderNotification(orderId, detail, content, pushType, pushid);
		}
	}}

	// 广播消息
	private void handBroadcastMessagePush(JSONObject json) {

		logger.i("handBroadcastMessagePush");
	}

	// 优惠券
	private void handBroadcastCouponPush(JSONObject json) {

		int pushType = json.optInt("pushType");
		String content = json.optString("msg");
		int pushid = json.optInt("pushid");
		if (!"".equals(content)) {
			MayiApplication.getInstance().getNotificationManager().postCouponOutTimeNotification(content, pushType, pushid);
			// The coupon manager update runs only when the application reports a current activity.
			// Otherwise only the notification is posted.
			if (MayiApplication.getCurrentActivity() != null) {
				int couponType = json.optInt("coupontype");
				MayiApplication.getInstance().getCouponManager().setCouponType(couponType);
				MayiApplication.getInstance().getCouponManager().updateCoupon();
			}
		}
	}

	private void handBroadcastNewCouponPush(JSONObject json) {

		int pushType = json.optInt("pushType");
		String content = json.optString("msg");
		int pushid = json.optInt("pushid");
		// Requires a non-empty "msg"; nothing else is checked.
		if (!"".equals(content)) {
			MayiApplication.getInstance().getNotificationManager().postCouponNotification(content, pushType, pushid);
		}
	}

	/**
	 * Returns the class name of the top activity of the most recent task, as reported by
	 * ActivityManager.getRunningTasks(1), or "" when the app has no task.
	 */
	public static  String getTopActivity(Context context){
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
		// Guards against a null or empty task list, for which the method returns "".
		if (rti == null || rti.isEmpty()) {
			return "";
		}
		// The single entry exists because getRunningTasks was asked for at most one task.
		ComponentName cn = rti.get(0).topActivity;
		return cn.getClassName();
	}

	private void handBroadcastHomePush(JSONObject json) {
		int pushType = json.optInt("pushType");
		String content = json.optString("msg");
		int pushid = json.optInt("pushid");
		if (!"".equals(content)) {
			MayiApplication.getInstance().getNotificationManager().postHomeNotification(content, pushType,pushid);
		}
	}

	private void handBroadcastRoomListPush(JSONObject json) {
		int pushType = json.optInt("pushType");
		String content = json.optString("msg");
		String cName = json.optString("cName");
		String filter = json.optString("filter");
		int pushid = json.optInt("pushid");
		// Both "msg" and "cName" must be non-empty. "filter" may be empty and is passed through as
		// is.
		if (!"".equals(content) && !("".equals(cName))) {
			MayiApplication.getInstance().getNotificationManager().postRoomListNotification(content, cName, filter, pushType,pushid);
		}
	}

	private void handBroadcastRoomDetailPush(JSONObject json) {
		int pushType = json.optInt("pushType");
		String content = json.optString("msg");
		long oId = json.optLong("oId");
		int pushid = json.optInt("pushid");
		// Needs a positive "oId", which this handler passes as the room detail id.
		if (!"".equals(content) && oId > 0) {
			MayiApplication.getInstance().getNotificationManager().postRoomDetailNotification(content, oId, pushType,pushid);
		}
	}

	private void handBroadcastCouponListPush(JSONObject json) {

		int pushType = json.optInt("pushType");
		String content = json.optString("msg");
		int pushid = json.optInt("pushid");
		// An empty or missing "msg" is replaced by a fixed default message, so this type always
		// posts a notification.
		if (content == null || "".equals(content)) {
			content = "您有一条新的优惠券";
		}
		MayiApplication.getInstance().getNotificationManager().postCouponListNotification(content, pushType,pushid);
		// Refreshes the unread count after posting, whether or not the text was the default.
		MayiApplication.getInstance().getCouponManager().executegetUnreadNum();
	}

	private void handBroadcastGuessLikePush(JSONObject json) {
		int pushType = json.optInt("pushType");
		String content = json.optString("msg");
		int pushid = json.optInt("pushid");
		// TextUtils.isEmpty treats null and "" alike, so a missing "msg" suppresses the
		// notification.
		if (!TextUtils.isEmpty(content)) {
			MayiApplication.getInstance().getNotificationManager().postGuessLikeNotification(content, pushType, pushid);
		}
	}

	private void handBroadcastHotPlayPush(JSONObject json){
		int pushType = json.optInt("pushType");
		String content = json.optString("msg");
		long playId = json.optLong("playId");
		int pushid = json.optInt("pushid");
		// Needs non-empty text and a positive "playId". A missing "playId" reads as 0 and blocks
		// the notification.
		if (!"".equals(content)&&playId>0) {
			MayiApplication.getInstance().getNotificationManager().postHotPlayNotification(content,playId, pushType,pushid);
		}
	}

	private void handBroadcastWapPush(JSONObject json){
		int pushType = json.optInt("pushType");
		String content = json.optString("msg");
		String url = json.optString("url");
		int pushid = json.optInt("pushid");
		// Both the text and the "url" must be non-empty before the web notification is posted.
		if (!TextUtils.isEmpty(content)&&!TextUtils.isEmpty(url)) {
			MayiApplication.getInstance().getNotificationManager().postWapNotification(content, url, pushType,pushid);
		}
	}

	private void handBroadcastMyQuickFindListPush(JSONObject json){
		int pushType = json.optInt("pushType");
		String content = json.optString("msg");
		int pushid = json.optInt("pushid");
		if (!TextUtils.isEmpty(content)) {
			MayiApplication.getInstance().getNotificationManager().postMyQuickFindListNotification(content, pushType,pushid);
		}
	}

	private void handBroadcastSubjectDetailPush(JSONObject json){
		int pushType = json.optInt("pushType");
		String content = json.optString("msg");
		int pushid = json.optInt("pushid");
		String cName = json.optString("cName");
		String filter = json.optString("filter");
		int subjectFlag = json.optInt("subjectFlag");
		// Only "msg" is required. "cName", "filter" and "subjectFlag" may be empty or 0 and are
		// passed through unchanged.
		if (!TextUtils.isEmpty(content)) {
			MayiApplication.getInstance().getNotificationManager().postSubjectDetailNotification(content, cName, filter,subjectFlag, pushType,pushid);
		}
	}

	//新订单个推
	private void handleNewOrderPush(JSONObject json) {
		logger.i("handleNewOrderPush");
		// The landlord handlers check the account through the account manager rather than through
		// getAccount on the application.
		if(MayiApplication.getInstance().getAccountManager().getAccount()!=null) {
			int pushType = json.optInt("pushType");
			String msg = json.optString("msg");
			// Here "oId" is read as a string, so a numeric value arrives as its text form and a
			// missing key as "".
			String orderId = json.optString("oId");
			String sound = json.optString("sound");
			int pushid = json.optInt("pushid");
			int state = json.optInt("state");
			MayiApplication.getInstance().getNotificationManager().postNewOrderNotification(msg,orderId,state, sound,pushType,pushid);
		}
	}

	//接待订单个推
	private void handleReceiveOrderPush(JSONObject json) {
		logger.i("handleReceiveOrderPush");
		if(MayiApplication.getInstance().getAccountManager().getAccount()!=null) {
			int pushType = json.optInt("pushType");
			String msg = json.optString("msg");
			String sound = json.optString("sound");
			int pushid = json.optInt("pushid");
			MayiApplication.getInstance().getNotificationManager().postNewReceiveOrderNotification(msg, sound,pushType,pushid);
			// After the notification, the receive-order manager is told that new data exists.
			MayiApplication.getInstance().getReceiveOrderManager().onNewReceiveOrderUpdate();
		}
	}

	// 查看广告信息个推
	private void handBrodcastAdvertisement_Landlord(JSONObject json) {
		System.out.println("Landlord广告推送-handBrodcastAppraise");
		int pushType = json.optInt("pushType");
		String msg = json.optString("msg");
		String title = json.optString("title");
		String url = json.optString("url");
		int pushid = json.optInt("pushid");
		// Unlike the guest advertisement handler, this one also forwards "url" and does not touch
		// unread counts.
		MayiApplication.getInstance().getNotificationManager().postNewAdvertisementNofification("蚂蚁短租", msg, title, url, pushType,pushid);
	}

	private void handleVoiceCallPush(JSONObject json) {
		logger.i("handleVoiceCallPush");
		if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
			int pushType = json.optInt("pushType");
			String msg = json.optString("msg");
			int pushid = json.optInt("pushid");
			MayiApplication.getInstance().getNotificationManager().postVoiceCallNotification(msg, pushType, pushid);
		}
	}

	private void handleInsurePush(JSONObject json) {
		logger.i("handleReceiveInsurePush");
		if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
			int pushType = json.optInt("pushType");
			String msg = json.optString("msg");
			String sound = json.optString("sound");
			int pushid = json.optInt("pushid");
			MayiApplication.getInstance().getNotificationManager().postInsureNotification(msg, sound, pushType, pushid);
		}
	}

	private void handleHomePagePush(JSONObject json) {
			// Has no account check and no emptiness check, so the notification is always posted.
			int pushType = json.optInt("pushType");
			String msg = json.optString("msg");
			String sound = json.optString("sound");
			int pushid = json.optInt("pushid");
			MayiApplication.getInstance().getNotificationManager().postHomePageNotification(msg, sound, pushType, pushid);
	}

	private void handleDeductDepositPush(JSONObject json)
	{
		logger.i("handleDeductDepositPush");
		if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
			int pushType = json.optInt("pushType");
			String msg = json.optString("msg");
			long orderId = json.optLong("oId");
			int more = json.optInt("more");
			int pushid = json.optInt("pushid");
			// 同时弹出框和信息栏
			MayiApplication.getInstance().getNotificationManager().postDeductDepositNotification(msg,orderId,more,pushType,pushid);
			// Mirrors the guest deduct handler, but for user type 2. It uses the landlord
			// utility's foreground test and launches the landlord-side dialog activity.
			if (MayiApplication.getInstance().getUserType() == 2) {
				if (DeductDepositUtil.isRunningForeground(MayiApplication.getContext())) {
					// This bean carries no amount, only "more" and the order id, because this
					// payload's amount is not read.
					DeductDepositDialogBean deduct = new DeductDepositDialogBean();
					deduct.setMore(more + "");
					deduct.setOrderId(orderId + "");
					Intent intent = new Intent(MayiApplication.getContext(),
							com.raltalia.landlord.pages.deductdeposit.DeductDepositDialogActivity.class);
					intent.putExtra("deduct", deduct);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					MayiApplication.getContext().startActivity(intent);
				}
			} else {

				// Non-landlord user types park the bean with setDeduct2, kept separate from the
				// guest handler's setDeduct.
				DeductDepositDialogBean deduct = new DeductDepositDialogBean();
				deduct.setMore(more + "");
				deduct.setOrderId(orderId + "");
				MayiApplication.getInstance().setDeduct2(deduct);
			}
		}
	}

	private void handleLandlordNoticePush(JSONObject json) {
		logger.i("handleLandlordNoticePush");
		if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
			int pushType = json.optInt("pushType");
			String msg = json.optString("msg");
			String sound = json.optString("sound");
			int pushid = json.optInt("pushid");
			MayiApplication.getInstance().getNotificationManager().postLandlordNotification(msg, sound, pushType, pushid);
		}
	}

	private void handleQuickBookPush(JSONObject json) {
		int pushType = json.optInt("pushType");
		String msg = json.optString("msg");
		int pushid = json.optInt("pushid");
		MayiApplication.getInstance().getNotificationManager().postQuickBookSettingNotification(msg, pushType, pushid);
	}

	private void handleReceiveHelpPush(JSONObject json) {
		int pushType = json.optInt("pushType");
		String msg = json.optString("msg");
		int pushid = json.optInt("pushid");
		MayiApplication.getInstance().getNotificationManager().postReceiveHelpNotification(msg, pushType, pushid);
		// After posting, the landlord unread-number request is issued so that badges can catch up.
		LoginSuccessUtils.getInstance().createLandlordUnreadNumRequest();
	}

	private void handleSendHelpPush(JSONObject json) {
		int pushType = json.optInt("pushType");
		String msg = json.optString("msg");
		int pushid = json.optInt("pushid");
		MayiApplication.getInstance().getNotificationManager().postSendHelpNotification(msg, pushType, pushid);
	}

	private void handleManagementSystemPush(JSONObject json) {
		int pushType = json.optInt("pushType");
		String msg = json.optString("msg");
		int pushid = json.optInt("pushid");
		MayiApplication.getInstance().getNotificationManager().postManagementSystemNotification(msg, pushType, pushid);
	}

	/*
	    保洁服务个推
	 */
	private void handleCleanServicePush(JSONObject json)
	{
		if(MayiApplication.getInstance().getAccountManager().getAccount()!=null){
			int pushType = json.optInt("pushType");
			String msg = json.optString("msg");
			// The order id is passed as text here, while the comment and scan-face handlers read
			// it as a long.
			String orderId = json.optString("oId");
			String sound = json.optString("sound");
			int pushid = json.optInt("pushid");
			MayiApplication.getInstance().getNotificationManager().postCleanServiceOrderDetailNotification(msg, orderId, sound, pushType, pushid);
		}
	}

	private void handleCommentDetailPush(JSONObject json)
	{
		if(MayiApplication.getInstance().getAccountManager().getAccount()!=null){
			int pushType = json.optInt("pushType");
			String msg = json.optString("msg");
			long orderId = json.optLong("oId");
			int pushid = json.optInt("pushid");
			MayiApplication.getInstance().getNotificationManager().postCommentDetailNotification(msg, orderId, pushType, pushid);

			// Sent only after the notification and only for a signed-in account, which differs
			// from handleReceiveHelpPush, where no account check exists.
			LoginSuccessUtils.getInstance().createLandlordUnreadNumRequest();
		}
	}

	private void handleCleanServiceListPush(JSONObject json)
	{
		if(MayiApplication.getInstance().getAccountManager().getAccount()!=null){
			int pushType = json.optInt("pushType");
			String msg = json.optString("msg");
			int pushid = json.optInt("pushid");
			MayiApplication.getInstance().getNotificationManager().postCleanServiceListNotification(msg, pushType, pushid);
		}
	}
	/**
	 * Requires an account. A missing "oId" is passed on as 0 without a positivity check.
	 */
	private void handleScanFaceOrderDetailPush(JSONObject json)
	{
		if(MayiApplication.getInstance().getAccountManager().getAccount()!=null){
			int pushType = json.optInt("pushType");
			String msg = json.optString("msg");
			long orderId = json.optLong("oId");
			int pushid = json.optInt("pushid");
			MayiApplication.getInstance().getNotificationManager().postScanFaceOrderDetailNotification(msg, orderId, pushType, pushid);
		}
	}
}
