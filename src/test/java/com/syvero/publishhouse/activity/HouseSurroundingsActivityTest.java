/*
 * The first test checks the traffic and surroundings editor against a BackendStub restarted for
 * each test. waitFor idles the paused main looper until the screen finishes after saving. Refusals
 * are checked through the counter's text and colour with no request recorded. The second test
 * checks that PageRegistry stops listing a unit's page once it is left with back and destroyed.
 */
package com.syvero.publishhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.publishhouse.model.response.HouseTransportation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;
import unnamed.PageRegistry;

/**
 * A host edits the traffic and surroundings texts of a house: a text under the rule's
 * minimum is refused and its counter shows the allowed range; texts in the rule are saved with
 * updatehousetran and go back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HouseSurroundingsActivityTest {

    /**
     * Both texts are longer than 30 characters, so they fall inside the 30-500 rule.
     */
    private static final String TRAFFIC = "距地铁二号线人民广场站步行五分钟，门口有三路公交车站，打车去火车站约二十分钟。";
    private static final String AROUND = "楼下就是大型超市和菜市场，周边有很多餐馆和咖啡馆，步行十分钟可到市中心公园。";

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/HouseSurroundingsActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for up to 10000 ms, idling the main looper between 10 ms sleeps, and fails with "timed
     * out" if done is still false.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void shortTextsAreRefusedAndValidOnesAreSaved() throws Exception {
        HouseTransportation texts = new HouseTransportation();
        texts.houseUnitId = "u-5";
        // A three-character traffic text, under the minimum, so the counter starts as a hint.
        texts.locationIntroduction = "近地铁";
        texts.status = 2;
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), HouseSurroundingsActivity.class)
                .putExtra("data", texts).putExtra("uid", "u-5");
        HouseSurroundingsActivity screen = Robolectric.buildActivity(HouseSurroundingsActivity.class, intent).setup().get();
        EditText traffic = (EditText) screen.findViewById(R.id.et_house_traffic_edit);
        EditText around = (EditText) screen.findViewById(R.id.et_house_surroundings_edit);
        TextView trafficCounter = (TextView) screen.findViewById(R.id.traffic_input_length);
        assertEquals("近地铁", traffic.getText().toString());
        // Before any save attempt the counter only states the minimum. A refused save switches it
        // to the full range shown in red.
        assertEquals("至少30字", trafficCounter.getText().toString());

        // The surroundings text is made valid first, so only the traffic text can cause the
        // refusal.
        around.setText(AROUND);
        screen.findViewById(R.id.header_right).performClick();
        assertEquals("30-500字", trafficCounter.getText().toString());
        assertEquals(Color.RED, trafficCounter.getCurrentTextColor());
        assertFalse(screen.isFinishing());
        assertTrue(backend.requests("/merchant-web/pmsunit/updatehousetran").isEmpty());

        traffic.setText(TRAFFIC);
        screen.findViewById(R.id.header_right).performClick();
        // A valid save is asynchronous, so the test waits for the finish before reading the stub.
        waitFor(screen::isFinishing);
        JsonObject sent = JsonParser.parseString(backend.requests("/merchant-web/pmsunit/updatehousetran").get(0).body).getAsJsonObject();
        assertEquals("u-5", sent.get("houseUnitId").getAsString());
        assertEquals(TRAFFIC, sent.get("locationIntroduction").getAsString());
        assertEquals(AROUND, sent.get("surroundingIntroduction").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        HouseTransportation saved = (HouseTransportation) shadowOf(screen).getResultIntent().getSerializableExtra("result");
        assertEquals(TRAFFIC, saved.locationIntroduction);
        // Status 2 went in, and the result carries status 0.
        assertEquals(0, saved.status);
    }

    @Test
    public void aPageLeftWithBackNoLongerCountsAsOpen() {
        // Only uid is passed, with no data extra; registration is keyed by that uid.
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), HouseSurroundingsActivity.class)
                .putExtra("uid", "u-6");
        ActivityController<HouseSurroundingsActivity> page = Robolectric.buildActivity(HouseSurroundingsActivity.class, intent).setup();
        // Setup alone registers exactly one page for u-6.
        assertEquals(1, PageRegistry.pagesOf("u-6").size());

        page.get().onBackPressed();
        // The controller drives pause, stop and destroy explicitly after back, and the page is
        // gone from the registry only once the destroy has run.
        page.pause().stop().destroy();
        assertTrue(PageRegistry.pagesOf("u-6").isEmpty());
    }
}
