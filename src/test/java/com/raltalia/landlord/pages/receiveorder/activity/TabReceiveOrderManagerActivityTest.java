/*
 * One test opens TabHostActivity with state_flag 1, waits for the demand list request and checks
 * that the shell sits on tab 1. It then reaches the receive-orders activity through ShellTabs and
 * checks that a listed request is shown. Tapping that row's confirm button must request the rooms
 * for demand 5001 and start SelectRoomsActivity with the order id and the rooms. setUp signs the
 * landlord in and switches received orders on before any activity is built.
 */
package com.raltalia.landlord.pages.receiveorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.landlord.ScreenTexts;
import com.raltalia.landlord.ShellTabs;
import com.raltalia.landlord.pages.home.TabHostActivity;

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
 * The receive-orders tab. It lists the guests' open requests; accepting one asks the server
 * which of the landlord's rooms fit and opens the room picker with them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TabReceiveOrderManagerActivityTest {

    /**
     * Started before and stopped after each test; the awaited paths are recorded requests on it.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/TabReceiveOrderManagerActivityTest").toURI()));
        // the landlord has signed in (the shell opens after the login)
        MayiAccount account = new MayiAccount();
        account.setUserId(3003);
        account.setTicket("T-3");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
        // The setting is switched on before the shell is built, so the receive-orders tab is
        // enabled when it first loads.
        MayiApplication.getInstance().getSettingManager().getSetState().setEnableReceivedOrder(true);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheOpenRequestsAndAcceptingOneOpensTheRoomPicker() throws Exception {
        // state_flag 1 is what puts the shell on tab index 1, as the assertion below checks.
        Intent intent = new Intent(MayiApplication.getInstance(), TabHostActivity.class).putExtra("state_flag", 1);
        TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class, intent).setup().get();
        ScreenTexts.awaitRequest(backend, "/api/demand/list/1");
        assertEquals(1, ((TabHost) host.findViewById(R.id.mytabhost)).getCurrentTab());
        // "tab2" is the tag of the receive-orders tab.
        Activity tab = ShellTabs.open(host, "tab2");
        assertTrue(tab instanceof TabReceiveOrderManagerActivity);
        // Lets the list finish binding before its texts are read.
        ScreenTexts.settle();
        List<String> texts = ScreenTexts.texts(tab.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("西湖区 北山街"));

        tab.findViewById(R.id.btn_confirm_order).performClick();
        // 5001 is the id of the request whose confirm button was tapped.
        ScreenTexts.awaitRequest(backend, "/api/demand/room/list/5001");

        // The picker may be started from the host or from the tab's own activity, so the host is
        // checked first and the tab second.
        Intent picker = shadowOf(host).getNextStartedActivity();
        if (picker == null) {
            picker = shadowOf(tab).getNextStartedActivity();
        }
        assertEquals(SelectRoomsActivity.class.getName(), picker.getComponent().getClassName());
        // The default 0 makes a missing extra fail the comparison instead of passing.
        assertEquals(5001, picker.getLongExtra("orderId", 0));
        // The rooms travel as a string, so the check is that the listed room's name is inside it.
        assertTrue(picker.getStringExtra("rooms").contains("湖边的小木屋"));
    }
}
