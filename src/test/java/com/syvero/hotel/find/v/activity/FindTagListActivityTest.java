/*
 * Checks, under Robolectric, that a FindTagDetail deep link resolves to FindTagListActivity, that
 * the started screen shows the route's lableName with a leading '#', and that its publish button
 * starts FindPublishActivity for a result with that name as the one preset tag.
 */
package com.syvero.hotel.find.v.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.raltalia.android.shortrent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A discovery topic, opened by its route (FindTagDetail): it names the topic and publishes under it. */
@RunWith(RobolectricTestRunner.class)
public class FindTagListActivityTest {

    @Test
    public void publishesUnderTheTopicOfTheRoute() {
        // Routers.resolve only builds the intent and starts nothing, so the class check below
        // confirms which screen the link maps to before Robolectric launches it with the same
        // extras.
        Intent intent = Routers.resolve(RuntimeEnvironment.getApplication(),
                Uri.parse("syvero://FindTagDetail?lableId=3&lableName=海边&cityId=1&homePage=true"));
        assertEquals(FindTagListActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives create, start, resume and visible, so the header text is already filled
        // when it is read.
        FindTagListActivity activity = Robolectric.buildActivity(FindTagListActivity.class, intent).setup().get();
        assertEquals("#海边", ((TextView) activity.findViewById(R.id.find_tag_name)).getText().toString());

        activity.findViewById(R.id.find_tag_publish).performClick();
        // Reads the next activity started for a result; publish.intent is the intent the click
        // sent.
        ShadowActivity.IntentForResult publish = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FindPublishActivity.class.getName(), publish.intent.getComponent().getClassName());
        // The tag array holds the bare name, without the '#' that the header adds.
        assertArrayEquals(new String[]{"海边"}, publish.intent.getStringArrayExtra(FindPublishActivity.IN_TAGS));
    }
}
