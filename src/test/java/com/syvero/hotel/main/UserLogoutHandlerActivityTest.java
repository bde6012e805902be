/*
 * Checks that opening UserLogoutHandlerActivity with a view intent for the logout route clears the
 * application's current user, records the departed user's ID, and finishes the activity. A user is
 * set on the application singleton first so there is someone to sign out.
 */
package com.syvero.hotel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.syvero.hotel.SyveRoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;

/** Log out from anywhere: syvero://main/userLogout signs the user out and leaves. */
@RunWith(RobolectricTestRunner.class)
public class UserLogoutHandlerActivityTest {

    @Test
    public void logoutRouteSignsTheUserOut() {
        SyveRoApplication.getInstance().setUser(new user(1001, "token-1001"));

        // the intent that the route syvero://main/userLogout resolves to
        Intent handler = new Intent(Intent.ACTION_VIEW, Uri.parse("syvero://main/userLogout"));
        // setClassName targets the handler directly, so the test does not depend on route
        // resolution to reach it.
        handler.setClassName(RuntimeEnvironment.getApplication(), UserLogoutHandlerActivity.class.getName());

        UserLogoutHandlerActivity activity = Robolectric.buildActivity(UserLogoutHandlerActivity.class, handler)
                .setup().get();
        // Idling runs any work the activity posted during setup before the assertions read state.
        shadowOf(Looper.getMainLooper()).idle();

        // The numeric ID 1001 given to the user is expected back as the string "1001" from
        // getLastUserID.
        assertNull(SyveRoApplication.getInstance().getCurrentUser());
        // the one who left is remembered
        assertEquals("1001", AppInsntance.getInstance().getLastUserID());
        assertTrue(activity.isFinishing());
    }
}
