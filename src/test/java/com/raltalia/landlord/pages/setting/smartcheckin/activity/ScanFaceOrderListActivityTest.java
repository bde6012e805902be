/*
 * Opens the check-in list, waits for its request, and checks the state heading and a row's room,
 * stay and count. It then taps a different row and the create button, reading each started intent
 * in turn. A pause separates the two taps so that the second tap is not dropped.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.activity;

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
 * The face-scan check-ins, grouped under their state; a row opens its detail, and
 * "创建订单" starts linking a new order.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScanFaceOrderListActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/ScanFaceOrderListActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheCheckInsAndOpensOne() throws Exception {
        ScanFaceOrderListActivity activity = Robolectric.buildActivity(ScanFaceOrderListActivity.class,
                new Intent(MayiApplication.getInstance(), ScanFaceOrderListActivity.class)).setup().get();
        ScreenTexts.awaitRequest(backend, "/api/smartcheckin/getFaceRecognitionList");

        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("刷脸入住"));
        assertTrue(texts.toString(), texts.contains("待核验"));
        assertTrue(texts.toString(), texts.contains("西湖边两居室"));
        assertTrue(texts.toString(), texts.contains("2024-04-20 至 2024-04-22"));
        // The count is shown as its label followed by the number from the backend.
        assertTrue(texts.toString(), texts.contains("核验人数：2"));

        // This is a different row from the one whose texts were checked, so the id checked below
        // belongs to this row.
        assertTrue(ScreenTexts.clickRow(activity.getWindow().getDecorView(), "灵隐寺旁小院"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanFaceOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id travels as a long extra; the 0 is only the default returned when the extra is
        // missing.
        assertEquals(502, detail.getLongExtra("faceRecognitionId", 0));

        // A second tap within half a second of the first is dropped as a double tap.
        Thread.sleep(600);
        // getNextStartedActivity now returns the intent queued after the row's intent, which was
        // already taken above.
        assertTrue(ScreenTexts.click(activity.getWindow().getDecorView(), "创建订单"));
        assertEquals(RelevanceCheckInOrderListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
