/*
 * Builds an ActivityObj with id 77, source 0 and a skip URL and passes it to the advertising page
 * as "activityObj". The page must store the id in shared preferences under shortrent_activityId by
 * the end of setup. A tap on the picture must then start WebViewActivity with that URL in
 * extra_url and finish the page.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.ActivityObj;
import com.raltalia.landlord.pages.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import android.view.View;

/**
 * The advertising page, opened as the mine tab opens it for a new tenant activity. It
 * remembers the activity it showed, and a tap on the picture opens the activity's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingActivityTest {

    @Test
    public void rememberedActivityOpensItsPageOnTap() {
        ActivityObj ad = new ActivityObj();
        ad.setActivityId(77L);
        ad.setFrom(0);
        ad.setActivitySkipUrl("http://127.0.0.1/activity/77");
        Intent intent = new Intent(MayiApplication.getContext(), AdvertisingActivity.class);
        intent.putExtra("activityObj", ad);
        AdvertisingActivity page = Robolectric.buildActivity(AdvertisingActivity.class, intent).setup().get();
        // The default of 0 comes back when nothing is stored, so it cannot be mistaken for 77.
        assertEquals(77L, MayiApplication.getSharedPreferences().getLong("shortrent_activityId", 0));

        View picture = page.findViewById(R.id.img_adv);
        // The picture must be laid out at least 40 by 40 px; the message reports its measured
        // size.
        assertTrue("the picture is " + picture.getWidth() + "x" + picture.getHeight(), picture.getWidth() >= 40 && picture.getHeight() >= 40);
        picture.performClick();
        // Robolectric records the started intent instead of launching it, so its target and extras
        // can be read here.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/activity/77", started.getStringExtra("extra_url"));
        assertTrue(page.isFinishing());
    }
}
