/*
 * Starts the router activity with a VIEW intent that carries a deep link, then checks the activity
 * the router launches: its class, the two query values copied into int extras, and the whole link
 * kept under Routers.KEY_RAW_URL.
 */
package com.github.mzule.activityrouter.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** syvero://main, opened as Android opens a link, shows the syvero home on the tab and channel that the link names. */
@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest {
    @Test
    public void syveroMainOpensTheHome() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("syvero://main?index=2&sub_index=1"));
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).create().get();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals("com.syvero.hotel.main.NewHomeMenuActivity", opened.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check, since the link carries 2 and 1.
        assertEquals(2, opened.getIntExtra("tab_index", 0));
        assertEquals(1, opened.getIntExtra("channel_index", 0));
        assertEquals("syvero://main?index=2&sub_index=1", opened.getStringExtra(Routers.KEY_RAW_URL));
    }
}
