package com.raltalia.android.shortrent.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.raltalia.android.shortrent.AppSwitchTabActivity;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.home.activity.HomeGuessLikeListActivity;
import com.raltalia.android.shortrent.modules.home.activity.SubjectDetailActivity;
import com.raltalia.pushlib.getui.GtIntentService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tap on a "guess you like" push notification opens the guess-like list over
 * the home page, and the app reports the opened push to the report API.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPushIntentServiceTest {

    @Rule
    public BackendRule backend = new BackendRule(MyPushIntentServiceTest.class);

    @Test
    public void aTappedPushOpensItsScreenAndIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        Intent tap = new Intent("com.raltalia.android.shortrent.push.MyPushIntentService.action.NOTIFY");
        tap.putExtra("data", "{\"data\":{\"pushType\":18,\"pushid\":4711}}");

        Robolectric.buildIntentService(MyPushIntentService.class, tap).create().handleIntent();
        backend.waitForRequest("/api/report/push");

        String sent = backend.stub().requests("/api/report/push").get(0).body;
        assertTrue(sent, sent.contains("4711"));
        Intent opened = shadowOf(app).getNextStartedActivity(); // the latest: the top of the stack
        assertEquals(HomeGuessLikeListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4711, opened.getIntExtra("pushid", 0));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(AppSwitchTabActivity.class.getName(), home.getComponent().getClassName());
    }

    /** A subject push for a city that the app's city lists don't hold yet opens the subject. */
    @Test
    public void aSubjectPushForACityTheAppDoesNotKnowOpensTheSubject() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        Intent tap = new Intent("com.raltalia.android.shortrent.push.MyPushIntentService.action.NOTIFY");
        tap.putExtra("data", "{\"data\":{\"pushType\":23,\"pushid\":4712,\"subjectFlag\":5,\"cName\":\"lasa\"}}");

        Robolectric.buildIntentService(MyPushIntentService.class, tap).create().handleIntent();
        backend.waitForRequest("/api/report/push");

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SubjectDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5, opened.getIntExtra("subjectFlag", 0));
    }

    /** The push SDK hands over its client id, and the app binds it at the push API. */
    @Test
    public void theSdksClientIdIsBound() throws Exception {
        Intent cid = new Intent(RuntimeEnvironment.getApplication(), GtIntentService.class);
        cid.putExtra("action", GtIntentService.ACTION_CLIENT_ID);
        cid.putExtra("clientid", "cid-4711");

        Robolectric.buildIntentService(GtIntentService.class, cid).create().handleIntent();
        // the app also binds on its own at start, without the SDK's id, so that request may come first
        BackendRule.waitFor(() -> backend.stub().requests("/push/push-service-web/pushapi/bindDevice.do").stream()
                .anyMatch(r -> r.body.contains("cid-4711")));
    }
}
