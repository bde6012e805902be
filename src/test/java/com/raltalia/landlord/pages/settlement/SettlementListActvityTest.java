/*
 * Checks the settlement records. The list shows each order's room, stay dates, paid amount and
 * state, and tapping a row opens that order's detail with its id. The detail must show large
 * amounts to the cent. Both tests share one BackendStub folder of replies, which is started before
 * each test and stopped after it.
 */
package com.raltalia.landlord.pages.settlement;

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
 * The settlement records. Each order shows its room, stay, what was paid out of what is
 * due and its state; tapping one opens its settlement detail.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettlementListActvityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/SettlementListActvityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheSettlementsAndOpensOne() throws Exception {
        SettlementListActvity activity = Robolectric.buildActivity(SettlementListActvity.class,
                new Intent(MayiApplication.getInstance(), SettlementListActvity.class)).setup().get();
        ScreenTexts.awaitRequest(backend, "/api/settlement/settlementList");

        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("湖边的小木屋"));
        assertTrue(texts.toString(), texts.contains("12.20-12.22"));
        // Amounts are compared as whole strings, so the currency sign and the single decimal place
        // are part of the check.
        assertTrue(texts.toString(), texts.contains("￥500.0"));
        assertTrue(texts.toString(), texts.contains("结算中"));

        assertTrue(ScreenTexts.clickRow(activity.getWindow().getDecorView(), "湖边的小木屋"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettlementDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The order id is passed as a string extra, so an extra put as a number would read as null
        // here.
        assertEquals("7001", detail.getStringExtra("orderId"));
    }

    @Test
    public void detailShowsLargeAmountsToTheCent() throws Exception {
        Intent intent = new Intent(MayiApplication.getInstance(), SettlementDetailActivity.class);
        intent.putExtra("orderId", "7001");
        // The detail screen is built on its own with the id the list passes, so it needs no list
        // screen first.
        SettlementDetailActivity activity = Robolectric.buildActivity(SettlementDetailActivity.class, intent).setup().get();
        ScreenTexts.awaitRequest(backend, "/api/settlement/settlementDetail");

        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        // A value above a million must keep every digit and both cents, not switch to a shorter
        // form or an exponent form.
        assertTrue(texts.toString(), texts.contains("￥1234567.89"));
        assertTrue(texts.toString(), texts.contains("￥1234568.0"));
    }
}
