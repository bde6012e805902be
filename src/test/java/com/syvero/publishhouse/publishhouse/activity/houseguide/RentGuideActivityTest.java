/*
 * One test opens the guide through its route, finds the publish button by its place in the layout,
 * taps it and checks the next screen.
 */
package com.syvero.publishhouse.publishhouse.activity.houseguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.house.publish.post.v.activity.HousePostNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The route guidePage shows the new-host guide, whose button starts publishing a house. */
@RunWith(RobolectricTestRunner.class)
public class RentGuideActivityTest {

    @Test
    public void theGuideStartsPublishing() {
        Application app = RuntimeEnvironment.getApplication();
        // Routers.open returns true when the route matched; the activity itself is built from the
        // intent recorded on the application.
        assertTrue(Routers.open(app, "syvero://guidePage"));
        Intent started = shadowOf(app).getNextStartedActivity();
        RentGuideActivity guide = Robolectric.buildActivity(RentGuideActivity.class, started).setup().get();
        // The content view's first child is the guide's root layout, and the button is its second
        // child, so changing that layout's child order breaks the lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        Button publish = (Button) root.getChildAt(1);
        assertEquals("我要发布房屋", publish.getText().toString());

        publish.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(HousePostNavActivity.class.getName(), next.getComponent().getClassName());
        // The guide finishes itself after it starts publishing.
        assertTrue(guide.isFinishing());
    }
}
