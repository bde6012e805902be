/*
 * Feeds custom notification broadcasts into the app and checks what the receiver posts and which
 * events it raises. receive() wraps JSON content in a CustomNotification, broadcasts it to this
 * package only, and idles the main looper so the receiver has run before any assertion. Posted
 * notifications are told apart from those posted by other code through their ticker text. The
 * second test counts list-refresh events with a subscriber that is registered only while its
 * broadcasts are sent.
 */
package com.syvero.messagemodule.im.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.syvero.messagemodule.im.ui.activity.NotificationEntrance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionTracker;
import unnamed.PreferenceUtils;

/** A NIM custom notification reaches the merchant as a system notification that opens its notice list. */
@RunWith(RobolectricTestRunner.class)
public class CustomNotificationReceiverTest {

    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Registers the push channel before any broadcast, so the channel already exists whenever
        // the receiver posts.
        nm.createNotificationChannel(new NotificationChannel("tujia_notify_default_8_3_5_5", "push", NotificationManager.IMPORTANCE_DEFAULT));
    }

    private void receive(String content) {
        CustomNotification message = new CustomNotification();
        message.setContent(content);
        // The action is built from the package name and the intent is limited to this package, so
        // only the app's own receiver gets it. The idle then runs the receiver on the main looper
        // before receive returns.
        Intent intent = new Intent(app.getPackageName() + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION");
        intent.setPackage(app.getPackageName());
        intent.putExtra("com.netease.nim.EXTRA.BROADCAST_MSG", message);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The notifications that this receiver posted (its ticker): other parts of the app may post theirs meanwhile. */
    private List<Notification> receiversNotifications() {
        List<Notification> own = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // String.valueOf turns a null ticker into the text "null", so notifications without a
            // ticker are skipped instead of causing a throw.
            if ("您有新消息".equals(String.valueOf(n.tickerText))) {
                own.add(n);
            }
        }
        return own;
    }

    @Test
    public void managerMessageIsShownAndOpensTheManagerList() {
        // Type 2 with user id -6 is expected to show as a notification whose text is the title and
        // whose tap leads to the manager list for that id.
        receive("{\"messageType\":2,\"title\":\"新的管家消息\",\"userInfo\":{\"id\":\"-6\"}}");

        List<Notification> shown = receiversNotifications();
        assertEquals(1, shown.size());
        assertEquals("新的管家消息", shadowOf(shown.get(0)).getContentText().toString());

        // The saved intent is the one wrapped in the notification's PendingIntent. Starting
        // NotificationEntrance with it shows where a tap goes, and the id -6 is expected to be
        // passed on as EXTRA_NOTIFICATION_ID.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationEntrance.class.getName(), tap.getComponent().getClassName());
        NotificationEntrance entrance = Robolectric.buildActivity(NotificationEntrance.class, tap).setup().get();
        Intent next = shadowOf(entrance).getNextStartedActivity();
        assertEquals("com.syvero.messagemodule.im.ui.activity.IMSyveroManagerActivity", next.getComponent().getClassName());
        assertEquals("-6", next.getStringExtra("EXTRA_NOTIFICATION_ID"));
    }

    @Test
    public void newMessageWarningOffStillRefreshesTheListsButShowsNothing() {
        // This turns off the new-message warning, so nothing should be posted while the list
        // refresh still fires.
        PreferenceUtils.putBoolean("push_warn_new_msg_key", false);
        Refreshes subscriber = new Refreshes();
        ActionTracker.register(subscriber);
        // Unregistering in finally keeps the subscriber from getting events in later tests, even
        // when a broadcast throws.
        try {
            receive("{\"messageType\":5,\"title\":\"订单通知\"}");
            // unknown types and broken content are dropped
            receive("{\"messageType\":9,\"title\":\"x\"}");
            receive("not json");
        } finally {
            ActionTracker.unregister(subscriber);
        }
        assertEquals(0, receiversNotifications().size());
        // Exactly one refresh is expected: the type 5 message counts, while type 9 and the
        // non-JSON content raise none.
        assertEquals(1, subscriber.count);
    }

    /** A page that refreshes its notice list on event 37. */
    public static class Refreshes {
        /**
         * Number of event-37 deliveries seen; events with any other code are ignored.
         */
        int count;

        public void onEvent(ActionTracker.Event event) {
            if (event.getCode() == 37) {
                count++;
            }
        }
    }
}
