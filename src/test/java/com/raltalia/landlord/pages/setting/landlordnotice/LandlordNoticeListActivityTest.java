/*
 * Opens the notice centre against the backend, waits for the list request and checks the titles
 * and texts shown. It then taps two rows and inspects which activity, if any, each tap starts.
 * Robolectric records started activities instead of launching them, so getNextStartedActivity
 * returns the intent a tap produced, or null when there was none.
 */
package com.raltalia.landlord.pages.setting.landlordnotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.landlord.ScreenTexts;
import com.raltalia.landlord.pages.webview.WebViewActivity;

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
 * The landlord's notice centre lists the notices (title, text); one with a detail page
 * opens it in the landlord web page, one without opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LandlordNoticeListActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/LandlordNoticeListActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheNoticesAndOpensADetailPage() throws Exception {
        LandlordNoticeListActivity activity = Robolectric.buildActivity(LandlordNoticeListActivity.class,
                new Intent(MayiApplication.getInstance(), LandlordNoticeListActivity.class)).setup().get();
        // With the looper paused, the list is drawn only after its answer has been handled, so the
        // texts are read after this wait.
        ScreenTexts.awaitRequest(backend, "/api/getNoticeList");

        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("通知中心"));
        assertTrue(texts.toString(), texts.contains("春节房价调整提醒"));
        assertTrue(texts.toString(), texts.contains("新的取消规则下月生效"));

        // The row for a notice without a detail page. The null on the next line shows that the tap
        // started nothing.
        assertTrue(ScreenTexts.clickRow(activity.getWindow().getDecorView(), "平台规则更新"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ScreenTexts.clickRow(activity.getWindow().getDecorView(), "春节房价调整提醒"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        // The URL comes from the backend's list answer and is passed on unchanged under the
        // extra_url key.
        assertEquals("http://127.0.0.1/notice/1", detail.getStringExtra("extra_url"));
    }
}
