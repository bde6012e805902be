package com.syvero.house.publish.post.v.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.publishhouse.activity.QualificationManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * P15.6: the route posthouse/nav (its houseUnitId arrives as base_in_data) opens the publish
 * overview of that house; a part of the list opens its editing screen for the same house.
 */
@RunWith(RobolectricTestRunner.class)
public class HousePostNavActivityTest {

    @Test
    public void theRouteOpensTheOverviewAndAPartOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Routers.open(app, "syvero://posthouse/nav?houseUnitId=42"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HousePostNavActivity.class.getName(), started.getComponent().getClassName());

        HousePostNavActivity nav = Robolectric.buildActivity(HousePostNavActivity.class, started).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) nav.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("房屋 42", ((TextView) root.getChildAt(0)).getText().toString());
        ListView list = (ListView) root.getChildAt(1);
        assertEquals("相关资质", list.getAdapter().getItem(4));

        shadowOf(list).performItemClick(4);
        Intent next = shadowOf(nav).getNextStartedActivity();
        assertEquals(QualificationManageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("unitId"));
    }
}
