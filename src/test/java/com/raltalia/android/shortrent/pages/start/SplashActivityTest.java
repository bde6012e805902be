/*
 * Tests app start. Before each test a hook lets AppSwitchTabActivity start its tab activities. The
 * tests then check the Application instance, the splash countdown run on the main looper clock,
 * the guide pages, and the routing by preferences and account. The guide test depends on order
 * within itself: the splash built after the guide's enter tap goes straight to the container. The
 * landlord test writes guide_version with the app's version name and user_type 2 into the shared
 * preferences directly.
 */
package com.raltalia.android.shortrent.pages.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.AppSwitchTabActivity;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.TestAccounts;
import com.raltalia.android.shortrent.modules.home.activity.HomePageActivity;
import com.raltalia.android.shortrent.modules.login.LoginActivity;
import com.raltalia.common.BaseApplication;
import com.raltalia.landlord.pages.home.TabHostActivity;
import com.syvero.hotel.SyveRoApplication;

import devhost.AppHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app process starts through the manifest's MayiApplication (one Application
 * for both halves), the launcher counts down and opens the guide on a first start, the tenant home
 * inside the tab container on later starts, the landlord side for a signed-in landlord, and the
 * login for a landlord who is signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(SplashActivityTest.class);

    @Before
    public void letTheTabContainerStartActivities() throws Exception {
        // The tab tests below read activities started inside the container, which this hook allows
        // for each test.
        AppHost.letTheTabContainerStartActivities();
    }

    @Test
    public void launcherCountsDownAndOpensTheGuideOnAFirstStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same Application object must answer all three getInstance accessors.
        assertTrue(app instanceof MayiApplication);
        assertSame(app, BaseApplication.getInstance());
        assertSame(app, SyveRoApplication.getInstance());

        // The launch intent comes from the manifest's launcher entry, which must be the splash.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        TextView countDown = (TextView) splash.findViewById(R.id.tv_count_down_time);

        // After one second the countdown reads "跳过 3" and nothing has started; two more seconds,
        // three in all, bring the guide.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("跳过 3", countDown.getText().toString());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself when it moves on.
        assertTrue(splash.isFinishing());
        // The splash config request is checked last; this path has no leading slash.
        backend.waitForRequest("api/config/splashScreen");
    }

    @Test
    public void leavingTheLauncherDuringTheCountdownOpensNothing() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The splash is torn down one second into the countdown; three more idle seconds pass the
        // time the guide would have opened, and nothing is started.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void guideEntersTheTenantHomeAndLaterStartsSkipTheGuide() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View enter = guide.findViewById(R.id.btn_guide_enter);
        // The enter button stays gone until page index 2 is current; setCurrentItem with
        // smoothScroll false switches without animation.
        assertEquals(View.GONE, enter.getVisibility());
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2, false);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(AppSwitchTabActivity.class.getName(), next.getComponent().getClassName());
        AppSwitchTabActivity host = Robolectric.buildActivity(AppSwitchTabActivity.class, next).setup().get();
        // The tenant home runs inside the container under the local activity id ShortRent.
        assertTrue(host.getLocalActivityManager().getActivity("ShortRent") instanceof HomePageActivity);

        // the guide stored this version as seen: the splash now goes straight to the container
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Tapping the countdown skips the rest of the wait.
        splash.findViewById(R.id.tv_count_down_time).performClick();
        assertEquals(AppSwitchTabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLandlordGetsTheLandlordSideOrTheLoginWhenSignedOut() {
        MayiApplication app = MayiApplication.getInstance();
        // The installed version name as guide_version skips the guide and user_type 2 picks the
        // landlord side; commit() writes at once, before the splash reads them.
        app.getSharedPreferences().edit().putString("guide_version", versionName(app)).putInt("user_type", 2).commit();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tv_count_down_time).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // jumpType 3 is the extra the login gets on this path.
        assertEquals(3, next.getIntExtra("jumpType", 0));

        app.getAccountManager().setAccount(TestAccounts.tenant());
        // With an account set, the container holds the landlord home under the local id Landlord.
        AppSwitchTabActivity host = Robolectric.buildActivity(AppSwitchTabActivity.class).setup().get();
        assertTrue(host.getLocalActivityManager().getActivity("Landlord") instanceof TabHostActivity);
    }

    /**
     * getPackageInfo throws a checked exception, so a failed lookup is rethrown as AssertionError
     * and fails the test.
     */
    private static String versionName(Application app) {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
