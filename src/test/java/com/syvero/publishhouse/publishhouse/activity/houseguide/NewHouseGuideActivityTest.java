/*
 * Two tests set the shared AppInsntance qualification model, tap the guide's publish button and
 * check which screen starts next. The model lives in a singleton that outlasts a single test, so
 * tearDown clears it.
 */
package com.syvero.publishhouse.publishhouse.activity.houseguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvero.house.publish.post.v.activity.HousePostStepActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PublishResources;

/**
 * The new-house guide's publish button goes on by the host's qualification: a qualified
 * oversea host opens the first publish step, a host without qualification data the rent style.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHouseGuideActivityTest {

    @After
    public void tearDown() {
        // Resets the model so that one set in one test cannot change the outcome of another.
        AppInsntance.getInstance().setUserQualificationModel(null);
    }

    @Test
    public void qualifiedOverseaHostOpensTheFirstStep() {
        UserQualificationModel model = new UserQualificationModel();
        // Committed-unit status 1 together with oversea flag 1 form the qualified case.
        model.setCommittedUnitStatus(1);
        model.setIsOversea(1);
        AppInsntance.getInstance().setUserQualificationModel(model);
        NewHouseGuideActivity guide = Robolectric.buildActivity(NewHouseGuideActivity.class).setup().get();

        guide.findViewById(PublishResources.IdRes.btn_close).performClick();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(HousePostStepActivity.class.getName(), next.getComponent().getClassName());
        // The lookup defaults to 0, so 1 shows the step index was put on the intent.
        assertEquals(1, next.getIntExtra("IN_DATA_INDEX", 0));
        // The guide closes itself after starting the step.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void hostWithoutQualificationGoesToRentStyle() {
        // Set to null explicitly even though tearDown clears it, so the test holds whatever ran
        // before it.
        AppInsntance.getInstance().setUserQualificationModel(null);
        NewHouseGuideActivity guide = Robolectric.buildActivity(NewHouseGuideActivity.class).setup().get();

        guide.findViewById(PublishResources.IdRes.btn_close).performClick();

        assertEquals(RentStyleActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
