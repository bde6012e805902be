/*
 * Checks the application's minute-tick listener by sending ACTION_TIME_TICK through the
 * Robolectric application and reading the next service start its shadow recorded.
 */
package com.raltalia.android.shortrent.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.raltalia.landlord.service.MessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application listens for the minute tick; each tick starts the message service again
 * when it is not running.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void theMinuteTickStartsTheMessageService() {
        Application app = RuntimeEnvironment.getApplication();
        // Starts recorded while the application set itself up are cleared, so the next started
        // service can only come from the tick.
        shadowOf(app).clearStartedServices();

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Broadcasts are delivered on the main looper; idling it runs the receiver before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
    }
}
