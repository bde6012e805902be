package com.raltalia.android.shortrent.pages.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.home.activity.HomePageActivity;
import com.raltalia.android.shortrent.pages.order.ScreenViews;
import com.raltalia.android.shortrent.AppSwitchTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import devhost.AppHost;

/**
 * The about page asks the server for the newest release and, when there is one, offers the
 * update next to the version the app runs; a person reaches it from the 关于 row of the Mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(AboutActivityTest.class);

    @Test
    public void offersTheNewerReleaseTheServerNames() throws Exception {
        // the tenant's Mine tab, in the app's tab container, as a person opens it
        AppHost.letTheTabContainerStartActivities();
        AppSwitchTabActivity host = Robolectric.buildActivity(AppSwitchTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HomePageActivity home = (HomePageActivity) host.getLocalActivityManager().getActivity("ShortRent");
        ScreenViews.touch(home.findViewById(R.id.fl_home_tab_mine));
        shadowOf(Looper.getMainLooper()).idle();
        View aboutRow = home.findViewById(R.id.layout_mine_more_about);
        // its 关于 row stands inside the window with its word, where the finger taps it
        ScreenViews.touchShown(aboutRow, "关于");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        backend.waitForRequest("/api/app-versions");

        String running = MayiApplication.getInstance().getConfig().getClientVersion();
        assertEquals("当前V" + running, ((TextView) about.findViewById(R.id.tv_about_versioin)).getText().toString());
        TextView offer = (TextView) about.findViewById(R.id.tv_about_new_versioin);
        assertEquals(View.VISIBLE, offer.getVisibility());
        assertEquals("更新到v9.9.9", offer.getText().toString());
        // the version row and its offer stand on the page itself
        assertTrue(offer.isShown());
        assertTrue(about.findViewById(R.id.layout_about_version).isShown());
    }
}
