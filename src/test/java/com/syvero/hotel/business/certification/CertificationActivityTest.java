/*
 * Opens the page the way the order form does: CertificationActivity.startMe is called from a plain
 * Activity, and the page is built from the intent that call started. The face check's outcome is
 * fed in by posting event 182 with a faceAuthResult bundle to PageResultBus. The inner OrderForm,
 * registered on EventBusHelper, keeps the bundle of event 60. A passed check must reach the form
 * and close the page; a failed one must do neither.
 */
package com.syvero.hotel.business.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.flutter.page.FaceAuthActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.EventBusHelper;
import unnamed.PageResultBus;

/**
 * Before booking for a city that asks for it, the guest's real name is certified by the
 * face check; the order form hears event 60 with authenticate_result 0 only when the check passed.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

    /**
     * Stands for the order form: it keeps the bundle of the last event with id 60 and ignores the
     * rest, so heard stays null when none arrives.
     */
    public static class OrderForm {
        public Bundle heard;

        public void onEvent(EventBusHelper.FavouriteEvent event) {
            if (event.getId() == 60) {
                heard = event.getBundle();
            }
        }
    }

    private final OrderForm orderForm = new OrderForm();

    @After
    public void tearDown() {
        // Unregistered after each test, so this test's form does not keep hearing events posted in
        // later tests.
        EventBusHelper.unregister(orderForm);
    }

    private CertificationActivity open() {
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        // 1 comes back in the event as realNameCheckFrom, and the two texts show at the top and
        // bottom of the page; "48" is not checked here.
        CertificationActivity.startMe(form, 1, "入住前需实名认证", "信息仅用于公安登记", "48");
        Intent started = shadowOf(form).getNextStartedActivity();
        // Registered before the page is built, so anything the page posts from then on is heard.
        EventBusHelper.register(orderForm);
        return Robolectric.buildActivity(CertificationActivity.class, started).setup().get();
    }

    private static Bundle faceCheck(boolean passed) {
        Bundle result = new Bundle();
        result.putBoolean("faceAuthResult", passed);
        return result;
    }

    @Test
    public void aPassedFaceCheckTellsTheOrderFormAndCloses() {
        CertificationActivity page = open();
        assertEquals("入住前需实名认证", ((TextView) page.findViewById(R.id.certification_top_content)).getText().toString());
        assertEquals("信息仅用于公安登记", ((TextView) page.findViewById(R.id.certification_bottom_content)).getText().toString());

        page.findViewById(R.id.certification_start).performClick();
        // The start button opens FaceAuthActivity; its result is not read from that activity but
        // posted on the bus below.
        assertEquals(FaceAuthActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        PageResultBus.post(new PageResultBus.Event(182, faceCheck(true)));
        // The posted result is handled on the main looper, so the looper is idled before the
        // form's bundle is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, orderForm.heard.getInt("realNameCheckFrom"));
        // The default of -1 tells a missing key apart from the 0 that a pass sets.
        assertEquals(0, orderForm.heard.getInt("authenticate_result", -1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFailedFaceCheckKeepsThePageOpen() {
        CertificationActivity page = open();
        PageResultBus.post(new PageResultBus.Event(182, faceCheck(false)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(orderForm.heard);
        assertFalse(page.isFinishing());
    }
}
