package com.raltalia.android.shortrent.pages.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.P01Backend;
import com.raltalia.android.shortrent.utils.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * P05.6: the about page asks the server for the newest release and, when there is one, offers the
 * update next to the version the app runs.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Rule
    public P01Backend backend = new P01Backend(AboutActivityTest.class);

    @Test
    public void offersTheNewerReleaseTheServerNames() throws Exception {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.showAboutActivity(mine);
        Intent intent = shadowOf(mine).getNextStartedActivity();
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
