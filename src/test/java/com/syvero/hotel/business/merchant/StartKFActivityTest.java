/*
 * Opens StartKFActivity through the router, once with a signed-in user and once with none, and
 * checks whether it starts the hybrid web page or shows the login dialog instead. No backend is
 * started. open() idles the main looper once after setup so that posted work runs before the
 * checks.
 */
package com.syvero.hotel.business.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.hy.browser.HybridBrowserLauncher;
import com.syvero.hy.browser.HyWebBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LoginDialogFragment;

/**
 * Online customer service (route startKF) opens its page for a signed-in user and asks a
 * signed-out one to log in first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartKFActivityTest {

    /** Opens the screen the way the route syvero://startKF (KFNewActivity's online service) does. */
    private static StartKFActivity open() {
        // Routers.resolve turns the URI, needcheck=false included, into the Intent the router
        // would start.
        Uri route = Uri.parse("syvero://startKF?needcheck=false");
        Intent intent = Routers.resolve(RuntimeEnvironment.getApplication(), route);
        StartKFActivity activity = Robolectric.buildActivity(StartKFActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void signedInOpensTheOnlineServicePage() {
        SyveRoApplication.getInstance().setUser(new user(77, "token-77"));
        // Only the end of the URL is checked, so the host part may vary.
        Intent page = shadowOf(open()).getNextStartedActivity();
        assertEquals(HyWebBaseActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(HybridBrowserLauncher.EXTRA_URL).endsWith("/h5/appw/kf"));
    }

    @Test
    public void signedOutAsksToLogInFirst() {
        SyveRoApplication.getInstance().setUser(null);
        StartKFActivity activity = open();
        // The login dialog is found by its class-name tag, and no activity may have been started
        // alongside it.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(LoginDialogFragment.class.getName()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
