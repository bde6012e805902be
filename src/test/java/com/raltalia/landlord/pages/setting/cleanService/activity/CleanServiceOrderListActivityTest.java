/*
 * Opens CleanServiceOrderListActivity against a BackendStub serving this test's answers and waits
 * for the order list request. It checks that one order's room, kind and state are shown, then
 * clicks that order's row and checks that CleanServiceOrderDetailActivity is started with orderId
 * 3001.
 */
package com.raltalia.landlord.pages.setting.cleanService.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.landlord.ScreenTexts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.List;

import backend.BackendStub;

/**
 * The cleaning orders. Each shows its room, kind, state and price; tapping one opens its
 * detail.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CleanServiceOrderListActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        // A missing resource directory makes getResource return null, and setUp then fails.
        backend = BackendStub.start(new File(getClass().getResource("/backend/CleanServiceOrderListActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheCleaningOrdersAndOpensOne() throws Exception {
        CleanServiceOrderListActivity activity = Robolectric.buildActivity(CleanServiceOrderListActivity.class,
                new Intent(MayiApplication.getInstance(), CleanServiceOrderListActivity.class)).setup().get();
        // The screen texts are read only after the stub has seen the list request.
        ScreenTexts.awaitRequest(backend, "/api/clean/cleanOrderList");

        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("湖边的小木屋"));
        assertTrue(texts.toString(), texts.contains("单次保洁"));
        assertTrue(texts.toString(), texts.contains("待服务"));

        // A false result fails here, before getNextStartedActivity could return null.
        assertTrue(ScreenTexts.clickRow(activity.getWindow().getDecorView(), "湖边的小木屋"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanServiceOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // getLongExtra falls back to 0 when the extra is absent, which fails against 3001.
        assertEquals(3001, detail.getLongExtra("orderId", 0));
    }
}
