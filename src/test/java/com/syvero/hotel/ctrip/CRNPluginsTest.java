/*
 * Calls the app's CRN plugins through CRNPluginManager.callFunction, the way a CRN page would,
 * with a WritableNativeMap of parameters and a Callback that records every answer. The plugins are
 * found by name among those CRNContextConfigImpl.INSTANCE registers. The comment tests follow the
 * started intent into SyveroRNBaseActivity and read the URL its first fragment shows. The
 * navigation test reads the failure map the plugin answers with.
 */
package com.syvero.hotel.ctrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;

/** CRN pages call the app's registered native plugins by name and get their answers. */
@RunWith(RobolectricTestRunner.class)
public class CRNPluginsTest {

    /**
     * Each call of the callback adds its arguments array here, and a test reads the first argument
     * as the answer map.
     */
    private final List<Object[]> answers = new ArrayList<>();
    private final Callback callback = new Callback() {
        @Override
        public void invoke(Object... args) {
            answers.add(args);
        }
    };

    /**
     * Searches the registered plugins by name in order; an unknown name fails the test with an
     * AssertionError instead of returning null, so a renamed plugin shows up as a clear failure.
     */
    private static CRNPlugin plugin(String name) {
        for (CRNPlugin plugin : CRNContextConfigImpl.INSTANCE.getExtCRNPlugins()) {
            if (plugin.getPluginName().equals(name)) {
                return plugin;
            }
        }
        throw new AssertionError("no CRN plugin " + name);
    }

    @Test
    public void orderCommentOpensTheCommentPageOfTheOrder() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        WritableNativeMap params = new WritableNativeMap();
        // orderId is sent as a double, which is how JS numbers arrive; the expected URL shows it
        // as 12345 with no decimal part, so the plugin turns the whole number back into an integer
        // string.
        params.putDouble("orderId", 12345);
        // orderNo, flag and tns are extra keys; the expected URL carries only orderId, so none of
        // them reaches it.
        params.putString("orderNo", "N1");
        params.putInt("flag", 1);
        params.putBoolean("tns", false);

        assertTrue(CRNPluginManager.callFunction(activity, plugin("SyveRoComment"), "comment", params, callback));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SyveroRNBaseActivity.class.getName(), next.getComponent().getClassName());
        // The hosted page is built from the very intent the plugin started, so the extras that
        // intent carries decide what the page shows.
        SyveroRNBaseActivity page = Robolectric.buildActivity(SyveroRNBaseActivity.class, next).setup().get();
        // The page's first fragment is expected to hold a TextView as the first child of its root
        // view, and that TextView shows the CRN URL being loaded.
        TextView shown = (TextView) ((ViewGroup) page.getSupportFragmentManager().getFragments().get(0).getView()).getChildAt(0);
        assertEquals("/rn_booking/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=Comment&orderId=12345",
                shown.getText().toString());
    }

    @Test
    public void orderCommentOpensTheCommentPageWithTheOrderIdAlone() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        WritableNativeMap params = new WritableNativeMap();
        params.putDouble("orderId", 12345);

        assertTrue(CRNPluginManager.callFunction(activity, plugin("SyveRoComment"), "comment", params, callback));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        // With only orderId given, the intent carries the page name and the order id as string
        // extras; the double 12345 arrives as "12345".
        assertEquals("Comment", next.getStringExtra("page"));
        assertEquals("12345", next.getStringExtra("orderId"));
    }

    @Test
    public void navigationWithoutDestinationAnswersFailure() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        WritableNativeMap params = new WritableNativeMap();
        params.putString("mode", "driving");

        // The return value is not checked here, only the answer given through the callback. With a
        // mode but no destination, the plugin answers exactly once, with status false and the
        // function named as plugin/method.
        CRNPluginManager.callFunction(activity, plugin("SyveRoNavigation"), "drive", params, callback);

        assertEquals(1, answers.size());
        ReadableMap status = (ReadableMap) answers.get(0)[0];
        assertFalse(status.getBoolean("status"));
        assertEquals("SyveRoNavigation/drive", status.getString("function"));
    }
}
