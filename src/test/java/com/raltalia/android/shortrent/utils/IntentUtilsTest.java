package com.raltalia.android.shortrent.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.raltalia.android.shortrent.pages.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Opening screens across modules. The web page opens with its title, link and share
 * switch; dialling asks for the call permission first and calls the number once it is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentUtilsTest {

    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void webPageOpensWithItsTitleLinkAndShareSwitch() {
        IntentUtils.showWebViewActivity(from, "活动", "http://127.0.0.1/web/a.html", true);

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("活动", started.getStringExtra("extra_title"));
        assertEquals("http://127.0.0.1/web/a.html", started.getStringExtra("extra_url"));
        assertEquals(true, started.getBooleanExtra("extra_is_show_share", false));
    }

    @Test
    public void diallingAsksForThePermissionFirstThenCalls() {
        IntentUtils.showDialActivity(from, "400-000-0000");
        // no call yet: the only screen started is the system's permission request
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(from).getNextStartedActivity().getAction());
        assertNull(shadowOf(from).getNextStartedActivity());
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(from).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(from.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        IntentUtils.showDialActivity(from, "400-000-0000");

        Intent call = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getData().toString());
    }
}
