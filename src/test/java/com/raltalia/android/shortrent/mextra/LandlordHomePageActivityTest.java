/*
 * Opens the landlord page with landlordId 77 and waits until the app has handled the landlord-home
 * answer. It then checks that the request body carried the id and that the served name reached the
 * name view.
 */
package com.raltalia.android.shortrent.mextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The landlord's home page, opened from a room's chat, asks the landlord API for the
 * chat partner's landlord page and shows the landlord's name.
 */
@RunWith(RobolectricTestRunner.class)
public class LandlordHomePageActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(LandlordHomePageActivityTest.class);

    @Test
    public void showsTheLandlord() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandlordHomePageActivity.class);
        intent.putExtra("landlordId", 77L);
        LandlordHomePageActivity activity = Robolectric.buildActivity(LandlordHomePageActivity.class, intent).setup().get();
        // Returns only after the request is recorded and the main looper has run the follow-up
        // work, so the name view is already filled when it is read.
        backend.waitForRequest("/api/room/landlordhome");

        // The id is searched for in the request body rather than the query; the body text doubles
        // as the failure message.
        String sent = backend.stub().requests("/api/room/landlordhome").get(0).body;
        assertTrue(sent, sent.contains("77"));
        assertEquals("陈房东", ((TextView) activity.findViewById(R.id.tv_landlord_name)).getText().toString());
    }
}
