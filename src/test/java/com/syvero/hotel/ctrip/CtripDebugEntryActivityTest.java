/*
 * Drives the debug entry screen in Robolectric. Its button and the bus name
 * devtools/enterDevToolsHome both start DevToolsActivity, whose key-value panel writes a typed
 * value to CTKVStorage and reads it back into the value field. It also checks that picking the
 * second network environment sets Env to UAT, and that a CRN URL typed in is opened in
 * CRNBaseActivity and is shown again in a newly built entry screen. The tests rely on the storage
 * singleton and Env keeping their values from one screen to the next.
 */
package com.syvero.hotel.ctrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.syvero.hotel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.Bus;
import ctrip.android.devtools.activity.DevToolsActivity;
import ctrip.foundation.storage.CTKVStorage;
import android.view.View;

@RunWith(RobolectricTestRunner.class)
public class CtripDebugEntryActivityTest {

    /** The debug entry opens the dev tools, whose key-value fields write and read the storage. */
    @Test
    public void debugEntryOpensDevToolsThatSetAndGetStorageValues() {
        CtripDebugEntryActivity entry = Robolectric.buildActivity(CtripDebugEntryActivity.class).setup().get();
        entry.findViewById(R.id.btn_open_devtools).performClick();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(DevToolsActivity.class.getName(), next.getComponent().getClassName());

        // The dev tools are built from the started intent, so they open the way the entry opened
        // them.
        DevToolsActivity tools = Robolectric.buildActivity(DevToolsActivity.class, next).setup().get();
        ((EditText) tools.findViewById(R.id.devtools_kv_domain)).setText("crn");
        ((EditText) tools.findViewById(R.id.devtools_kv_key)).setText("port");
        ((EditText) tools.findViewById(R.id.devtools_kv_value)).setText("5389");
        ((Spinner) tools.findViewById(R.id.devtools_kv_value_type)).setSelection(2); // Int
        // With the Int type chosen, the value is stored as an int and read back with getInt.
        View set = tools.findViewById(R.id.devtools_kv_set);
        // Fails if the set button is laid out under 40 px, and the failure message gives the
        // height that was measured.
        assertTrue("写入 is " + set.getHeight() + " px high", set.getHeight() >= 40);
        set.performClick();
        // getInt falls back to 0 when the key is missing, so a 0 here means the write did not
        // happen.
        assertEquals(5389, CTKVStorage.getInstance().getInt("crn", "port", 0));

        ((EditText) tools.findViewById(R.id.devtools_kv_value)).setText("");
        // The value field was cleared first, so any text it holds after the get click can only
        // have come from storage.
        tools.findViewById(R.id.devtools_kv_get).performClick();
        assertEquals("5389", ((EditText) tools.findViewById(R.id.devtools_kv_value)).getText().toString());
    }

    /** The chosen network environment is kept; the CRN URL typed in is opened and remembered. */
    @Test
    public void envChoiceIsSavedAndCrnUrlIsOpenedAndRemembered() {
        ActivityController<CtripDebugEntryActivity> controller = Robolectric.buildActivity(CtripDebugEntryActivity.class).setup();
        CtripDebugEntryActivity entry = controller.get();
        ((Spinner) entry.findViewById(R.id.spn_network_env)).setSelection(1);
        // Idling the main looper lets the spinner deliver its selection, and that selection is
        // what sets Env; reading Env before this would see the old value.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Env.eNetworkEnvType.UAT, Env.getNetworkEnvType());

        ((EditText) entry.findViewById(R.id.crn_edit_text)).setText("http://localhost/rn_syvero/main.js?CRNModuleName=SyveRoApp&CRNType=1");
        // The add-router click opens the URL in CRNBaseActivity and, as the next screen shows,
        // also stores it.
        entry.findViewById(R.id.crn_add_router).performClick();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals("ctrip.android.reactnative.CRNBaseActivity", next.getComponent().getClassName());

        // A newly built entry screen fills the URL field from what was stored; only the prefix is
        // compared.
        CtripDebugEntryActivity again = Robolectric.buildActivity(CtripDebugEntryActivity.class).setup().get();
        assertTrue(((EditText) again.findViewById(R.id.crn_edit_text)).getText().toString().startsWith("http://localhost/rn_syvero"));
    }

    /** The app registers the dev tools on the bus: their bus name opens the dev tools screen from a
     * caller's screen. */
    @Test
    public void devToolsBusNameOpensDevTools() {
        CtripDebugEntryActivity caller = Robolectric.buildActivity(CtripDebugEntryActivity.class).setup().get();
        // The caller's screen is the context passed to the bus, so the dev tools intent is read
        // from that screen.
        Bus.callData(caller, "devtools/enterDevToolsHome");
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(DevToolsActivity.class.getName(), next.getComponent().getClassName());
    }
}
