/*
 * Builds the calendar, waits for its window from the backend, and taps day cells by their number,
 * checking the title after each tap. After the second day, the confirm button finishes the
 * activity with RESULT_OK and an intent carrying both days as Date extras. Each confirm comes at
 * least 600 ms after the tap before it.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.landlord.ScreenTexts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Date;

import backend.BackendStub;

/**
 * The stay of a face-scan check-in: within the window the server gives, a first tap picks
 * the check-in day, a later day the check-out, the title follows, and the range goes back to the
 * caller; a single day returns nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1000dp")
public class SmartCheckinCalendarActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/SmartCheckinCalendarActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void picksARangeAndReturnsIt() throws Exception {
        SmartCheckinCalendarActivity activity = Robolectric.buildActivity(SmartCheckinCalendarActivity.class,
                new Intent(MayiApplication.getInstance(), SmartCheckinCalendarActivity.class)).setup().get();
        ScreenTexts.awaitRequest(backend, "/api/smartcheckin/getCalendar");
        // The shadow is taken once here and read after the finish for the result code and the
        // result intent.
        ShadowActivity shadow = shadowOf(activity);

        // Days are found by their number text. The result below shows they fall in May 2030,
        // inside the window the backend gives.
        assertTrue(ScreenTexts.tap(activity.getWindow().getDecorView(), "10"));
        ScreenTexts.settle();
        assertTrue(ScreenTexts.texts(activity.getWindow().getDecorView()).contains("05月10日 入住"));
        // A single day is no stay yet.
        Thread.sleep(600);
        assertTrue(ScreenTexts.click(activity.getWindow().getDecorView(), "确定"));
        // With only a check-in day, the confirm leaves the screen open.
        assertTrue(!activity.isFinishing());

        assertTrue(ScreenTexts.tap(activity.getWindow().getDecorView(), "12"));
        ScreenTexts.settle();
        // The title now shows the whole range: the 10th to the 12th, which is two nights.
        assertTrue(ScreenTexts.texts(activity.getWindow().getDecorView()).contains("05月10日 至 05月12日"));
        Thread.sleep(600);
        assertTrue(ScreenTexts.click(activity.getWindow().getDecorView(), "确定"));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The days come back as serialized Date values and are formatted to year-month-day text
        // for the comparison.
        assertEquals("2030-05-10", DateUtil.getStringOfDate((Date) result.getSerializableExtra("checkin_date")));
        assertEquals("2030-05-12", DateUtil.getStringOfDate((Date) result.getSerializableExtra("checkout_date")));
    }
}
