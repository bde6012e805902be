/*
 * Three tests feed data messages to the push service and read the notifications through the shadow
 * of the NotificationManager; Robolectric gives each test a fresh application, so the list starts
 * empty. Together they show that a message with a sound is shown even without a url or ticker,
 * while one with only a title and content is not.
 */
package com.syvero.push.hw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.huawei.hms.push.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A Huawei push message is shown as a notification that opens its url. */
@RunWith(RobolectricTestRunner.class)
public class SyveRoHmsMessageServiceTest {

    /**
     * Every notification posted through the application's NotificationManager, read from its
     * Robolectric shadow.
     */
    private List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void dataMessageIsShownAsNotification() {
        SyveRoHmsMessageService service = Robolectric.setupService(SyveRoHmsMessageService.class);
        Map<String, String> data = new HashMap<>();
        data.put("ticker", "new order");
        data.put("title", "New order");
        data.put("content", "Order 42 is waiting");
        data.put("url", "syvero://orderdetail?orderId=42");
        // Only this message carries a ticker; the third test shows that the ticker is not needed.
        data.put("sound", "/raw/pending_order");

        // The message id differs in each test, and the data map is the message payload.
        service.onMessageReceived(new RemoteMessage("m1", data, null));

        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("New order", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Order 42 is waiting", shadowOf(shown.get(0)).getContentText().toString());
        assertEquals("PENDING_ORDER_ANDROID", shown.get(0).getChannelId());
    }

    @Test
    public void dataMessageWithoutSoundShowsNothing() {
        SyveRoHmsMessageService service = Robolectric.setupService(SyveRoHmsMessageService.class);
        Map<String, String> data = new HashMap<>();
        data.put("title", "New order");
        data.put("content", "Order 42 is waiting");

        // This payload lacks a sound, a url and a ticker, and nothing is shown.
        service.onMessageReceived(new RemoteMessage("m2", data, null));

        assertTrue(notifications().isEmpty());
    }

    @Test
    public void dataMessageWithoutUrlIsStillShown() {
        SyveRoHmsMessageService service = Robolectric.setupService(SyveRoHmsMessageService.class);
        Map<String, String> data = new HashMap<>();
        data.put("title", "New order");
        data.put("content", "Order 42 is waiting");
        data.put("sound", "/raw/pending_order");

        // With the sound present and the url and ticker absent, one notification still appears.
        service.onMessageReceived(new RemoteMessage("m3", data, null));

        assertEquals(1, notifications().size());
    }
}
