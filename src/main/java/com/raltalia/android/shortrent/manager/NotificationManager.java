/*
 * Builds and posts the app's status-bar notifications for pending orders and expired logins, and
 * cancels them by fixed ids. Each post goes through playSoundAndShake, which reads the sound and
 * vibration settings from the application's SettingManager. It then goes through postNotification,
 * which cancels any notification with the same id and reposts only when push is enabled. Because
 * each kind reuses its id, a new post replaces the earlier one of that kind.
 */
package com.raltalia.android.shortrent.manager;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.login.AccountActivity;
import com.raltalia.common.utils.Logger;

public class NotificationManager {

    private static Logger logger = new Logger(NotificationManager.class);

    public static final int MESSAGE_NOTIFICATION_ID = 1000001;

    public static final int ORDER_NOTIFICATION_ID = 1000002;

    public static final int TICKET_EXPIRED_NOTIFICATION_ID = 1000003;

    private Context context;

    private android.app.NotificationManager notificationManager;

    public NotificationManager(Context context) {
        this.context = context;
        notificationManager = (android.app.NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Tapping opens the app's launch activity; the order id doubles as the PendingIntent request
     * code, and FLAG_UPDATE_CURRENT updates an existing matching PendingIntent instead of making
     * another.
     */
    public void postNewOrderNotification(int newOrderCount) {
        Notification notification = new Notification();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.drawable.mayi_navigation_bar;
        notification.when = System.currentTimeMillis();
        // The count appears as the badge number and in the ticker, e.g. 3 gives "3条待确认订单".
        notification.number = newOrderCount;
        notification.tickerText = newOrderCount + "条待确认订单";
        Intent clickIntent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                ORDER_NOTIFICATION_ID, clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context,
                context.getString(R.string.app_name),
                notification.tickerText, pendingIntent);
        playSoundAndShake(notification);
        postNotification(ORDER_NOTIFICATION_ID, notification);
    }

    public void postLoginTicketExpiredNotification() {
        Notification notification = new Notification();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.drawable.mayi_app_icon;
        notification.when = System.currentTimeMillis();
        notification.tickerText="您的登录信息已过期,请重新登录";

        // Built from the application context, so FLAG_ACTIVITY_NEW_TASK is needed to start the
        // activity outside an activity.
        Intent clickIntent = new Intent(MayiApplication.getContext(),
                AccountActivity.class);
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A string resource id serves as the request code here.
        PendingIntent pendingIntent = PendingIntent.getActivity(MayiApplication
                .getContext(), R.string.app_name, clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(MayiApplication.getContext(),
                MayiApplication.getContext().getString(R.string.app_name),
                "您的登录信息已过期,请重新登录",pendingIntent);
        playSoundAndShake(notification);
        postNotification(TICKET_EXPIRED_NOTIFICATION_ID, notification);
    }

    public void clearChatMessageNotification() {
        notificationManager.cancel(MESSAGE_NOTIFICATION_ID);
    }

    public void clearOrderNotification() {
        notificationManager.cancel(ORDER_NOTIFICATION_ID);
    }

    public void clearLoginTicketExpiredNotification() {
        notificationManager.cancel(TICKET_EXPIRED_NOTIFICATION_ID);
    }

    public void clearAllNotifications() {
        notificationManager.cancel(MESSAGE_NOTIFICATION_ID);
        notificationManager.cancel(ORDER_NOTIFICATION_ID);
        notificationManager.cancel(TICKET_EXPIRED_NOTIFICATION_ID);
    }

    private void playSoundAndShake(Notification notification) {
        SettingManager setting = MayiApplication.getInstance()
                .getSettingManager();
        if (setting.isEnableSound()) {
            // Points the sound at the bundled raw resource through an android.resource URI built
            // from its numeric id.
            notification.sound = Uri.parse("android.resource://"
                    + context.getPackageName() + "/" + R.raw.plus_sound);
        }
        // Vibration happens right away, before postNotification checks the push setting, so the
        // device vibrates even when the notification is then not shown.
        if (setting.isEnableShake()) {
            ((Vibrator) context.getSystemService("vibrator")).vibrate(500);
        }
    }

    private void postNotification(int id, Notification notification) {
        SettingManager setting = MayiApplication.getInstance()
                .getSettingManager();
        // Cancelling first removes any earlier notification with this id even when push is
        // disabled, so turning push off still clears the stale one.
        notificationManager.cancel(id);
        if (setting.isEnablePush()) {
            notificationManager.notify(id, notification);
        }
    }

}
