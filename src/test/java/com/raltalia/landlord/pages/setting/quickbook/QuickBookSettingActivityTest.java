/*
 * Each test starts the backend from its own data folder, ok or refused, through open. open also
 * waits for the state request, so the room list is drawn before the test touches it. The room
 * switch is then clicked and the query string of the state request is checked. In the refused case
 * the answer flips the switch back, and confirming the dialog resends the change with forceChange
 * true.
 */
package com.raltalia.landlord.pages.setting.quickbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.ScreenTexts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import backend.BackendStub;

/**
 * Quick booking. The settings list the rooms with their switch; turning one on asks the
 * server. When the server answers that the prepay share is too low (2601) the switch goes back and,
 * once the landlord confirms, the change is sent again forced.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QuickBookSettingActivityTest {

    /**
     * Assigned in open rather than in a Before method, because the data folder differs per test.
     */
    private BackendStub backend;

    /**
     * Every test must call open first; otherwise backend is still null here.
     */
    @After
    public void tearDown() {
        backend.stop();
    }

    private QuickBookSettingActivity open(String data) throws Exception {
        // data names a subfolder under this class's resource folder. If that subfolder is missing,
        // getResource returns null and toURI throws.
        backend = BackendStub.start(new File(getClass().getResource("/backend/QuickBookSettingActivityTest/" + data).toURI()));
        QuickBookSettingActivity activity = Robolectric.buildActivity(QuickBookSettingActivity.class,
                new Intent(MayiApplication.getInstance(), QuickBookSettingActivity.class)).setup().get();
        ScreenTexts.awaitRequest(backend, "/api/quickbook/getQuickBookState");
        return activity;
    }

    private CheckBox roomSwitch(QuickBookSettingActivity activity) {
        // findViewById returns the first view with this id. With the single room in the data, that
        // is the room's switch.
        return (CheckBox) activity.findViewById(R.id.cb_room_quick_book_state);
    }

    @Test
    public void turningARoomOnAsksTheServer() throws Exception {
        QuickBookSettingActivity activity = open("ok");
        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("湖边的小木屋"));

        roomSwitch(activity).performClick();
        ScreenTexts.awaitRequest(backend, "/api/quickbook/setQuickBookRoomState");

        // This endpoint takes its arguments in the query string, not in a body.
        String query = backend.requests("/api/quickbook/setQuickBookRoomState").get(0).query;
        assertTrue(query, query.contains("roomId=901"));
        assertTrue(query, query.contains("state=true"));
        assertTrue(query, query.contains("forceChange=false"));
        assertTrue(roomSwitch(activity).isChecked());
    }

    @Test
    public void aTooLowPrepayShareIsConfirmedAndSentAgainForced() throws Exception {
        QuickBookSettingActivity activity = open("refused");

        roomSwitch(activity).performClick();
        ScreenTexts.awaitRequest(backend, "/api/quickbook/setQuickBookRoomState");
        // The switch reverts as soon as the refusal arrives, before the landlord confirms
        // anything.
        assertFalse(roomSwitch(activity).isChecked());

        assertTrue(ScreenTexts.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Waits for a second request on the same path; the first is the refused one, and the
        // second is the forced resend.
        ScreenTexts.awaitRequests(backend, "/api/quickbook/setQuickBookRoomState", 2);
        List<BackendStub.Request> sent = backend.requests("/api/quickbook/setQuickBookRoomState");
        assertEquals(2, sent.size());
        assertTrue(sent.get(1).query, sent.get(1).query.contains("forceChange=true"));
    }
}
