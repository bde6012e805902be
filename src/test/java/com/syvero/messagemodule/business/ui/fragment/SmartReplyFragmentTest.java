/*
 * Drives the smart reply fragment against a backend loaded from this test's data folder and checks
 * both what it shows and what it posts. Each test starts with openSetting, which waits for the
 * served custom range to appear and then opens the auto-reply setting dialog. A choice in that
 * dialog leads to a save request, and saved() parses the first one recorded. Dialogs are found by
 * their class name as fragment tag, and waitFor pumps the main looper so server answers are
 * handled on the test thread.
 */
package com.syvero.messagemodule.business.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.messagemodule.business.ui.dialog.AutoReplySettingDialog;
import com.syvero.messagemodule.business.ui.dialog.IMTimeRangeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The smart reply page shows the auto-reply setting and keyword replies, and saves a new setting. */
@RunWith(RobolectricTestRunner.class)
public class SmartReplyFragmentTest {

    private BackendStub backend;
    private FragmentActivity activity;
    private SmartReplyFragment fragment;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/SmartReplyFragmentTest").toURI()));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new SmartReplyFragment();
        // commitNow attaches the fragment synchronously, so getView() is non-null as soon as setUp
        // returns; a plain commit would leave the view missing until the looper ran.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls done for up to 10000 ms, running pending main-looper tasks and sleeping 10 ms between
     * checks, so about 1000 rounds at most. The final call checks once more, so a late success
     * still passes and a miss fails with "timed out".
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private TextView settingText() {
        return (TextView) fragment.getView().findViewById(R.id.tv_auto_reply_setting);
    }

    /**
     * Reads only the first recorded save request, so a later save in the same test would not be
     * seen here.
     */
    private JsonObject saved() {
        return JsonParser.parseString(backend.requests("/changeautoresponsetimerange").get(0).body).getAsJsonObject();
    }

    /**
     * Relies on the dialogs being shown with their class name as tag. The result is null when the
     * dialog is not on screen, and calling getDialog() on it would then throw a
     * NullPointerException.
     */
    private DialogFragment dialog(Class<?> type) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    /**
     * The label check makes sure the served setting has loaded before the container is clicked.
     * Idling afterwards lets the setting dialog be shown before callers look it up.
     */
    private void openSetting() throws Exception {
        waitFor(() -> "自定义 09:00-18:00".equals(settingText().getText().toString()));
        fragment.getView().findViewById(R.id.lly_auto_reply_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheSettingAndRepliesThenSavesAlwaysOn() throws Exception {
        openSetting();
        android.widget.ListView list = (android.widget.ListView) fragment.getView().findViewById(R.id.xlist_auto_reply);
        assertTrue(list.getAdapter().getCount() >= 1);
        // The keyword reply list is requested starting from page index 0.
        assertTrue(backend.requests("/getcustomautoresponses").get(0).body.contains("\"pageIndex\":0"));

        // The test waits for the success toast rather than for the request, so the label check
        // below runs after the answer has been handled.
        dialog(AutoReplySettingDialog.class).getDialog().findViewById(R.id.iiv_always_open).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, saved().get("switchType").getAsInt());
        assertTrue(saved().get("open").getAsBoolean());
        assertEquals("始终开启", settingText().getText().toString());
    }

    @Test
    public void customTimeSavesTheRangeFromTheTimeDialog() throws Exception {
        openSetting();
        // Custom time opens the time range dialog instead of saving, and idling lets that dialog
        // appear.
        dialog(AutoReplySettingDialog.class).getDialog().findViewById(R.id.iiv_custom_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // prefilled with the stored range
        ((AlertDialog) dialog(IMTimeRangeDialog.class).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> backend.requests("/changeautoresponsetimerange").size() == 1);
        // switchType is 1 for always-on and 2 for custom time. The posted range equals the
        // 09:00-18:00 label loaded at the start because the time dialog was accepted unchanged.
        assertEquals(2, saved().get("switchType").getAsInt());
        JsonObject range = saved().getAsJsonArray("timeRanges").get(0).getAsJsonObject();
        assertEquals("09:00", range.get("startTime").getAsString());
        assertEquals("18:00", range.get("endTime").getAsString());
    }
}
