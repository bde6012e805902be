/*
 * Exercises the order polling service and its parts one at a time. One test creates the service
 * and inspects the alarm it set, then feeds the alarm's intent to AlarmReceiver. Another signs a
 * landlord in, starts the service against a stubbed server and looks for the count notification. A
 * third fakes a running service and checks that the receiver starts nothing, and the last opens
 * the notification's handler screen. Started services are drained before each receiver call, so
 * only the receiver's own start is seen.
 */
package com.raltalia.landlord.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.common.BaseApplication;
import com.raltalia.landlord.ScreenTexts;
import com.raltalia.landlord.pages.home.TabHostActivity;
import com.raltalia.landlord.pages.notification.OrderNotificationHandleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.Collections;

import backend.BackendStub;

/**
 * The landlord's order polling stays alive. MessageService sets an alarm every 30 s for
 * AlarmReceiver, which starts the service again when it is no longer running; for a signed-in
 * landlord it asks for the orders and posts their count; an order notification opens the
 * landlord's home on the orders.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

    private final MayiApplication app = MayiApplication.getInstance();

    /**
     * The app's screen stack is a static that Robolectric keeps from one test to the next: a
     * landlord home left by an earlier test would count as running. A fresh process has none.
     */
    @Before
    public void freshScreenStack() {
        BaseApplication.sGlobalActivityStack.clear();
    }

    @Test
    public void theServiceSetsTheAlarmThatRestartsIt() {
        // Only onCreate runs here, so the alarm is expected to be set by creation alone rather
        // than by a command.
        Robolectric.buildService(MessageService.class).create();

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(30000, alarm.interval);
        // The alarm's PendingIntent is read back as the intent it fires, which must target
        // AlarmReceiver.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        drainStartedServices();
        // The shadow ActivityManager lists no running services here, so the receiver must start
        // the service again.
        new AlarmReceiver().onReceive(app, fired);
        Intent restarted = shadowOf(app).getNextStartedService();
        assertEquals(MessageService.class.getName(), restarted.getComponent().getClassName());
    }

    @Test
    public void theServicePostsTheLandlordsOrderCount() throws Exception {
        // Only this test needs a server, so the stub is started here and stopped in finally even
        // when a check fails.
        BackendStub backend = BackendStub.start(new File(getClass().getResource("/backend/MessageServiceTest").toURI()));
        try {
            MayiAccount account = new MayiAccount();
            account.setUserId(3003);
            account.setTicket("T-3");
            // The service asks for orders only for a signed-in landlord, so an account with a user
            // id and a ticket is set first.
            app.getAccountManager().setAccount(account);

            // startCommand passes flags 0 and start id 1, as a first start would.
            Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
            ScreenTexts.awaitRequest(backend, "/api/getorderlist");
            assertEquals(1, backend.requests("/api/getorderlist").size());

            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            boolean posted = false;
            // Other notifications may be posted too, so each one is checked for the count text.
            for (Notification notification : shadowOf(notifications).getAllNotifications()) {
                posted |= "2条待确认订单".equals(shadowOf(notification).getContentText());
            }
            assertTrue(posted);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void theAlarmLeavesARunningServiceAlone() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MessageService.class);
        ActivityManager activities = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Reports MessageService as already running, which must make the receiver do nothing.
        shadowOf(activities).setServices(Collections.singletonList(running));

        drainStartedServices();
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));

        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    /** Forgets the services the application's own start started. */
    private void drainStartedServices() {
        // Each call removes one recorded start, so the loop ends when none is left.
        while (shadowOf(app).getNextStartedService() != null) {
            // nothing
        }
    }

    @Test
    public void anOrderNotificationOpensTheLandlordHomeOnTheOrders() {
        OrderNotificationHandleActivity handler = Robolectric.buildActivity(OrderNotificationHandleActivity.class,
                new Intent(app, OrderNotificationHandleActivity.class)).setup().get();

        Intent home = shadowOf(handler).getNextStartedActivity();
        assertEquals(TabHostActivity.class.getName(), home.getComponent().getClassName());
        // The -1 default tells a missing extra apart from the 0 that the home screen expects.
        assertEquals(0, home.getIntExtra("state_flag", -1));
        // The handler only forwards, so it must finish once home is started.
        assertTrue(handler.isFinishing());
    }
}
