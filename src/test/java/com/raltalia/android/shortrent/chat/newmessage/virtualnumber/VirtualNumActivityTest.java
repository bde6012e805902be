/*
 * Runs VirtualNumActivity under Robolectric against a BackendStub started from this test's
 * resource folder. The first test follows the tenant's typed phone into the virtualPhone request,
 * then the returned number into the dialog's call button, then into an ACTION_CALL intent and one
 * chat note. The second test leaves the screen before the reply and expects no call button. setUp
 * signs in a fixed account and grants CALL_PHONE before any activity is built. Each test settles
 * the tracked engine requests before it asserts on what the stub recorded or what the latest
 * dialog shows.
 */
package com.raltalia.android.shortrent.chat.newmessage.virtualnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.order.ScreenViews;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.common.network.EngineRequests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.BackendStub;

/**
 * The tenant calls the landlord through a virtual (170) number. The server hands out the
 * number for the tenant's phone; calling it dials that number and leaves a call note in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualNumActivityTest {

    /**
     * Started in each setUp and stopped in tearDown; the tests read the requests it recorded by
     * API path and parse each body as JSON.
     */
    private BackendStub backend;
    private EngineRequests requests;

    @Before
    public void setUp() throws Exception {
        // getResource returns null if the folder is not on the test classpath, and toURI would
        // then throw, so the resource folder must be present.
        backend = BackendStub.start(new File(getClass().getResource("/backend/VirtualNumActivityTest").toURI()));
        MayiAccount account = new MayiAccount();
        account.setUserId(1001);
        account.setNickName("小蚂蚁");
        account.setTicket("T-1");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
        // Granted before the activity is built, so the call button's ACTION_CALL in the first test
        // has the permission it needs.
        shadowOf(MayiApplication.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
        requests = EngineRequests.track();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Walks the view tree depth first and returns the first TextView whose whole text equals the
     * given string, or null if none does; a partial match does not count, so callers must pass the
     * exact text, including any trailing newline.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theServersNumberIsDialledAndNotedInTheChat() throws Exception {
        Intent intent = new Intent(MayiApplication.getContext(), VirtualNumActivity.class)
                .putExtra("toChatUsername", "2002").putExtra("nickName", "王房东").putExtra("roomId", "3003")
                .putExtra("senderId", "1001").putExtra("talkId", 77L);
        // setup() takes the activity through create, start and resume, so the query field and
        // buttons exist before they are used.
        final VirtualNumActivity activity = Robolectric.buildActivity(VirtualNumActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.query)).setText("13800000000");
        ScreenViews.touch(activity.findViewById(R.id.play_call));
        // Settling after the tap lets the virtualPhone request and its reply be handled before the
        // dialog is checked.
        requests.settle();
        assertTrue(ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫") != null);

        // aPhone must be the typed number and bUserId the toChatUsername extra, both sent as
        // strings.
        JSONObject asked = new JSONObject(backend.requests("/api/device/virtualPhone").get(0).body);
        assertEquals("13800000000", asked.getString("aPhone"));
        assertEquals("2002", asked.getString("bUserId"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The dialog line ends in a newline, and findText only matches whole text, so the expected
        // string keeps the "\n".
        assertTrue(findText(root, "17012345678\n") != null);

        // The call button both starts the dial and finishes the activity; the next asserts check
        // both.
        findText(root, "呼叫").performClick();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:17012345678", dial.getData().toString());
        assertTrue(activity.isFinishing());
        // A second settle is needed because the chat note is sent only after the call button is
        // clicked.
        requests.settle();
        // Exactly one note: one dial leaves one axbVoice message to the landlord.
        assertEquals(1, backend.requests("/api/im/validateSendMessage").size());
        JSONObject note = new JSONObject(backend.requests("/api/im/validateSendMessage").get(0).body);
        assertEquals("axbVoice", note.getString("msgType"));
        assertEquals("2002", note.getString("toUserId"));
    }

    @Test
    public void noCallIsOfferedOnceTheUserHasLeft() throws Exception {
        // Unlike the first test, no senderId or talkId extras are passed; only the number request
        // is under test.
        Intent intent = new Intent(MayiApplication.getContext(), VirtualNumActivity.class)
                .putExtra("toChatUsername", "2002").putExtra("nickName", "王房东").putExtra("roomId", "3003");
        ActivityController<VirtualNumActivity> controller = Robolectric.buildActivity(VirtualNumActivity.class, intent).setup();
        VirtualNumActivity activity = controller.get();

        ((EditText) activity.findViewById(R.id.query)).setText("13800000000");
        // the user taps call and at once leaves, before the number comes back
        activity.findViewById(R.id.play_call).performClick();
        activity.findViewById(R.id.exit).performClick();
        // The activity is destroyed before settle runs, so the virtualPhone reply is handled only
        // after the screen is gone.
        controller.pause().stop().destroy();
        requests.settle();

        // The request still went out once; only the dialog must not follow.
        assertEquals(1, backend.requests("/api/device/virtualPhone").size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passes when no dialog was shown at all, or when the latest dialog has no call button.
        assertTrue(dialog == null || findText(dialog.getWindow().getDecorView(), "呼叫") == null);
    }
}
