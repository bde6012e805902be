/*
 * Checks that tracked actions are held until a batch is full. Nineteen follow events send nothing,
 * and a twentieth, a unit-detail event, leads to one request to the stub carrying both kinds with
 * the page name and user ID. The user is set first, so the common params include user ID 7.
 */
package com.syvero.hotel.useraction.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.model.user;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import backend.BackendStub;

/**
 * User-action tracking. A page's actions (here a similar unit opened and followed) go with
 * the client's common params into the event log, which sends them to the TRACE_LOG host in batches
 * of 20.
 */
@RunWith(RobolectricTestRunner.class)
public class SimilarStatsEventTest {

    private BackendStub backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aFullBatchOfActionsIsSentWithTheCommonParams() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/SimilarStatsEventTest").toURI()));
        SyveRoApplication.getInstance().setUser(new user(7, "token-7"));
        BaseActivity page = Robolectric.buildActivity(BaseActivity.class).setup().get();

        // Positions 0 through 18 give 19 follow events, one short of a batch.
        for (int i = 0; i < 19; i++) {
            SimilarStatsEvent.onSimilarFollow(page, "海景房", 930L, i);
        }
        assertTrue("sent before the batch was full", backend.requests("/apptracelog/log").isEmpty());
        // The twentieth action completes the batch. Sending happens off the test thread, so the
        // loop below polls the stub.
        SimilarStatsEvent.onSimilarUnitDetail(page, "海景房", 930L, 0);

        long end = System.currentTimeMillis() + 10000;
        List<BackendStub.Request> sent;
        while ((sent = backend.requests("/apptracelog/log")).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(1, sent.size());
        String body = sent.get(0).body;
        // Both event kinds must appear in one body, showing that the follows and the detail go out
        // in the same request.
        assertTrue(body, body.contains("详情:海景房") && body.contains("\"actPos\":\"1-1\"") && body.contains("收藏:海景房"));
        // refPage is the simple class name of the page passed to each event.
        assertTrue(body, body.contains("\"refPage\":\"BaseActivity\"") && body.contains("\"userID\":\"7\""));
    }
}
