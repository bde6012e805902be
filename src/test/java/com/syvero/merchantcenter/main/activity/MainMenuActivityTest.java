/*
 * Signs in a user, opens the merchant home through HomeLauncher.openHome, and builds
 * MainMenuActivity from the intent that call started. The bottom tab bar must have five tabs, with
 * index 1 checked and a fragment tagged "1". A click on index 2 shows fragment "2" and hides "1".
 * The second test clears the user and expects the activity to finish and start the client home on
 * tab index 2. Both tests set the user on the shared application instance explicitly, so neither
 * depends on the other's state.
 */
package com.syvero.merchantcenter.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.widget.bottomTabLayout.MerChantCenterBottomHomeLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.home.HomeLauncher;
import backend.BackendStub;

/** The merchant home opens from the merchant_home route and shows its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void merchantHomeOpensFromItsRouteOnTheAskedTab() throws Exception {
        // the home's start requests (store info, config, popups) go to the stand-in, which has no data
        BackendStub backend = BackendStub.start(folder.newFolder("backend"));
        try {
            open();
        } finally {
            backend.stop();
        }
    }

    private void open() {
        Application app = RuntimeEnvironment.getApplication();
        // A user with an id and a token counts as signed in here; the other test shows that a null
        // user sends the home away.
        user u = new user();
        u.userID = 8;
        u.userToken = "token-8";
        SyveRoApplication.getInstance().setUser(u);

        HomeLauncher.openHome(app);
        // openHome only starts an intent on the application. The activity is built from that
        // intent, so the route's extras, including the tab index, reach it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainMenuActivity.class.getName(), started.getComponent().getClassName());

        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class, started).setup().get();
        // Idling lets posted work such as fragment transactions run before the tabs and fragments
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        MerChantCenterBottomHomeLayout tabs = activity.findViewById(R.id.home_bottom_tab_bar_layout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(5, tabs.getChildCount());
        // the route's index 1 is the houses tab
        RadioButton houses = (RadioButton) tabs.getChildAt(1);
        assertEquals("房源", houses.getText().toString());
        assertTrue(houses.isChecked());
        // Fragments are tagged with their tab index as a string, so "1" belongs to the checked
        // houses tab.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("1"));

        // a tap on the messages tab shows its page in the container
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) tabs.getChildAt(2)).isChecked());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("2").isVisible());
        // Switching tabs hides the previous fragment rather than removing it, which is why "1" is
        // still found but hidden.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("1").isHidden());
    }

    @Test
    public void withoutASignedInUserTheHomeSendsToTheClientSide() {
        Application app = RuntimeEnvironment.getApplication();
        SyveRoApplication.getInstance().setUser(null);
        Intent intent = new Intent(app, MainMenuActivity.class);

        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();

        // With no user, the activity finishes itself during setup instead of showing the merchant
        // tabs.
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.syvero.hotel.main.NewHomeMenuActivity", started.getComponent().getClassName());
        // The client home is named by class string and must open on tab_index 2; the -1 default
        // would show that the extra is missing.
        assertEquals(2, started.getIntExtra("tab_index", -1));
    }
}
