/*
 * Opens the create-password screen with a lock and a room and checks the generated code. It then
 * drives the two time rows through their date-and-time dialog using pick. It checks the guard on a
 * missing start time, the guard on an end before the start, and finally the save request body with
 * the code, both times and the typed name. Sleeps before a row is reopened keep the taps apart.
 */
package com.raltalia.landlord.pages.setting.smartlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.ScreenTexts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendStub;

/**
 * A new lock password: it starts with a random six-digit code, needs both times (the end
 * after the start), and saving sends the code, the times and its name for the lock.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CreateOrModifyCodeActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/CreateOrModifyCodeActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Picks a moment in the date and time picker that the row opened, as a user would. */
    private static void pick(int year, int month, int day, int hour, int minute) {
        // Assumes the row opened an AlertDialog holding one DatePicker and one TimePicker; the
        // cast fails for any other dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // find returns the first match or null, and a null would fail on the first picker call
        // below.
        DatePicker date = find(dialog.getWindow().getDecorView(), DatePicker.class);
        TimePicker time = find(dialog.getWindow().getDecorView(), TimePicker.class);
        // DatePicker months are zero-based, so a month of 5 is passed as 4.
        date.updateDate(year, month - 1, day);
        time.setHour(hour);
        time.setMinute(minute);
        // Pressing the positive button hands the choice to the screen. Idling the main looper then
        // lets the screen update the row or show its toast before the caller checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search over the view tree. It tests the view itself, then each child in order,
     * and returns the first instance of type, or null if there is none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void savesANewPasswordWithItsTimes() throws Exception {
        Intent intent = new Intent(MayiApplication.getInstance(), CreateOrModifyCodeActivity.class);
        intent.putExtra("lockId", "LK-1001");
        intent.putExtra("roomId", 88L);
        CreateOrModifyCodeActivity activity = Robolectric.buildActivity(CreateOrModifyCodeActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertTrue(ScreenTexts.texts(screen).contains("新建密码"));
        String code = ((EditText) activity.findViewById(R.id.password)).getText().toString();
        // The code is random, so only its shape is checked. The value is kept to compare with the
        // saved body.
        assertTrue(code, code.matches("\\d{6}"));

        assertTrue(ScreenTexts.click(screen, "保存"));
        // Saving with no times set stops at the start-time check.
        assertEquals("请先选择密码生效时间", ShadowToast.getTextOfLatestToast());

        assertTrue(ScreenTexts.tap(screen, "生效时间"));
        pick(2030, 5, 1, 14, 0);
        // The row shows the time as year.month.day hour:minute, and the same text is sent in the
        // body.
        assertEquals("2030.05.01 14:00", ((TextView) activity.findViewById(R.id.tv_check_in_time)).getText().toString());
        Thread.sleep(600);
        assertTrue(ScreenTexts.tap(screen, "失效时间"));
        // 30 April at 12:00 falls before the 1 May 14:00 start, so the screen refuses it with a
        // toast.
        pick(2030, 4, 30, 12, 0);
        assertEquals("密码失效时间不能早于生效时间", ShadowToast.getTextOfLatestToast());
        Thread.sleep(600);
        assertTrue(ScreenTexts.tap(screen, "失效时间"));
        // 3 May at 12:00 is after the start and is accepted.
        pick(2030, 5, 3, 12, 0);
        ((EditText) activity.findViewById(R.id.et_name)).setText("房客小王");
        assertTrue(ScreenTexts.click(screen, "保存"));
        ScreenTexts.awaitRequest(backend, "/api/smartLock/submitPassword");

        String body = backend.requests("/api/smartLock/submitPassword").get(0).body;
        assertTrue(body, body.contains("\"lockId\":\"LK-1001\"") && body.contains("\"password\":\"" + code + "\""));
        // Both times appear in the body exactly as they are shown on the rows.
        assertTrue(body, body.contains("\"checkInDate\":\"2030.05.01 14:00\"") && body.contains("\"checkOutDate\":\"2030.05.03 12:00\""));
        assertTrue(body, body.contains("\"nickName\":\"房客小王\""));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A successful save closes the screen.
        assertTrue(activity.isFinishing());
    }
}
