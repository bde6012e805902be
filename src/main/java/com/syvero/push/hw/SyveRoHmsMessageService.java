/*
 * Receives Huawei Mobile Services push callbacks, turns each incoming message into a local system
 * notification, and reports new tokens and messages to the PushCallback taken from PushRegistry
 * when the service is created. A message with a non-empty data map is shown from its ticker,
 * title, content, url and sound keys; any other message is shown from its notification payload. On
 * API 26 and later, both display paths pick a notification channel from the sound path through
 * getChannelId. Both paths point the tap intent at one fixed click activity. Each overriding and
 * private method first reads the static $flashChange and, when it is set, hands the call to its
 * _access$dispatch with a signature string and skips its own body.
 */
package com.syvero.push.hw;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.syvero.flash.core.runtime.FlashChange;

import java.util.Map;

import unnamed.PushCallback;
import unnamed.PushLogger;
import unnamed.PushRegistry;
import unnamed.EventTracker;

public class SyveRoHmsMessageService extends HmsMessageService {

    /**
     * When non-null, every method that reads it delegates to it instead of running its own code;
     * it is static, so setting it affects all instances at once.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2739303148471670252L;
    /**
     * Fetched once when the instance is created, so a callback registered with PushRegistry later
     * is not seen by an already running service.
     */
    public PushCallback pushHandler = PushRegistry.getPushCallback();

    @Override
    public void onNewToken(String s, Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNewToken.(Ljava/lang/String;Landroid/os/Bundle;)V", this, s, bundle);
            return;
        }
        super.onNewToken(s, bundle);
        // Only a non-empty token is forwarded; the bundle carries the channel name and the token
        // as register id, and the token is also passed as its own argument.
        if (!TextUtils.isEmpty(s)) {
            Log.i("jpush", "hw onNewToken()=" + s);
            Bundle bundle2 = new Bundle();
            bundle2.putString("pushReceiverChannel", "HwPushChannel");
            bundle2.putString("pushReceiverRegisterId", s);
            this.pushHandler.onTokenReceived(this, bundle2, s);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> dataOfMap;
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onMessageReceived.(Lcom/huawei/hms/push/RemoteMessage;)V", this, remoteMessage);
            return;
        }
        super.onMessageReceived(remoteMessage);
        if (remoteMessage == null) {
            return;
        }
        try {
            PushLogger.info("JPUSH", "hw onMessageReceived()=" + new Gson().toJson(remoteMessage));
            // String.valueOf turns a null message id into the text "null", so the notify id put in
            // the bundle is never null.
            String valueOf = String.valueOf(remoteMessage.getMessageId());
            Bundle bundle = new Bundle();
            bundle.putString("pushReceiverChannel", "HwPushChannel");
            bundle.putString("pushReceiverNotifyId", valueOf);
            // Only a message whose data is non-null and whose data map has at least one entry
            // takes the data path; everything else falls back to the notification payload.
            if (remoteMessage.getData() != null && remoteMessage.getDataOfMap().size() > 0) {
                PushLogger.info("JPUSH", "data=" + remoteMessage.getData());
                dataOfMap = remoteMessage.getDataOfMap();
                showDataNotification(dataOfMap.get("ticker"), dataOfMap.get("title"),
                        dataOfMap.get("content"), dataOfMap.get("url"), dataOfMap.get("sound"), remoteMessage.getMessageId());
            } else {
                showNotification(remoteMessage.getNotification(), remoteMessage.getMessageId());
            }
            // The callback is told after the display step, including when the data path posted
            // nothing because a required key was missing.
            if (this.pushHandler != null) {
                this.pushHandler.onPushMessage(this, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventTracker.getInstance().track("PUSH_HW_CHANNEL_EXCEPTION", "errorMsg=" + e.getMessage());
        }
    }

    /**
     * Posts a notification from data-map values given in the order ticker, title, content, url,
     * sound, message id. Nothing is posted unless title, content and sound are all non-empty; the
     * ticker may be null and the url is optional.
     */
    private void showDataNotification(String str, String str2, String str3, String str4, String str5, String str6) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, str, str2, str3, str4, str5, str6);
        } else if (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3) && !TextUtils.isEmpty(str5)) {
            String str7 = TextUtils.isEmpty(str6) ? "" : str6;
            PushLogger.info("JPUSH", "sound=" + str5);
            Intent intent = new Intent();
            // A url becomes the intent data for the click activity; without one the intent carries
            // only the component.
            if (str4 != null) {
                intent.setData(Uri.parse(str4));
            }
            intent.setComponent(new ComponentName("com.syvero.hotel", "com.syvero.hotel.main.HwPushClickActivity"));
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notificationBuilder;
            // API 26 and later need a channel id, chosen from the sound path; earlier versions set
            // priority and defaults on the builder instead, and because sound is required above,
            // the pre-26 defaults here always come out as vibrate only.
            if (Build.VERSION.SDK_INT >= 26) {
                notificationBuilder = new NotificationCompat.Builder(this, getChannelId(str5));
            } else {
                notificationBuilder = new NotificationCompat.Builder(this);
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH).setDefaults(TextUtils.isEmpty(str5) ? NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE : NotificationCompat.DEFAULT_VIBRATE);
            }
            // Message-id hash plus the current time in milliseconds, cut to int; for an empty id
            // the hash is 0, so the id is just the low 32 bits of the clock. The same number
            // serves as notification id and PendingIntent request code, so messages arriving at
            // different times get separate notifications and intents.
            int hashCode = (int) (str7.hashCode() + System.currentTimeMillis());
            notificationBuilder.setSmallIcon(PushRegistry.getSmallIconRes()).setTicker(str).setContentTitle(str2).setContentText(str3).setVibrate(new long[]{0, 500, 1000, 1500}).setContentIntent(PendingIntent.getActivity(this, hashCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)).setAutoCancel(true);
            if (!TextUtils.isEmpty(str5)) {
                notificationBuilder.setSound(Uri.parse("android.resource://com.syvero.hotel" + str5));
            }
            notificationManager.notify(hashCode, notificationBuilder.build());
        }
    }

    /**
     * Same display steps as showDataNotification but read from the notification payload and its
     * intent URI; unlike the data path it posts even when title, body or sound are empty.
     */
    private void showNotification(RemoteMessage.Notification notification, String str) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/huawei/hms/push/RemoteMessage$Notification;Ljava/lang/String;)V", this, notification, str);
            return;
        }
        // A null message id becomes empty, so its hash adds 0 to the id computed below.
        String str2 = str == null ? "" : str;
        Intent intent = new Intent();
        // getIntentUri可能为null
        if (notification.getIntentUri() != null) {
            intent.setData(Uri.parse(notification.getIntentUri()));
        }
        intent.setComponent(new ComponentName("com.syvero.hotel", "com.syvero.hotel.main.HwPushClickActivity"));
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= 26) {
            notificationBuilder = new NotificationCompat.Builder(this, getChannelId(notification.getSound()));
        } else {
            notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH).setDefaults(TextUtils.isEmpty(notification.getSound()) ? NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE : NotificationCompat.DEFAULT_VIBRATE);
        }
        int hashCode = (int) (str2.hashCode() + System.currentTimeMillis());
        notificationBuilder.setSmallIcon(PushRegistry.getSmallIconRes()).setTicker(notification.getTicker()).setContentTitle(notification.getTitle()).setContentText(notification.getBody()).setVibrate(new long[]{0, 500, 1000, 1500}).setContentIntent(PendingIntent.getActivity(this, hashCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)).setAutoCancel(true);
        if (!TextUtils.isEmpty(notification.getSound())) {
            notificationBuilder.setSound(Uri.parse("android.resource://com.syvero.hotel" + notification.getSound()));
        }
        notificationManager.notify(hashCode, notificationBuilder.build());
    }

    /**
     * Maps a raw sound resource path to a notification channel id: each of seven known paths has
     * its own channel, e.g. "/raw/im_new_message" returns "NEW_CONSULT_REMIND_NEW", while null,
     * empty or unrecognised paths return the default channel id.
     */
    private String getChannelId(String str) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", this, str);
        }
        if (TextUtils.isEmpty(str)) {
            return "tujia_notify_default_8_3_5_5";
        }
        int c;
        // The first switch turns the path into an index and the second maps the index to the id;
        // an unknown path gets index -1 and lands on the same default channel as an empty one.
        switch (str) {
            case "/raw/flash_order":
                c = 0;
                break;
            case "/raw/pending_order":
                c = 1;
                break;
            case "/raw/customer_cancel_order":
                c = 2;
                break;
            case "/raw/new_activity_opened":
                c = 3;
                break;
            case "/raw/new_features_online":
                c = 4;
                break;
            case "/raw/im_unanswered_message":
                c = 5;
                break;
            case "/raw/im_new_message":
                c = 6;
                break;
            default:
                c = -1;
                break;
        }
        switch (c) {
            case 0:
                return "FLASH_ORDER";
            case 1:
                return "PENDING_ORDER_ANDROID";
            case 2:
                return "CUSTOMER_CANCEL_ORDER";
            case 3:
                return "NEW_ACTIVITY_OPENED";
            case 4:
                return "NEW_FEATURES_ONLINE";
            case 5:
                return "NO_REPLY_CONSULT_REMIND_NEW";
            case 6:
                return "NEW_CONSULT_REMIND_NEW";
            default:
                return "tujia_notify_default_8_3_5_5";
        }
    }

    /**
     * Runs the HmsMessageService implementation directly, without the $flashChange check, so a
     * caller can reach the base behaviour even when this class's override is bypassed.
     */
    public void super$onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    /**
     * Same as above for onNewToken.
     */
    public void super$onNewToken(String s, Bundle bundle) {
        super.onNewToken(s, bundle);
    }
}
