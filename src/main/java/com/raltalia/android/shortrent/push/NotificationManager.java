/*
 * Builds and posts the app's status-bar notices for guest and landlord pushes, and passes order
 * totals on to registered listeners. Each post method starts from createNotificationBuilder and
 * makes a PendingIntent, which in most cases stacks the tab home screen from getHomePageIntent
 * under a target screen. playSoundAndShake then attaches a sound and may vibrate, and
 * postNotification shows the result under a fixed id, so a newer notice of the same kind replaces
 * the older one. postNotification removes any old notice with that id and posts the new one only
 * when the notification setting is on. The chat notice also records which single user it covers,
 * so opening that chat can remove it.
 */
package com.raltalia.android.shortrent.push;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.AppSwitchTabActivity;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.PushFilterBean;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiApiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.manager.MayiChatManager;
import com.raltalia.android.shortrent.modules.home.activity.HomeGuessLikeListActivity;
import com.raltalia.android.shortrent.modules.home.activity.PlayDetailActivity;
import com.raltalia.android.shortrent.modules.home.activity.SubjectDetailActivity;
import com.raltalia.android.shortrent.modules.quickfind.activitys.MyQuickFind;
import com.raltalia.android.shortrent.pages.mynotice.activity.SessionListActivity;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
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
import com.raltalia.common.utils.DateUtil;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.android.shortrent.utils.PermissionUtils;
import com.raltalia.common.utils.Logger;
import com.raltalia.landlord.beans.Setting;
import com.raltalia.landlord.pages.order.activitys.NewOrderDetailActivity;
import com.raltalia.landlord.pages.setting.cleanService.activity.CleanServiceOrderListActivity;
import com.raltalia.landlord.pages.setting.comment.activity.CommentDetailActivity;
import com.raltalia.landlord.pages.setting.landlordmanagement.activity.LandlordManagementMainActivity;
import com.raltalia.landlord.pages.setting.landlordnotice.LandlordNoticeListActivity;
import com.raltalia.landlord.pages.setting.quickbook.QuickBookSettingActivity;
import com.raltalia.landlord.pages.setting.smartcheckin.activity.ScanFaceOrderDetailActivity;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.raltalia.pushlib.utils.AndroidRomUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The class name shadows the platform's notification manager, so the system service field and its
 * cast spell out android.app.NotificationManager in full.
 */
@NBSInstrumented
public class NotificationManager {
    /**
     * Fixed notification ids, one per kind of notice; posting again under the same id replaces the
     * earlier notice. The landlord ids run to ten digits, e.g. 1000000018, which is still below
     * the int limit of 2147483647.
     */
    public static final int COUPON_LIST_NOTIFICATION_ID = 10000013;
    public static final int COUPON_NOTIFICATION_ID = 1000004;
    public static final int COUPON_OUT_TIME_NOTIFICATION_ID = 1000005;
    public static final int DEDUCT_DEPOSIT_NOTIFICATION_ID = 10000014;
    public static final int GUESS_LIKE_NOTIFICATION_ID = 10000016;
    public static final int HOME_NOTIFICATION_ID = 10000010;
    public static final int HOT_PLAY_NOTIFICATION_ID = 10000017;
    public static final int LANDLORD_CLEAN_SERVICE_LIST_ID = 1000000018;
    public static final int LANDLORD_COMMENT_DETAIL_ID = 1000000017;
    public static final int LANDLORD_DEDUCT_DEPOSIT_ID = 1000000011;
    public static final int LANDLORD_INSURE_NOTIFICATION_ID = 100000009;
    public static final int LANDLORD_MANAGEMENT_SYSTEM_ID = 1000000016;
    public static final int LANDLORD_MESDSAGE_ADVERTISEMENT_NOTIFICATION_ID = 100000004;
    public static final int LANDLORD_MESSAGE_NOTIFICATION_ID = 100000001;
    public static final int LANDLORD_NOTIFICATION_ID = 1000000010;
    public static final int LANDLORD_ORDER_COUNT_NOTIFICATION_ID = 100000003;
    public static final int LANDLORD_ORDER_NOTIFICATION_ID = 100000006;
    public static final int LANDLORD_QUICK_BOOK_SETTING_ID = 1000000013;
    public static final int LANDLORD_REAL_PHOTO_ID = 1000000012;
    public static final int LANDLORD_RECEIVE_HELP_ID = 1000000014;
    public static final int LANDLORD_RECEIVE_ORDER_NOTIFICATION_ID = 100000002;
    public static final int LANDLORD_SCAN_FACE_ORDER_DETAIL_ID = 1000000019;
    public static final int LANDLORD_SEND_HELP_ID = 1000000015;
    public static final int LANDLORD_TICKET_EXPIRED_NOTIFICATION_ID = 100000005;
    public static final int LANDLORD_VOICE_CALL_ID = 100000007;
    public static final int LANDLORD_VOICE_CALL_SSS_ID = 100000008;
    public static final int MESDSAGE_ADVERTISEMENT_NOTIFICATION_ID = 1000007;
    public static final int MESSAGE_NOTIFICATION_ID = 1000001;
    public static final int MY_QUICK_FIND_LIST_NOTIFICATION_ID = 10000019;
    public static final int ORDER_APPRAISE_NOTIFICATION_ID = 1000006;
    public static final int ORDER_NOTIFICATION_ID = 1000002;
    public static final int ORDER_REVIEW_NOTIFICATION_ID = 1000008;
    public static final int REFUND_DETAIL_NOTIFICATION_ID = 10000015;
    public static final int ROOM_DETAIL_NOTIFICATION_ID = 10000012;
    public static final int ROOM_LIST_NOTIFICATION_ID = 10000011;
    public static final int SUBJECT_DETAIL_NOTIFICATION_ID = 10000020;
    public static final int TICKET_EXPIRED_NOTIFICATION_ID = 1000003;
    public static final int WAP_NOTIFICATION_ID = 10000018;
    private static Logger logger = new Logger(NotificationManager.class);
    private Context context;
    /**
     * Sentinel sound name: playSoundAndShake treats this exact string as the general sound rather
     * than as a named voice file, and most post methods pass it.
     */
    private String defaultSound = "default";
    /**
     * User id of the chat partner the current message notice is about. 0 means the notice covers
     * several users or no single-user notice was posted, and in that case
     * updateChatMessageNotificationForUser leaves the notice alone.
     */
    private long currentMessageNotificationUserId = 0;
    /**
     * System service used for every notify and cancel call in this class.
     */
    private android.app.NotificationManager notificationManager;
    /**
     * Listeners are weak keys with no values. A registered listener that is no longer referenced
     * elsewhere drops out without removeListener, and adding the same listener twice keeps only
     * one entry.
     */
    private WeakHashMap<OrderUpdateListener, Void> orderUpdateListener = new WeakHashMap<>();

    /**
     * The given context supplies the resources, the package name for sound URIs, the vibrator and
     * the system notification service; most intents are built against MayiApplication.getContext()
     * instead.
     */
    public NotificationManager(Context context) {
        this.context = context;
        this.notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Registering does not keep the listener alive, because the map holds it weakly.
     */
    public void addListener(OrderUpdateListener listener) {
        orderUpdateListener.put(listener, null);
    }

    public void removeListener(OrderUpdateListener listener) {
        orderUpdateListener.remove(listener);
    }

    /**
     * Delivers the new order total to each live listener on the caller's thread, after writing it
     * to stdout and the logger. Listeners must not add or remove listeners from inside
     * onOrderUpdate, because that would change the map while its key set is being iterated.
     */
    private void notifyOrderTotalUpdated(int orderTotal) {
        System.out.println("notifyOrderTotalUpdated=" + orderTotal);
        logger.i("order content updated:%s", String.valueOf(orderTotal));

        for (OrderUpdateListener listener : orderUpdateListener.keySet()) {
            listener.onOrderUpdate(orderTotal);
        }
    }

    /**
     * Common base for every notice: the app icon as both small and large icon, the app name as
     * title, the current time, cleared on tap and not ongoing. setDefaults(0) turns off the system
     * default sound, vibration and lights, so any sound comes only from playSoundAndShake and any
     * vibration from its direct Vibrator call.
     */
    public NotificationCompat.Builder createNotificationBuilder() {
        // The large icon is decoded again from the same drawable on every call.
        Bitmap largeIcon = NBSBitmapFactoryInstrumentation.decodeResource(this.context.getResources(), R.drawable.mayi_navigation_bar);
        String messageName = MayiApplication.getContext().getString(R.string.app_name);
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(this.context)
                .setLargeIcon(largeIcon)
                .setSmallIcon(R.drawable.mayi_navigation_bar)
                .setContentTitle(messageName)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setAutoCancel(true)
                .setDefaults(0);

        return notifyBuilder;
    }


    /**
     * Guest order notice. Tapping starts two activities, the tab home screen first and
     * OrderNotificationHandleActivity on top, so pressing back in the handler lands on home. The
     * order id, state alias, push id and push type travel as extras.
     */
    public void postNewOrderNotification(long orderId, String orderStateAlias, String content, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent homePageIntent = getHomePageIntent(pushType);

        Intent i = new Intent(MayiApplication.getContext(), OrderNotificationHandleActivity.class);
        // setFlags replaces any existing flags, so NEW_TASK and CLEAR_TOP are both given in this
        // one call.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("order_id", orderId);
        i.putExtra("order_state_alias", orderStateAlias);
        i.putExtra("pushid", pushid);
        i.putExtra("pushType", pushType);

        intents[0] = homePageIntent;
        intents[1] = i;
        // UUID.randomUUID().hashCode() gives an effectively new request code on each call, so each
        // notice gets its own PendingIntent with its own extras instead of reusing an earlier one.
        PendingIntent contentIntent = PendingIntent.getActivities(MayiApplication.getContext(), UUID.randomUUID().hashCode(),
                intents, PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(contentIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        // Posted under ORDER_NOTIFICATION_ID, the id that clearOrderNotification cancels.
        postNotification(ORDER_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Message-centre advertisement: the notice title is replaced by pushTitle, and tapping opens
     * SessionListActivity over the home screen.
     */
    public void postNewAdvertisementNotification(String pushTitle, String pushContent, String title, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent homePageIntent = getHomePageIntent(pushType);

        Log.i("20172017", "postNewAdvertisementNotification:" + pushid);
        Intent intent = new Intent(MayiApplication.getContext(), SessionListActivity.class);
        intent.putExtra("pushid", pushid);
        intent.putExtra("pushType", pushType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        intents[0] = homePageIntent;
        intents[1] = intent;
        // FLAG_CANCEL_CURRENT cancels any matching PendingIntent before the new one is created.
        // With a random request code a match is unlikely, but if one occurs the old extras are not
        // reused.
        PendingIntent contentIntent = PendingIntent.getActivities(MayiApplication.getContext(), UUID.randomUUID().hashCode(), intents,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentTitle(pushTitle);
        notificationBuilder.setContentText(pushContent);
        notificationBuilder.setContentIntent(contentIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(MESDSAGE_ADVERTISEMENT_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Order review notice that opens OrderDetailActivity over home. It is posted under the literal
     * 1000008, the same value as ORDER_REVIEW_NOTIFICATION_ID.
     */
    public void postNewReviewNofification(long orderId, String msg, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent homePageIntent = getHomePageIntent(pushType);

        Intent intent = new Intent(MayiApplication.getContext(), OrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("pushid", pushid);
        intent.putExtra("pushType", pushType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        intents[0] = homePageIntent;
        intents[1] = intent;
        // The request code lies in 1..1000, e.g. Math.random() = 0.1234 gives 124. As with the
        // chat notice, a repeated code for the same target returns the earlier PendingIntent with
        // its old extras.
        PendingIntent contentIntent = PendingIntent.getActivities(MayiApplication.getContext(), (int) (Math.random() * 1000) + 1,
                intents, PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentText(msg);
        notificationBuilder.setContentIntent(contentIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(1000008, notificationBuilder.build());
    }

    /**
     * Refund detail notice routed through RefundDetailHandleActivity. The order id key here is
     * orderId, not the order_id used by the order notices.
     */
    public void postRefundDetailNofification(long orderId, String msg, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent homePageIntent = getHomePageIntent(pushType);
        Intent i = new Intent(MayiApplication.getContext(), RefundDetailHandleActivity.class);
        i.putExtra("orderId", orderId);
        i.putExtra("pushid", pushid);
        i.putExtra("pushType", pushType);

        // setFlags sets CLEAR_TOP and addFlags then adds NEW_TASK. Swapping the two calls would
        // leave only CLEAR_TOP.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_LAUNCHER);

        intents[0] = homePageIntent;
        intents[1] = i;
        PendingIntent contentIntent = PendingIntent.getActivities(MayiApplication.getContext(), UUID.randomUUID().hashCode(), intents,
                PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentText(msg);
        notificationBuilder.setContentIntent(contentIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(REFUND_DETAIL_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Check-in person selection notice. It uses a single PendingIntent with no home screen
     * beneath, so back leaves the handler directly. The caller's soundFileName picks the sound,
     * and num travels as identifyCount.
     */
    public void postSelectCheckinPersonListNotification(long orderId, String msg, String soundFileName, int num, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent intent = new Intent(MayiApplication.getContext(), SelectCheckinPersonNotificationHandleActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("pushid", pushid);
        intent.putExtra("identifyCount", num);
        intent.putExtra("pushType", pushType);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        PendingIntent contentIntent = PendingIntent.getActivity(MayiApplication.getContext(), UUID.randomUUID().hashCode(), intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentText(msg);
        notificationBuilder.setContentIntent(contentIntent);
        this.playSoundAndShake(notificationBuilder, soundFileName);

        // The literal 100000006 equals LANDLORD_ORDER_NOTIFICATION_ID. This notice and the
        // landlord order notices therefore replace each other, and clearLandlordOrderNotification
        // removes it too.
        postNotification(100000006, notificationBuilder.build());
    }

    /**
     * Guest deposit deduction notice. tabIndex 0 opens the order detail above home. Any other
     * value opens only home with extra_target_tab 2; for example, tabIndex 1 gives a single-intent
     * PendingIntent.
     */
    public void postNewDeductDepositNofification(long orderId, String msg, int num, int tabIndex, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent homePageIntent = getHomePageIntent(pushType);

        if (tabIndex != 0) {
            homePageIntent.putExtra("extra_target_tab", 2);
        }

        Intent intent = null;
        if (tabIndex == 0) {
            intent = new Intent(MayiApplication.getContext(), OrderDetailActivity.class);
            intent.putExtra("order_id", orderId);
            intent.putExtra("pushid", pushid);
            intent.putExtra("pushType", pushType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }

        intents[0] = homePageIntent;
        intents[1] = intent;
        PendingIntent contentIntent;
        // With no detail intent the second array slot is null, so the home intent alone is used
        // through getActivity instead of getActivities.
        if (intent == null) {
            contentIntent = PendingIntent.getActivity(MayiApplication.getContext(), UUID.randomUUID().hashCode(), homePageIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivities(MayiApplication.getContext(), UUID.randomUUID().hashCode(), intents, PendingIntent.FLAG_IMMUTABLE);
        }

        notificationBuilder.setContentText(msg);
        notificationBuilder.setContentIntent(contentIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(DEDUCT_DEPOSIT_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Builds the combined chat notice from the unread totals kept by MayiChatManager; sessions
     * only supplies the session and message that are shown. It returns silently when no one is
     * logged in, the list is empty, either unread total is 0, or the chosen session lacks a
     * receiver id or messages. sessions must not be null, since its size is read first.
     */
    public void postNewImNewMessageNotification(List<MayiApiChatSession> sessions) {
        if (MayiApplication.getInstance().getAccount() == null || sessions.size() == 0) {
            return;
        }

        MayiChatManager chatManager = MayiApplication.getInstance().getMayiChatManager();
        final int totalUnreadMessages = chatManager.getTotalUnreadMessageCount();
        final int totalUnreadUser = chatManager.getTotalUnreadMessageUserCount();
        final MayiApiChatSession lastSession;
        if (totalUnreadMessages == 0 || totalUnreadUser == 0) {
            return;
        } else {
            // Starts from the last session in the list; a null there stops the notice even if
            // earlier sessions have unread messages.
            MayiApiChatSession s = sessions.get(sessions.size() - 1);
            if (s == null) {
                return;
            }

            // Prefer the latest session that still has unread messages
            for (int i = sessions.size() - 1; i >= 0; i--) {
                if (sessions.get(i) != null && sessions.get(i).getUnReadCnt() > 0) {
                    s = sessions.get(i);
                    break;
                }
            }
            lastSession = s;
            // Returns when the receiver id is empty or the session has no messages; past this
            // point the message list has at least one element.
            if (lastSession != null && TextUtils.isEmpty(lastSession.getReceiverId()) || lastSession.getMessages() == null || (lastSession.getMessages() != null && lastSession.getMessages().size() == 0)) {
                return;
            }
            // The newest message is taken to be the last element of the session's list.
            MayiChatMessage lastMessage = lastSession.getMessages().get(lastSession.getMessages().size() - 1);

            // Skips robot auto-answers sent under the logged-in user's own id, which is compared
            // as the decimal string of getUserId().
            if (!TextUtils.isEmpty(lastMessage.getSenderId()) && lastMessage.getSenderId().equals(MayiApplication.getInstance().getAccount().getUserId() + "") && lastMessage.isRobotAutoAnswer()) {
                return;
            }

            // Stored on the application before either path below, so it is set even when the
            // in-app dialog is shown instead of a notice.
            MayiApplication.getInstance().lastSession = lastSession;

            // On a ROM that is neither EMUI nor MIUI, with the floating-window permission and at
            // least one counted activity, the in-app IM dialog is shown and no notice is posted.
            // In every other case the code falls through to the status-bar notice.
            if (!AndroidRomUtil.isEMUI() && !AndroidRomUtil.isMIUI() && PermissionUtils.isFloatWindowAllowed(MayiApplication.getContext())) {
                if (MayiApplication.getInstance().mActivityCount > 0) {
                    MayiApplication.getInstance().showIMDialog();
                    return;
                }
            }
            final long msgid = lastMessage.getMsgId();
            final String lastUserName = lastSession.getReceiverNick();
            // receiverId must be numeric. A value such as "abc" makes Long.parseLong throw
            // NumberFormatException, and no notice is posted.
            final long lastUserId = Long.parseLong(lastSession.getReceiverId());

            // Body text by message type: text keeps its content. recommend becomes a room-link
            // sentence naming the sender when isLandLord is true, or a short recommend label
            // otherwise. voice becomes a voice marker, and any other type keeps the raw content.
            String lastMessageContent = lastMessage.getMsgContent();
            if (MayiChatMessage.MessageType.text.name().equals(lastMessage.getMsgType())) {
                lastMessageContent = lastMessage.getMsgContent();
            } else if (MayiChatMessage.MessageType.recommend.name().equals(lastMessage.getMsgType())) {
                if (lastMessage.isLandLord()) {
                    lastMessageContent = lastUserName + "给您发送了一条房源链接,请及时查看";
                } else {
                    lastMessageContent = "推荐房源";
                }
            } else if (MayiChatMessage.MessageType.voice.name().equals(lastMessage.getMsgType())) {
                lastMessageContent = "[语音]";
            }
            // One specific call-prompt text is swapped for a shorter line about a call placed
            // through a virtual number.
            if (!TextUtils.isEmpty(lastMessageContent) && ("我拨打了您的电话，请下载最新版示例租房App与我电话联系".equalsIgnoreCase(lastMessageContent) || "我拨打了您的电话，请下载最新版示例租房App与我电话联系".equalsIgnoreCase(lastMessageContent))) {
                lastMessageContent = "我用170虚拟号码拨打了您的电话";
            }

            NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
            // getUserType() 1 gives push type 1 and so user_type 1; any other value gives 1001 and
            // user_type 2. extra_target_tab 1, state_flag 3 and the message id are passed to the
            // home screen.
            final Intent clickIntent = getHomePageIntent(MayiApplication.getInstance().getUserType() == 1 ? 1 : 1001);
            clickIntent.putExtra("extra_target_tab", 1);
            clickIntent.putExtra("state_flag", 3);
            clickIntent.putExtra("msgid", msgid);
            // The request code lies in 1..1000; for example, Math.random() = 0.4567 gives 457.
            // With no update flag (only the immutability that a target of 31+ requires), Android
            // returns an existing PendingIntent with the same target and code, and that
            // PendingIntent keeps its original extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(MayiApplication.getContext(), (int) (Math.random() * 1000) + 1,
                    clickIntent, PendingIntent.FLAG_IMMUTABLE);
            // Three shapes. One user with one message puts the sender and the count in the title
            // and the message as text. One user with several, e.g. 3, puts the name as title and
            // the count as text. Several users keep the app-name title and show both totals, e.g.
            // 2 users and 5 messages.
            if (totalUnreadUser == 1) {
                if (totalUnreadMessages == 1) {
                    notificationBuilder.setContentTitle(lastUserName + "发来" + totalUnreadMessages + "条消息");
                    notificationBuilder.setContentText(lastMessageContent);
                    notificationBuilder.setContentIntent(pendingIntent);
                } else {
                    notificationBuilder.setContentTitle(lastUserName);
                    notificationBuilder.setContentText("发来" + totalUnreadMessages + "条消息");
                    notificationBuilder.setContentIntent(pendingIntent);
                }
                // Remembered so that updateChatMessageNotificationForUser can clear the notice
                // once this user's chat is opened.
                currentMessageNotificationUserId = lastUserId;
            } else {
                notificationBuilder.setContentText(totalUnreadUser + "个用户发来" + totalUnreadMessages + "条消息");
                notificationBuilder.setContentIntent(pendingIntent);
                // Set to 0 because the notice spans several users, so no single chat should clear
                // it.
                currentMessageNotificationUserId = 0;
            }
            Log.i("00615", "UnRead message  " + "totalUnreadMessages=" + totalUnreadMessages);
            this.playSoundAndShake(notificationBuilder, this.defaultSound);
            postNotification(MESSAGE_NOTIFICATION_ID, notificationBuilder.build());

        }
    }

    /**
     * Coupon expiry notice. It opens the same CouponNotificationHandleActivity as
     * postCouponNotification but uses its own id, so both notices can show at once.
     */
    public void postCouponOutTimeNotification(String content, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent clickIntent = getHomePageIntent(pushType);
        Intent i = new Intent(MayiApplication.getContext(), CouponNotificationHandleActivity.class);
        i.putExtra("pushid", pushid);

        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("pushType", pushType);

        intents[0] = clickIntent;
        intents[1] = i;
        PendingIntent pendingIntent = PendingIntent.getActivities(MayiApplication.getContext(), UUID.randomUUID().hashCode(), intents,
                PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(pendingIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(COUPON_OUT_TIME_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * New-coupon notice that opens CouponNotificationHandleActivity over home;
     * clearCouponNotification removes it.
     */
    public void postCouponNotification(String content, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent clickIntent = getHomePageIntent(pushType);

        Intent i = new Intent(MayiApplication.getContext(), CouponNotificationHandleActivity.class);
        i.putExtra("pushid", pushid);
        i.putExtra("pushType", pushType);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intents[0] = clickIntent;
        intents[1] = i;
        PendingIntent pendingIntent = PendingIntent.getActivities(MayiApplication.getContext(), UUID.randomUUID().hashCode(), intents,
                PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(pendingIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(COUPON_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Home notice with a single intent; the push id and type ride on the home intent itself.
     */
    public void postHomeNotification(String content, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent clickIntent = getHomePageIntent(pushType);
        clickIntent.putExtra("pushid", pushid);
        clickIntent.putExtra("pushType", pushType);

        PendingIntent pendingIntent = PendingIntent.getActivity(MayiApplication.getContext(), UUID.randomUUID().hashCode(), clickIntent,
                PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(pendingIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(HOME_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Guess-like list notice. The list activity gets only CLEAR_TOP, and as the second intent of
     * getActivities it starts in the new task opened for home.
     */
    public void postGuessLikeNotification(String content, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent clickIntent = getHomePageIntent(pushType);
        Intent i = new Intent(MayiApplication.getContext(), HomeGuessLikeListActivity.class);
        i.putExtra("pushid", pushid);
        i.putExtra("pushType", pushType);

        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intents[0] = clickIntent;
        intents[1] = i;
        PendingIntent pendingIntent = PendingIntent.getActivities(MayiApplication.getContext(), UUID.randomUUID().hashCode(), intents,
                PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(pendingIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(GUESS_LIKE_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Opens MyQuickFind over home, following the same pattern as the guess-like notice.
     */
    public void postMyQuickFindListNotification(String content, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent clickIntent = getHomePageIntent(pushType);
        Intent i = new Intent(MayiApplication.getContext(), MyQuickFind.class);
        i.putExtra("pushid", pushid);
        i.putExtra("pushType", pushType);

        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intents[0] = clickIntent;
        intents[1] = i;
        PendingIntent pendingIntent = PendingIntent.getActivities(MayiApplication.getContext(), UUID.randomUUID().hashCode(), intents,
                PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(pendingIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(MY_QUICK_FIND_LIST_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Room list notice. The city name goes both into the extra and into the static
     * RoomListPushNotificationHandleActivity.cName. The static field holds whatever the most
     * recent call set, even when an older notice is tapped.
     */
    public void postRoomListNotification(String content, String cName, String filter, int pushType, int pushid) {

        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent clickIntent = getHomePageIntent(pushType);
        Intent i = new Intent(MayiApplication.getContext(), RoomListPushNotificationHandleActivity.class);
        RoomListPushNotificationHandleActivity.cName = cName;
        i.putExtra("cName", cName);
        i.putExtra("filter", filter);
        i.putExtra("pushid", pushid);
        i.putExtra("pushType", pushType);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intents[0] = clickIntent;
        intents[1] = i;
        PendingIntent pendingIntent = PendingIntent.getActivities(MayiApplication.getContext(), (int) (Math.random() * 1000) + 1,
                intents, PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(pendingIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(ROOM_LIST_NOTIFICATION_ID, notificationBuilder.build());

    }

    /**
     * Subject detail notice. It builds a RoomSearchFilter from the pushed city and the JSON
     * filter, then passes it to SubjectDetailActivity as tempSearchFilter.
     */
    public void postSubjectDetailNotification(String content, String cName, String filter, int subjectFlag, int pushType,
            int pushid) {

        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent clickIntent = getHomePageIntent(pushType);
        Gson gson = GsonMapper.getInstance();
        PushFilterBean pushFilterBean = null;
        // The filter JSON is parsed only when it is non-empty. A null or empty filter leaves
        // pushFilterBean null, so the search filter carries only the city and the current dates.
        if (!TextUtils.isEmpty(filter)) {
            // gson is declared as Gson, so for a non-null instance the instrumented fromJson
            // branch is the one taken.
            pushFilterBean = !(gson instanceof Gson) ? gson.fromJson(filter, PushFilterBean.class) : NBSGsonInstrumentation.fromJson(gson, filter, PushFilterBean.class);
        }
        RoomSearchFilter searchFilter = new RoomSearchFilter();
        // The city name and id are set only when cName resolves in the store or through
        // getValidCityByPinyin.
        City lastCity = MayiApplication.getInstance().getFilterManager().getStore().getCityByPinyin(cName);
        if (lastCity == null) {
            lastCity = MayiApplication.getInstance().getFilterManager().getValidCityByPinyin(cName);
        }
        searchFilter.setCityPinyin(cName);
        if (lastCity != null) {
            searchFilter.setCityName(lastCity.getCityName());
            searchFilter.setCityId(lastCity.getCityId());
        }
        // Check-in and check-out dates are copied from the app's current search filter when one
        // exists; otherwise this method leaves them unset.
        if (MayiApplication.getInstance().getFilterManager().getSearchFilter() != null) {
            searchFilter.setCheckinDate(MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate());
            searchFilter.setCheckoutDate(MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate());
        }
        if (pushFilterBean != null) {
            String chosenType = pushFilterBean.getChosenType();
            searchFilter.setChosenType(chosenType);
            int minPrice = pushFilterBean.getMinPrice();
            int maxPrice = pushFilterBean.getMaxPrice();
            Log.i("a_xing", "minPrice==" + minPrice + "         maxPrice=" + maxPrice);
            // A maxPrice of 0 selects the default range and ignores minPrice. Otherwise both ends
            // are written into the filter's existing range; for example, min 200 and max 500 gives
            // that range.
            if (maxPrice != 0) {
                searchFilter.getPriceRange().setLowPrice(minPrice);
                searchFilter.getPriceRange().setHighPrice(maxPrice);
            } else {
                searchFilter.setPriceRange(RoomPriceRange.getDefaultPriceRange());
            }
            int bedNum = pushFilterBean.getBedNum();
            RoomTypeInfo roomTypeInfo = new RoomTypeInfo();
            roomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
            // The bed count maps to an apartment room type: 1, 2 and 3 keep their number as id, 4
            // uses id 40, and any other value, e.g. 0 or 5, gets the apartment parent id with the
            // unlimited label.
            if (bedNum == 1) {
                roomTypeInfo.setId(1);
                roomTypeInfo.setName("1居");
            } else if (bedNum == 2) {
                roomTypeInfo.setId(2);
                roomTypeInfo.setName("2居");
            } else if (bedNum == 3) {
                roomTypeInfo.setId(3);
                roomTypeInfo.setName("3居");
            } else if (bedNum == 4) {
                roomTypeInfo.setId(40);
                roomTypeInfo.setName("4居");
            } else {
                roomTypeInfo.setId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                roomTypeInfo.setName("不限");
            }
            searchFilter.setRoomTypeInfo(roomTypeInfo);
            // The raw bed count is also stored on its own, separate from the room type chosen
            // above.
            int bedNumber = pushFilterBean.getBedNum();
            searchFilter.setBedNum(bedNumber);
            searchFilter.setSpecialAmbience(pushFilterBean.getSpecialAmbience());
            searchFilter.setTripGoal(pushFilterBean.getTripGoal());
            int personCount = pushFilterBean.getPersonCount();
            searchFilter.setGuestNum(personCount);
            String bedType = pushFilterBean.getBedType();
            searchFilter.setBedSearch(bedType);
            String roomType = pushFilterBean.getRoomType();
            searchFilter.setRoomTypeMore(roomType);
            String specialType = pushFilterBean.getSpecialType();
            searchFilter.setSpecialType(specialType);
            String facilityType = pushFilterBean.getFacilityType();
            searchFilter.setFaSearch(facilityType);
            String otherType = pushFilterBean.getOtherType();
            searchFilter.setOtherType(otherType);
        }
        Intent i = new Intent(MayiApplication.getContext(), SubjectDetailActivity.class);
        i.putExtra("subjectFlag", subjectFlag);
        // RoomSearchFilter travels as an intent extra, so it must stay Serializable or Parcelable
        // for this putExtra to compile.
        i.putExtra("tempSearchFilter", searchFilter);
        i.putExtra("pushid", pushid);
        i.putExtra("pushType", pushType);

        intents[0] = clickIntent;
        intents[1] = i;
        PendingIntent pendingIntent = PendingIntent.getActivities(MayiApplication.getContext(), (int) (Math.random() * 1000) + 1,
                intents, PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(pendingIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(SUBJECT_DETAIL_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Room detail notice. As with the room list, the id goes both into the extra and into the
     * static RoomDetailPushNotificationHandleActivity.oId, which holds the value from the latest
     * call.
     */
    public void postRoomDetailNotification(String content, long oId, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent clickIntent = getHomePageIntent(pushType);
        Intent i = new Intent(MayiApplication.getContext(), RoomDetailPushNotificationHandleActivity.class);
        RoomDetailPushNotificationHandleActivity.oId = oId;
        i.putExtra("oId", oId);
        i.putExtra("pushid", pushid);
        i.putExtra("pushType", pushType);

        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intents[0] = clickIntent;
        intents[1] = i;
        PendingIntent pendingIntent = PendingIntent.getActivities(MayiApplication.getContext(), (int) (Math.random() * 1000) + 1,
                intents, PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(pendingIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(ROOM_DETAIL_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Hot play notice that opens PlayDetailActivity for playId over home.
     */
    public void postHotPlayNotification(String content, long playId, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent clickIntent = getHomePageIntent(pushType);
        Intent i = new Intent(MayiApplication.getContext(), PlayDetailActivity.class);
        i.putExtra("playId", playId);
        i.putExtra("pushid", pushid);
        i.putExtra("pushType", pushType);

        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intents[0] = clickIntent;
        intents[1] = i;
        PendingIntent pendingIntent = PendingIntent.getActivities(MayiApplication.getContext(), (int) (Math.random() * 1000) + 1,
                intents, PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(pendingIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(HOT_PLAY_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Web notice: WebViewActivity gets the url, an empty title and flag set to true.
     */
    public void postWapNotification(String content, String url, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent clickIntent = getHomePageIntent(pushType);
        Intent i = new Intent(MayiApplication.getContext(), WebViewActivity.class);
        i.putExtra("extra_url", url);
        i.putExtra("extra_title", "");
        i.putExtra("flag", true);
        i.putExtra("pushid", pushid);
        i.putExtra("pushType", pushType);

        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intents[0] = clickIntent;
        intents[1] = i;
        PendingIntent pendingIntent = PendingIntent.getActivities(MayiApplication.getContext(), (int) (Math.random() * 1000) + 1,
                intents, PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(pendingIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(WAP_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Coupon list notice routed through CouponListPushNotificationHandleActivity over home.
     */
    public void postCouponListNotification(String content, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent clickIntent = getHomePageIntent(pushType);
        Intent i = new Intent(MayiApplication.getContext(), CouponListPushNotificationHandleActivity.class);
        i.putExtra("pushid", pushid);
        i.putExtra("pushType", pushType);

        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents[0] = clickIntent;
        intents[1] = i;
        PendingIntent pendingIntent = PendingIntent.getActivities(MayiApplication.getContext(), UUID.randomUUID().hashCode(), intents,
                PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(pendingIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(COUPON_LIST_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Quick-find reply notice. The quick order id is both an extra and the notification id, so
     * each quick order gets its own notice and a repeat for the same order replaces it. Only a
     * fixed title is set, with no content text, and the intents are built from the stored context.
     */
    public void postQuickFindNotification(int quickId, String ticket, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent clickIntent = getHomePageIntent(pushType);

        Intent i = new Intent(context, QuickFindNotificationHandleActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.putExtra("quickOrderId", quickId);
        i.putExtra("ticket", ticket);
        i.putExtra("pushid", pushid);
        i.putExtra("pushType", pushType);

        intents[0] = clickIntent;
        intents[1] = i;
        PendingIntent contentIntent = PendingIntent.getActivities(context, UUID.randomUUID().hashCode(), intents,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentTitle("新的房东应答");
        notificationBuilder.setContentIntent(contentIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);

        postNotification(quickId, notificationBuilder.build());
    }

    /**
     * Call notice that opens MessageNotificationHandleActivity over home. It is posted under
     * ROOM_DETAIL_NOTIFICATION_ID, so this notice and the room detail notice replace each other.
     */
    public void postHuanXinCallNotification(String content, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent clickIntent = getHomePageIntent(pushType);
        Intent i = new Intent(MayiApplication.getContext(), MessageNotificationHandleActivity.class);
        i.putExtra("pushid", pushid);
        i.putExtra("pushType", pushType);

        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_LAUNCHER);

        intents[0] = clickIntent;
        intents[1] = i;
        PendingIntent pendingIntent = PendingIntent.getActivities(MayiApplication.getContext(), (int) (Math.random() * 1000) + 1,
                intents, PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(pendingIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(ROOM_DETAIL_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Removes the chat notice whichever users it covers; the stored user id is not reset here.
     */
    public void clearChatMessageNotification() {
        logger.i("clearChatMessageNotification");
        notificationManager.cancel(MESSAGE_NOTIFICATION_ID);
    }

    /**
     * The chat with userId is open: the new-message notice goes when it was only about this user.
     */
    public void updateChatMessageNotificationForUser(long userId) {
        // For example, after a one-user notice for user 42, opening chat 42 clears the notice and
        // resets the id. Opening chat 7, or any chat while the id is 0, leaves the notice up.
        if (currentMessageNotificationUserId != 0 && currentMessageNotificationUserId == userId) {
            clearChatMessageNotification();
            currentMessageNotificationUserId = 0;
        }
    }

    /**
     * A lasting notice while a voice call goes on in the background; tapping it returns to the call.
     */
    public void sendVoiceCallNotification(String content) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        // Overrides the base settings: ongoing and not auto-cancel, so the notice stays through
        // taps until it is cancelled by id or by clearAllNotifications. There is no
        // playSoundAndShake call, so it makes no sound.
        notificationBuilder.setOngoing(true).setAutoCancel(false).setDefaults(0);
        notificationBuilder.setContentText(content);
        // Tapping reopens the class of the activity in front when the notice is sent; with no
        // current activity the notice has no tap action.
        Activity current = MayiApplication.getCurrentActivity();
        if (current != null) {
            Intent clickIntent = new Intent(MayiApplication.getContext(), current.getClass());
            clickIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // A fixed request code with FLAG_UPDATE_CURRENT makes a repeat call for the same
            // activity class reuse one PendingIntent and refresh it. SINGLE_TOP reuses that
            // activity when it is already on top.
            notificationBuilder.setContentIntent(PendingIntent.getActivity(MayiApplication.getContext(),
                    LANDLORD_VOICE_CALL_SSS_ID, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        postNotification(LANDLORD_VOICE_CALL_SSS_ID, notificationBuilder.build());
    }

    /**
     * Each clear method cancels one fixed id; cancelling an id with no notice showing does
     * nothing.
     */
    public void clearOrderNotification() {
        notificationManager.cancel(ORDER_NOTIFICATION_ID);
    }

    /**
     * Also removes the check-in selection and clean-service detail notices, which post under the
     * same id.
     */
    public void clearLandlordOrderNotification() {
        notificationManager.cancel(LANDLORD_ORDER_NOTIFICATION_ID);
    }

    public void clearLoginTicketExpiredNotification() {
        notificationManager.cancel(TICKET_EXPIRED_NOTIFICATION_ID);
    }

    public void clearCouponNotification() {
        notificationManager.cancel(COUPON_NOTIFICATION_ID);
    }

    public void clearCouponoOutTimeNotification() {
        notificationManager.cancel(COUPON_OUT_TIME_NOTIFICATION_ID);
    }


    /**
     * Cancels every notice this app has posted, the ongoing voice call notice included.
     */
    public void clearAllNotifications() {
        this.notificationManager.cancelAll();
    }

    /**
     * Attaches a sound to the builder and may vibrate at once, following the user's settings. A
     * sound is considered only when sound is enabled. The default name gives the general sound,
     * but for user type 2 only when DateUtil.isInTime(23, 7) is false. Named voice files also need
     * the voice setting and always pass through that time check.
     */
    private void playSoundAndShake(NotificationCompat.Builder notificationBuilder, String soundFileName) {
        Setting setting = MayiApplication.getInstance().getSettingManager().getSetState();

        if (setting.isEnableSound()) {
            if (this.defaultSound.equals(soundFileName)) {
                // Only user type 2 is subject to the time check for the general sound; other types
                // always get it while sound is enabled.
                if (MayiApplication.getInstance().getUserType() == 2) {
                    //判断是否在放声 时间内
                    if (!DateUtil.isInTime(23, 7)) {
                        notificationBuilder.setSound(Uri.parse("android.resource://" + this.context.getPackageName() + "/2131230734"));
                    }
                } else {
                    notificationBuilder.setSound(Uri.parse("android.resource://" + this.context.getPackageName() + "/2131230734"));
                }
            }

            // Voice files map by exact name to packaged resources addressed by numeric id. An
            // unknown name, including the default sentinel when voice is on, falls to the general
            // sound under the same time check. A setSound call here replaces any sound set above.
            if (setting.isEnableSoundVoice()) {
                if ("lddl.wav".equals(soundFileName)) {
                    //判断是否在放声 时间内
                    if (!DateUtil.isInTime(23, 7)) {
                        notificationBuilder.setSound(Uri.parse("android.resource://" + this.context.getPackageName() + "/2131230722"));
                    }
                } else if ("qd.wav".equals(soundFileName)) {
                    //判断是否在放声 时间内
                    if (!DateUtil.isInTime(23, 7)) {
                        notificationBuilder.setSound(Uri.parse("android.resource://" + this.context.getPackageName() + "/2131230732"));
                    }
                } else if ("qxdd.wav".equals(soundFileName)) {
                    //判断是否在放声 时间内
                    if (!DateUtil.isInTime(23, 7)) {
                        notificationBuilder.setSound(Uri.parse("android.resource://" + this.context.getPackageName() + "/2131230733"));
                    }
                } else if ("xfkzx.wav".equals(soundFileName)) {
                    //判断是否在放声 时间内
                    if (!DateUtil.isInTime(23, 7)) {
                        notificationBuilder.setSound(Uri.parse("android.resource://" + this.context.getPackageName() + "/2131230737"));
                    }
                } else if ("xxdd.wav".equals(soundFileName)) {
                    //判断是否在放声 时间内
                    if (!DateUtil.isInTime(23, 7)) {
                        notificationBuilder.setSound(Uri.parse("android.resource://" + this.context.getPackageName() + "/2131230738"));
                    }
                } else if ("yyth.wav".equals(soundFileName)) {
                    //判断是否在放声 时间内
                    if (!DateUtil.isInTime(23, 7)) {
                        notificationBuilder.setSound(Uri.parse("android.resource://" + this.context.getPackageName() + "/2131230740"));
                    }
                } else if ("sdxd.wav".equals(soundFileName)) {
                    //判断是否在放声 时间内
                    if (!DateUtil.isInTime(23, 7)) {
                        notificationBuilder.setSound(Uri.parse("android.resource://" + this.context.getPackageName() + "/2131230735"));
                    }
                } else if ("sdzf.wav".equals(soundFileName)) {
                    //判断是否在放声 时间内
                    if (!DateUtil.isInTime(23, 7)) {
                        notificationBuilder.setSound(Uri.parse("android.resource://" + this.context.getPackageName() + "/2131230736"));
                    }
                } else if ("ddzf.wav".equals(soundFileName)) {
                    //判断是否在放声 时间内
                    if (!DateUtil.isInTime(23, 7)) {
                        notificationBuilder.setSound(Uri.parse("android.resource://" + this.context.getPackageName() + "/2131230720"));
                    }
                } else if ("ydcg.wav".equals(soundFileName)) {
                    //判断是否在放声 时间内
                    if (!DateUtil.isInTime(23, 7)) {
                        notificationBuilder.setSound(Uri.parse("android.resource://" + this.context.getPackageName() + "/2131230739"));
                    }
                } else {
                    if (!DateUtil.isInTime(23, 7)) {
                        notificationBuilder.setSound(Uri.parse("android.resource://" + this.context.getPackageName() + "/2131230734"));
                    }
                }
            }

        }

        // Vibrates for 500 ms at once through the Vibrator service, separately from the notice. It
        // therefore happens even when postNotification then skips posting because notifications
        // are off.
        if (setting.isEnableShake()) {
            Vibrator v = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);
        }
    }

    /**
     * Cancels first so the new notice replaces any old one with this id. When notifications are
     * disabled, the old notice is still removed and nothing new appears.
     */
    private void postNotification(int notificationId, Notification notification) {
        Setting setting = MayiApplication.getInstance().getSettingManager().getSetState();
        notificationManager.cancel(notificationId);
        if (setting.isEnableNotification()) {
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * This overload posts no notice; it only forwards the total to the order listeners.
     */
    public void postNewOrderNotification(int orderTotal) {
        notifyOrderTotalUpdated(orderTotal);
    }

    /**
     * Landlord order notice. oId goes only into the static
     * OrderDetailPushNotificationHandleActivity.oId, not into the intent, while state travels as
     * an extra. The static field holds the value from the latest call.
     */
    public void postNewOrderNotification(String content, String oId, int state, String soundFileName, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent clickIntent = getHomePageIntent(pushType);
        Intent i = new Intent(MayiApplication.getContext(), OrderDetailPushNotificationHandleActivity.class);
        OrderDetailPushNotificationHandleActivity.oId = oId;
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.putExtra("pushid", pushid);
        i.putExtra("pushType", pushType);
        i.putExtra("state", state);

        intents[0] = clickIntent;
        intents[1] = i;
        PendingIntent contentIntent = PendingIntent.getActivities(MayiApplication.getContext(), UUID.randomUUID().hashCode(), intents,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(contentIntent);
        this.playSoundAndShake(notificationBuilder, soundFileName);
        postNotification(LANDLORD_ORDER_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Landlord receive-order notice: a single home intent with state_flag 1 and the push id and
     * type. The caller's sound name picks the sound.
     */
    public void postNewReceiveOrderNotification(String content, String soundFileName, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent clickIntent = getHomePageIntent(pushType);
        clickIntent.putExtra("state_flag", 1);
        clickIntent.putExtra("pushid", pushid);
        clickIntent.putExtra("pushType", pushType);

        PendingIntent contentIntent = PendingIntent.getActivity(MayiApplication.getContext(), UUID.randomUUID().hashCode(), clickIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(contentIntent);
        this.playSoundAndShake(notificationBuilder, soundFileName);
        postNotification(LANDLORD_RECEIVE_ORDER_NOTIFICATION_ID, notificationBuilder.build());

    }

    /**
     * Landlord advertisement: WebViewActivity opens linkUrl with the given title over home, and
     * the notice text is pushContent.
     */
    public void postNewAdvertisementNofification(String pushTitle, String pushContent, String title, String linkUrl, int pushType,
            int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent clickIntent = getHomePageIntent(pushType);
        Intent intent = new Intent(MayiApplication.getContext(), WebViewActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", linkUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("pushid", pushid);
        intent.putExtra("pushType", pushType);

        intents[0] = clickIntent;
        intents[1] = intent;

        PendingIntent contentIntent = PendingIntent.getActivities(MayiApplication.getContext(), UUID.randomUUID().hashCode(), intents,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentText(pushContent);
        notificationBuilder.setContentIntent(contentIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(LANDLORD_MESDSAGE_ADVERTISEMENT_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * 发送语音来电的订单消息通知
     *
     * @param content
     * @param pushType
     * @param pushid
     */
    public void postVoiceCallNotification(String content, int pushType, int pushid) {
        // Only the home intent is stacked, through a one-element array, so tapping goes straight
        // to the tab screen.
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        // 默认点击直接跳转首页
        Intent[] intents = new Intent[1];
        Intent clickIntent = getHomePageIntent(pushType);

        intents[0] = clickIntent;
        PendingIntent contentIntent = PendingIntent.getActivities(MayiApplication.getContext(), UUID.randomUUID().hashCode(), intents,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(contentIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(LANDLORD_VOICE_CALL_ID, notificationBuilder.build());
    }

    /**
     * Insure notice: the home intent with state_flag 2. It shares LANDLORD_INSURE_NOTIFICATION_ID
     * with postHomePageNotification, so either one replaces the other.
     */
    public void postInsureNotification(String content, String soundFileName, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent clickIntent = getHomePageIntent(pushType);
        clickIntent.putExtra("state_flag", 2);
        clickIntent.putExtra("pushid", pushid);
        clickIntent.putExtra("pushType", pushType);

        PendingIntent contentIntent = PendingIntent.getActivity(MayiApplication.getContext(), UUID.randomUUID().hashCode(), clickIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(contentIntent);
        this.playSoundAndShake(notificationBuilder, soundFileName);
        postNotification(LANDLORD_INSURE_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Landlord home notice, built like the insure notice but without a state_flag and posted under
     * the same id.
     */
    public void postHomePageNotification(String content, String soundFileName, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent clickIntent = getHomePageIntent(pushType);
        clickIntent.putExtra("pushid", pushid);
        clickIntent.putExtra("pushType", pushType);

        PendingIntent contentIntent = PendingIntent.getActivity(MayiApplication.getContext(), UUID.randomUUID().hashCode(), clickIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(contentIntent);
        this.playSoundAndShake(notificationBuilder, soundFileName);
        postNotification(LANDLORD_INSURE_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Landlord deposit deduction. tabIndex 0 stacks NewOrderDetailActivity, which receives the
     * order id as a string; for example, 12345L becomes "12345". Any other tabIndex opens only
     * home with state_flag 0. Unlike the guest version, the push id and type ride on the home
     * intent.
     */
    public void postDeductDepositNotification(String content, long orderId, int tabIndex, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent homePageIntent = getHomePageIntent(pushType);
        homePageIntent.putExtra("pushid", pushid);
        homePageIntent.putExtra("pushType", pushType);

        if (tabIndex != 0) {
            homePageIntent.putExtra("state_flag", 0);
        }

        Intent detailIntent = null;
        if (tabIndex == 0) {
            detailIntent = new Intent(MayiApplication.getContext(), NewOrderDetailActivity.class);
            detailIntent.putExtra("order_id", orderId + "");
            detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            detailIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        }

        intents[0] = homePageIntent;
        intents[1] = detailIntent;
        PendingIntent contentIntent;
        if (detailIntent == null) {
            contentIntent = PendingIntent.getActivity(MayiApplication.getContext(), UUID.randomUUID().hashCode(), homePageIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivities(MayiApplication.getContext(), UUID.randomUUID().hashCode(), intents,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(contentIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(LANDLORD_DEDUCT_DEPOSIT_ID, notificationBuilder.build());
    }

    /**
     * Landlord notice list: home with state_flag 4, then LandlordNoticeListActivity on top.
     */
    public void postLandlordNotification(String content, String soundFileName, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent clickIntent = getHomePageIntent(pushType);
        clickIntent.putExtra("state_flag", 4);

        Intent landlordNoticeIntent = new Intent(MayiApplication.getContext(), LandlordNoticeListActivity.class);
        landlordNoticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        landlordNoticeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        landlordNoticeIntent.putExtra("pushid", pushid);
        landlordNoticeIntent.putExtra("pushType", pushType);

        intents[0] = clickIntent;
        intents[1] = landlordNoticeIntent;

        PendingIntent contentIntent = PendingIntent.getActivities(MayiApplication.getContext(), UUID.randomUUID().hashCode(), intents,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(contentIntent);
        this.playSoundAndShake(notificationBuilder, soundFileName);
        postNotification(LANDLORD_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Quick-book settings notice shown over home.
     */
    public void postQuickBookSettingNotification(String content, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent homePageIntent = getHomePageIntent(pushType);
        Intent clickIntent = new Intent(MayiApplication.getContext(), QuickBookSettingActivity.class);
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        clickIntent.putExtra("pushid", pushid);
        clickIntent.putExtra("pushType", pushType);

        intents[0] = homePageIntent;
        intents[1] = clickIntent;

        // The request code is the fixed R.string.app_name with FLAG_UPDATE_CURRENT, so repeat
        // calls share one PendingIntent whose extras are refreshed each time. The management
        // notice uses the same code with a different target activity, so the two do not match.
        PendingIntent pendingIntent = PendingIntent.getActivities(MayiApplication.getContext(), R.string.app_name, intents,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(pendingIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(LANDLORD_QUICK_BOOK_SETTING_ID, notificationBuilder.build());
    }

    public void postReceiveHelpNotification(String content, int pushType, int pushid) {
    }

    public void postSendHelpNotification(String content, int pushType, int pushid) {
    }

    /**
     * Management system notice over home, built like the quick-book notice.
     */
    public void postManagementSystemNotification(String content, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent homePageIntent = getHomePageIntent(pushType);
        Intent clickIntent = new Intent(MayiApplication.getContext(), LandlordManagementMainActivity.class);
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        clickIntent.putExtra("pushid", pushid);
        clickIntent.putExtra("pushType", pushType);

        intents[0] = homePageIntent;
        intents[1] = clickIntent;

        PendingIntent pendingIntent = PendingIntent.getActivities(MayiApplication.getContext(), R.string.app_name, intents,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(pendingIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(LANDLORD_MANAGEMENT_SYSTEM_ID, notificationBuilder.build());
    }

    /**
     * Pending-order count notice; for example, 3 gives text that starts with 3. Tapping opens home
     * with state_flag 0. User type 1 gives push type 1, and any other type gives 1001.
     */
    public void postNewOrderCountNotification(int ordersCount) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        int type = 1001;
        if (MayiApplication.getInstance().getUserType() == 1) {
            type = 1;
        }
        Intent i = getHomePageIntent(type);
        i.putExtra("state_flag", 0);

        PendingIntent contentIntent = PendingIntent.getActivity(MayiApplication.getContext(), UUID.randomUUID().hashCode(), i,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentText(ordersCount + "条待确认订单");
        notificationBuilder.setContentIntent(contentIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(LANDLORD_ORDER_COUNT_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Base click intent for most notices: the tab host activity with CLEAR_TOP and the launcher
     * category, but no NEW_TASK flag of its own. When it is the first intent of getActivities, the
     * system starts it in a new task.
     */
    public Intent getHomePageIntent(int pushType) {
        // 默认点击直接跳转首页
        Intent clickIntent = new Intent(MayiApplication.getContext(), AppSwitchTabActivity.class);
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        clickIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // push types above 1000 belong to the landlord side
        clickIntent.putExtra("user_type", pushType > 1000 ? 2 : 1);

        return clickIntent;
    }

    /**
     * Callback for order total changes, fed by postNewOrderNotification(int).
     */
    public interface OrderUpdateListener {
        public void onOrderUpdate(int orderTotal);
    }

    /**
     * Clean-service order detail. oId goes only to the static
     * CleanServiceOrderDetailPushHandleActivity.oId, and the notice shares
     * LANDLORD_ORDER_NOTIFICATION_ID with the landlord order notices.
     */
    public void postCleanServiceOrderDetailNotification(String content, String oId, String soundFileName, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent clickIntent = getHomePageIntent(pushType);
        Intent i = new Intent(MayiApplication.getContext(), CleanServiceOrderDetailPushHandleActivity.class);
        CleanServiceOrderDetailPushHandleActivity.oId = oId;
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.putExtra("pushid", pushid);
        i.putExtra("pushType", pushType);

        intents[0] = clickIntent;
        intents[1] = i;
        PendingIntent contentIntent = PendingIntent.getActivities(MayiApplication.getContext(), UUID.randomUUID().hashCode(), intents,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(contentIntent);
        this.playSoundAndShake(notificationBuilder, soundFileName);
        postNotification(LANDLORD_ORDER_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Comment detail notice: CommentDetailActivity gets orderId as a long, shown over home.
     */
    public void postCommentDetailNotification(String content, long orderId, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent clickIntent = getHomePageIntent(pushType);
        Intent i = new Intent(MayiApplication.getContext(), CommentDetailActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.putExtra("orderId", orderId);
        i.putExtra("pushid", pushid);
        i.putExtra("pushType", pushType);

        intents[0] = clickIntent;
        intents[1] = i;
        PendingIntent contentIntent = PendingIntent.getActivities(MayiApplication.getContext(), UUID.randomUUID().hashCode(), intents,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(contentIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(LANDLORD_COMMENT_DETAIL_ID, notificationBuilder.build());

    }

    /**
     * Clean-service list notice that opens CleanServiceOrderListActivity over home.
     */
    public void postCleanServiceListNotification(String content, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent clickIntent = getHomePageIntent(pushType);
        Intent i = new Intent(MayiApplication.getContext(), CleanServiceOrderListActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.putExtra("pushid", pushid);
        i.putExtra("pushType", pushType);

        intents[0] = clickIntent;
        intents[1] = i;
        PendingIntent contentIntent = PendingIntent.getActivities(MayiApplication.getContext(), UUID.randomUUID().hashCode(), intents,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(contentIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(LANDLORD_CLEAN_SERVICE_LIST_ID, notificationBuilder.build());

    }

    /**
     * Scan-face order detail notice: faceRecognitionId is passed as a long to
     * ScanFaceOrderDetailActivity, shown over home.
     */
    public void postScanFaceOrderDetailNotification(String content, long faceRecognitionId, int pushType, int pushid) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        Intent[] intents = new Intent[2];
        Intent clickIntent = getHomePageIntent(pushType);
        Intent i = new Intent(MayiApplication.getContext(), ScanFaceOrderDetailActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.putExtra("faceRecognitionId", faceRecognitionId);
        i.putExtra("pushid", pushid);
        i.putExtra("pushType", pushType);

        intents[0] = clickIntent;
        intents[1] = i;
        PendingIntent contentIntent = PendingIntent.getActivities(MayiApplication.getContext(), UUID.randomUUID().hashCode(), intents,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(contentIntent);
        this.playSoundAndShake(notificationBuilder, this.defaultSound);
        postNotification(LANDLORD_SCAN_FACE_ORDER_DETAIL_ID, notificationBuilder.build());

    }

}
