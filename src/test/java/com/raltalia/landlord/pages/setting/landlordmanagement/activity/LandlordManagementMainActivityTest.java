/*
 * Opens LandlordManagementMainActivity against a BackendStub with this test's answers and waits
 * for the management model request. It checks the title, the evaluation line, the count of
 * privileges gained, an item name, a privilege name and the not-reached label. Tapping the item
 * must start LandlordManagementDetailActivity with type 3, and clicking a privilege row must start
 * PreferencePrivilageActivity. The h1000dp qualifier makes the screen 1000dp tall.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.activity;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.List;

import backend.BackendStub;

/**
 * The landlord's management score: its four items, the evaluation date and tips, the
 * privileges and how far each is reached; an item opens its detail, a privilege its page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1000dp")
public class LandlordManagementMainActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/LandlordManagementMainActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheScoreAndOpensAnItemAndAPrivilege() throws Exception {
        LandlordManagementMainActivity activity = Robolectric.buildActivity(LandlordManagementMainActivity.class,
                new Intent(MayiApplication.getInstance(), LandlordManagementMainActivity.class)).setup().get();
        // The texts are read only after the stub has seen the model request.
        ScreenTexts.awaitRequest(backend, "/api/landlord/getLandlordManagementModel");

        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("房东经营体系"));
        assertTrue(texts.toString(), texts.contains("评估时间:2024-05-01"));
        assertTrue(texts.toString(), texts.contains("您已获得2项特权"));
        assertTrue(texts.toString(), texts.contains("履约能力"));
        assertTrue(texts.toString(), texts.contains("语音电话"));
        assertTrue(texts.toString(), texts.contains("未达标"));

        // Each started activity is taken from the queue right after its click, so the detail
        // intent and the privilege intent are checked in turn.
        assertTrue(ScreenTexts.tap(activity.getWindow().getDecorView(), "履约能力"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandlordManagementDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Type 3 is what this item sends; the default 0 marks a missing extra.
        assertEquals(3, detail.getIntExtra("type", 0));

        // A privilege row, so the next intent in the queue must be the privilege page.
        assertTrue(ScreenTexts.clickRow(activity.getWindow().getDecorView(), "优选房源"));
        Intent privilege = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreferencePrivilageActivity.class.getName(), privilege.getComponent().getClassName());
    }
}
