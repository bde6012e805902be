/*
 * Builds a PMSUnitInstanceDetail from a RoomStatusChooseInfo with a room id, name and dates,
 * starts RoomLockActivity with it as an extra, and waits for the password from the stub backend to
 * show. The served password is expired, so sending it is disabled. Generating a new one replaces
 * the password, shows the validity range built from the dates, enables sending and relabels the
 * generate button. Both recorded request bodies are checked: the lookup for instance 501 and the
 * generation with a check-in time.
 */
package com.syvero.pms.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.pms.model.PMSUnitInstanceDetail;
import com.syvero.pms.model.RoomStatusChooseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The door-lock password of a room of a PMS order, and a new one generated. */
@RunWith(RobolectricTestRunner.class)
public class RoomLockActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/RoomLockActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void showsThePasswordAndGeneratesANewOne() throws Exception {
        // a room picked on the room-status board
        RoomStatusChooseInfo info = new RoomStatusChooseInfo();
        info.roomId = "501";
        info.roomName = "A1";
        info.checkInDate = "2026-12-20";
        info.checkOutDate = "2026-12-22";
        PMSUnitInstanceDetail room = new PMSUnitInstanceDetail(info);
        // as PMSUnitInstanceView opens it: RoomLockActivity.start(context, unitInstance)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomLockActivity.class);
        // putExtra takes the object only as Serializable or Parcelable, so PMSUnitInstanceDetail
        // must be one of them.
        intent.putExtra("order_unit_instance", room);
        RoomLockActivity activity = Robolectric.buildActivity(RoomLockActivity.class, intent).setup().get();
        final TextView password = (TextView) activity.findViewById(R.id.tv_password);
        // The first password shown is the lookup's answer.
        waitFor(() -> "123456".equals(password.getText().toString()));
        assertEquals("已过期", ((TextView) activity.findViewById(R.id.tv_password_status)).getText().toString());
        // only a valid password can be sent
        assertFalse(activity.findViewById(R.id.btn_send_password).isEnabled());
        // The room id 501 set above is sent as instanceId in the lookup body.
        assertTrue(backend.requests("/getlockpassword").get(0).body.contains("\"instanceId\":\"501\""));

        activity.findViewById(R.id.btn_generate_password).performClick();
        waitFor(() -> "864209".equals(password.getText().toString()));
        // The validity range is the checkInDate and checkOutDate set on the info above.
        assertEquals("有效期：2026-12-20 至 2026-12-22", ((TextView) activity.findViewById(R.id.tv_validate_time)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_send_password).isEnabled());
        assertEquals("重新生成", ((TextView) activity.findViewById(R.id.btn_generate_password)).getText().toString());
        // The info holds only the check-in date, so the 14:00 time is added before the generation
        // request is sent.
        assertTrue(backend.requests("/generatelockpassword").get(0).body.contains("2026-12-20 14:00"));
    }
}
