/*
 * Turns NIM custom notification broadcasts into unread counts, tracking calls and, where allowed,
 * a system notification. onReceive handles only the package-scoped custom notification action. It
 * parses the message content into NotificationContent and branches on messageType 5, 2 or 17. Each
 * branch bumps an unread counter and calls showNotification when the new-message preference is on.
 * showNotification checks that push is enabled, posts a notification that opens
 * NotificationEntrance with the content under a branch-specific extra key, then logs the receipt.
 */
package com.syvero.messagemodule.im.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.syvero.messagemodule.business.ui.model.EnumPushNotificationJumpToPage;
import com.syvero.messagemodule.im.nimmessage.NotificationContent;
import com.syvero.messagemodule.im.ui.activity.NotificationEntrance;
import com.syvero.hotel.useraction.model.UserActionModel;
import com.syvero.tav.trigger.TJTrigger;

import unnamed.ActionTracker;
import unnamed.AppConfig2;
import unnamed.AppLogger;
import unnamed.AppResources;
import unnamed.LogEvent;
import unnamed.LogFormatter;
import unnamed.PreferenceUtils;
import unnamed.PushEnabledChecker;
import unnamed.StringUtils3;
import unnamed.UnreadCountManager;
import unnamed.UserActionTracker3;

public class CustomNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = context.getPackageName();

		// The expected action is derived from the app's package name; for example, package a.b
		// expects a.b.ACTION.RECEIVE_CUSTOM_NOTIFICATION. Intents with any other action are
		// ignored.
		String action = packageName + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION";
		AppLogger.debug("CustomNotificationReceiver", "action:" + action);
		if (action.equals(intent.getAction())) {

			// The extra is read before the try block; a null extra fails at getContent inside the
			// try and is absorbed by the catch.
			CustomNotification message = (CustomNotification) intent.getSerializableExtra("com.netease.nim.EXTRA.BROADCAST_MSG");
			// Any exception while parsing or handling, such as null content or null userInfo, ends
			// in the catch below, which drops the message without logging.
			try {
				NotificationContent content = StringUtils3.fromJson(message.getContent(), NotificationContent.class);
				AppLogger.debug("CustomNotificationReceiver", "content:" + content);
				// Types other than 5, 2 and 17 fall through with no counter change, tracking or
				// notification.
				switch (content.messageType) {
					case 5: // 系统通知
						// The counter and tracking run before the preference check, so they count
						// even when the alert is muted.
						UnreadCountManager.getInstance().addOrderUnread(1);
						ActionTracker.track(37);
						// The order detail jump type sends the extra tracking ids 41 and 101 on
						// top of 37.
						if (content.msgType == EnumPushNotificationJumpToPage.TuJingorderDetail.getValue()) {
							ActionTracker.track(41);
							ActionTracker.track(101);
						}
						// The preference defaults to true, so alerts show until the user turns
						// them off.
						if (PreferenceUtils.getBoolean("push_warn_new_msg_key", true)) {
							showNotification(context, content, "MERCHANT_SYSTEM_NOTIFICATION_CONTENT");
						}
						break;
					case 2: // 活动及途家管家通知
						// Only ids "-2" and "-6" are handled. Any other id bumps no counter and
						// shows nothing, but is still tracked after the if chain.
						if ("-2".equals(content.userInfo.id)) {
							// 活动消息
							UnreadCountManager.getInstance().addActivityUnread(1);
							if (PreferenceUtils.getBoolean("push_warn_new_msg_key", true)) {
								showNotification(context, content, "MERCHANT_ACTIVITY_NOTIFICATION_CONTENT");
							}
						} else if ("-6".equals(content.userInfo.id)) {
							// 途家管家消息
							UnreadCountManager.getInstance().addSyveroManagerUnread(1);
							if (PreferenceUtils.getBoolean("push_warn_new_msg_key", true)) {
								showNotification(context, content, "MERCHANT_SYVERO_MANAGER_NOTIFICATION_CONTENT");
							}
						}
						ActionTracker.track(37);
						break;
					case 17: // 跳转链接通知
						// Jump URL notices add to the order unread counter, the same as type 5.
						UnreadCountManager.getInstance().addOrderUnread(1);
						ActionTracker.track(37);
						if (PreferenceUtils.getBoolean("push_warn_new_msg_key", true)) {
							showNotification(context, content, "MERCHANT_JUMP_URL_NOTIFICATION_CONTENT");
						}
						break;
				}


			} catch (Exception e) {
			}
		}
	}

	private void showNotification(Context context, NotificationContent data, String extraKey) {
		String message = data.title;
		// Returning here also skips the log and user action tracking at the end, so they run only
		// when push is enabled.
		if (!PushEnabledChecker.isEnabled()) {
			// 通知没有开
			return;
		}
		String contentTitle = context.getString(AppResources.string.app_name);
		Intent goDetail = new Intent(context, NotificationEntrance.class);
		goDetail.putExtra(extraKey, data);
		// The current time, cast to int, keeps only its low 32 bits and may be negative. It serves
		// as both the notification id and the request code. Notifications posted in different
		// milliseconds get different ids and stack, while two in the same millisecond share one.
		int notificationId = (int) System.currentTimeMillis();
		// Because each request code is distinct, FLAG_UPDATE_CURRENT does not overwrite the extras
		// of an earlier pending notification.
		PendingIntent pIntent = PendingIntent.getActivity(context, notificationId, goDetail, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Sound and vibrate bits are collected from two preferences, both true by default; for
		// example, ring on and vibrate off gives DEFAULT_SOUND alone.
		int defaults = 0;
		if (PreferenceUtils.getBoolean("push_warn_ring_key", true)) {
			defaults = defaults | Notification.DEFAULT_SOUND;
		}
		if (PreferenceUtils.getBoolean("push_warn_vibrate_key", true)) {
			defaults = defaults | Notification.DEFAULT_VIBRATE;
		}

		NotificationCompat.Builder notificationBuilder;
		// Priority and defaults are set only below Android 8.0. On 8.0 and later, sound, vibration
		// and importance come from the notification channel, so the ring and vibrate preferences
		// do not reach the builder.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			notificationBuilder = new NotificationCompat.Builder(context);
			notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT); // 重要程度
			notificationBuilder.setDefaults(defaults);
		} else { // 适配Android8.0+
			// On Android 8.0 and later the notification is shown only if a channel with this id
			// exists on the device.
			notificationBuilder = new NotificationCompat.Builder(context, "tujia_notify_default_8_3_5_5");
		}
		// The title is always the app name, and the text is data.title.
		notificationBuilder.setSmallIcon(AppConfig2.getInstance().getSmallIconResId()).setTicker("您有新消息")
				.setContentTitle(contentTitle).setContentText(message).setContentIntent(pIntent) // 点击
				// 点击后自动取消
				.setAutoCancel(true);
		// notificationId is passed again, so the posted notification shares its id with its
		// PendingIntent request code.
		nm.notify(notificationId, notificationBuilder.build());
		// After posting, the receipt is logged with the whole content under the source path
		// pushReceive.
		LogEvent logEvent = new LogEvent();
		logEvent.sourcePath = "pushReceive";
		logEvent.data = data;
		TJTrigger.newLogTrigger(context).log("", LogFormatter.format(logEvent));
		// The user action records the page "push", "C" in the business version and "B" otherwise,
		// and the content's TraceId as the link.
		UserActionTracker3.track(new UserActionModel.UserActionBuilder().buildActPage("push")
				.buildActItemOtherInfo(AppConfig2.getInstance().isBusinessVersion() ? "C" : "B")
				.buildActItemLink(data.TraceId)
				.buildActItemText("收到push")
				.buildActPos("1")
				.build());
	}
}
