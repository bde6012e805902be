/*
 * Checks that a call tapped just before the user leaves VirtualNumActivity gives no call dialog.
 * setUp signs in a fixed account and starts a BackendStub from the test's resource folder. The
 * test types a phone, taps call, exits and destroys the activity, and only then settles the
 * tracked requests. It then expects the virtualPhone request to have been sent once and the latest
 * dialog, if any, to lack the call button. No CALL_PHONE permission is granted here, since no dial
 * is reached.
 */
package com.raltalia.android.shortrent.chat.virtualnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.pages.order.ScreenViews;
import com.raltalia.common.network.EngineRequests;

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
 * The tenant asks, from a room, for a virtual (170) number to call the landlord through; the
 * server's number is offered in a call dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualNumActivityTest {

    private BackendStub backend;
    private EngineRequests requests;

    @Before
    public void setUp() throws Exception {
        // The stub is started fresh in each setUp and stopped in tearDown; its recorded requests
        // are read by path in the test.
        backend = BackendStub.start(new File(getClass().getResource("/backend/VirtualNumActivityTest").toURI()));
        MayiAccount account = new MayiAccount();
        account.setUserId(1001);
        account.setTicket("T-1");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
        // Tracking starts after sign-in, so settle() later handles the requests the activity
        // sends.
        requests = EngineRequests.track();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void noCallIsOfferedOnceTheUserHasLeft() throws Exception {
        Intent intent = new Intent(MayiApplication.getContext(), VirtualNumActivity.class)
                .putExtra("toChatUsername", "2002").putExtra("roomId", "3003");
        // Only toChatUsername and roomId are passed, the least the number request needs in this
        // test.
        ActivityController<VirtualNumActivity> controller = Robolectric.buildActivity(VirtualNumActivity.class, intent).setup();
        VirtualNumActivity activity = controller.get();

        ((EditText) activity.findViewById(R.id.query)).setText("13800000000");
        // the user taps call and at once leaves, before the number comes back
        activity.findViewById(R.id.play_call).performClick();
        activity.findViewById(R.id.exit).performClick();
        // The whole lifecycle is run down to destroy before settle, so the reply can only arrive
        // at a destroyed activity.
        controller.pause().stop().destroy();
        requests.settle();

        // One request proves the tap reached the server even though the user left.
        assertEquals(1, backend.requests("/api/device/virtualPhone").size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing dialog passes too; ScreenViews.withText returns null when no view shows the
        // text.
        assertTrue(dialog == null || ScreenViews.withText(dialog.getWindow().getDecorView(), "呼叫") == null);
    }
}
