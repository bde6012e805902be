/*
 * Walks the intelligent reply switch through turning on, a cancelled turn-off and a confirmed
 * turn-off, checking each save request and the switch state. The backend starts from an empty
 * temporary folder, and sent(index) parses the index-th recorded save, so the request count also
 * shows whether a step posted anything. The reason dialog is found with CloseReasonDialog's class
 * name as tag. The result set on back press carries the final state.
 */
package com.syvero.messagemodule.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.widget.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendStub;

/** The host turns the IM intelligent reply on, then off with a reason. */
@RunWith(RobolectricTestRunner.class)
public class IntelligentReplySettingActivityTest {

    /**
     * A fresh folder for each test, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        // no data: the stand-in answers a post with what was posted
        backend = BackendStub.start(folder.newFolder("backend"));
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

    /**
     * Index 0 is the turn-on save and index 1 the turn-off save; get throws if fewer requests were
     * recorded.
     */
    private JsonObject sent(int index) {
        return JsonParser.parseString(backend.requests("/changeautoresponsetimerange").get(index).body).getAsJsonObject();
    }

    @Test
    public void turnsTheReplyOnThenOffWithAReason() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntelligentReplySettingActivity.class);
        // Starting closed makes setChecked(true) a real change of state.
        intent.putExtra(IntelligentReplySettingActivity.KEY_OPEN_STATUS, false);
        final IntelligentReplySettingActivity activity = Robolectric.buildActivity(IntelligentReplySettingActivity.class, intent).setup().get();
        final SwitchButton button = (SwitchButton) activity.findViewById(R.id.myswitch);
        assertFalse(button.isChecked());

        button.setChecked(true);
        waitFor(() -> "智能回复已开启".equals(ShadowToast.getTextOfLatestToast()));
        // Turning on is expected to post open true with switchType 1.
        assertTrue(sent(0).get("open").getAsBoolean());
        assertEquals(1, sent(0).get("switchType").getAsInt());
        assertTrue(button.isChecked());

        // off: the reason dialog; leaving it without a reason keeps the reply on
        button.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        // The request count of 1 checked below shows that this dismissal posted no save.
        CloseReplyDialogHolder.find(activity).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(button.isChecked());
        assertEquals(1, backend.requests("/changeautoresponsetimerange").size());

        button.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = CloseReplyDialogHolder.find(activity).getDialog();
        // Picks the mistake reason before confirming; its label is the text that closeReason must
        // carry.
        dialog.findViewById(R.id.iiv_mistake).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> backend.requests("/changeautoresponsetimerange").size() == 2);
        assertFalse(sent(1).get("open").getAsBoolean());
        assertEquals("系统获取的信息不准确", sent(1).get("closeReason").getAsString());
        // Idles once more so the switch reflects the answer before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isChecked());

        // getBooleanExtra defaults to true here, so the assertion passes only when the result
        // extra is present and false.
        activity.onBackPressed();
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra(IntelligentReplySettingActivity.KEY_OPEN_STATUS, true));
    }

    /** The reason dialog on screen. */
    static class CloseReplyDialogHolder {
        /**
         * Returns null when the dialog is not shown, so callers use it right after the idle that
         * follows setChecked(false).
         */
        static androidx.fragment.app.DialogFragment find(IntelligentReplySettingActivity activity) {
            return (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(com.syvero.messagemodule.business.ui.dialog.CloseReasonDialog.class.getName());
        }
    }
}
