/*
 * Tests the deep-link dispatcher by building it with VIEW intents marked BROWSABLE. A link's body
 * is a run of key:value pairs joined by &, and actionType picks the target: 12 a room, 13 the
 * coupon screen, and an unknown value such as 99 just finishes. Each test only creates the
 * activity, then reads the started intents Robolectric recorded and checks that the dispatcher
 * finishes. For coupon links the account is cleared first, and the tests call onActivityResult
 * with ACTIVITY_REQUEST_CODE_COUPON themselves.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.modules.TestAccounts;
import com.raltalia.android.shortrent.pages.coupon.activity.TabCouponManagerActivity;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.utils.OrderSuccessStatisticsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A raltalia:// link opens the dispatcher, which puts the home page under the screen its
 * actionType names; coupon and order targets ask a logged-out tenant to log in first.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDispatchActivityTest {

    /**
     * Adds the category a browser sets on links it opens, so resolution goes through the same
     * intent filter that a browser's link would match.
     */
    private static Intent link(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        return intent;
    }

    @Test
    public void aRoomLinkOpensTheHomePageAndThenTheRoom() {
        Intent intent = link("raltalia://actionType:12&roomid:345&channelType:2&activityId:9");
        // Resolving through the package manager checks that the manifest routes the raltalia link
        // to the dispatcher, apart from what the dispatcher then does.
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(BaseDispatchActivity.class.getName(), resolved.activityInfo.name);

        // Only create() is run: the dispatch happens in onCreate, and the activity has already
        // finished by the end of it.
        Activity activity = Robolectric.buildActivity(BaseDispatchActivity.class, intent).create().get();
        // The started screens come back newest first: the room, then the home page under it.
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoomDetailActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(345L, room.getLongExtra("room_id", 0));
        assertTrue(room.getBooleanExtra("fromDispatch", false));
        // The dispatch must leave a check result recorded for room 345.
        assertNotNull(OrderSuccessStatisticsUtil.getCheckResult(345L));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCouponLinkAsksALoggedOutTenantToLogInFirst() {
        // Clearing the account makes the tenant logged out when the dispatcher checks it.
        MayiApplication.getInstance().getAccountManager().setAccount(null);
        ActivityController<BaseDispatchActivity> controller =
                Robolectric.buildActivity(BaseDispatchActivity.class, link("raltalia://actionType:13"));
        BaseDispatchActivity activity = controller.create().get();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Only the simple name, after the last dot of the short class name, is compared, so the
        // login activity's package does not matter.
        assertEquals("LoginActivity", login.getComponent().getShortClassName()
                .substring(login.getComponent().getShortClassName().lastIndexOf('.') + 1));

        // The tenant is signed in before the result arrives, so the dispatcher sees a completed
        // login.
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        activity.onActivityResult(BaseDispatchActivity.ACTIVITY_REQUEST_CODE_COUPON, Activity.RESULT_OK, null);
        // Newest first again: the coupon screen, then the home page started under it.
        assertEquals(TabCouponManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCouponLinkClosesWhenTheTenantCancelsTheLogIn() {
        MayiApplication.getInstance().getAccountManager().setAccount(null);
        BaseDispatchActivity activity = Robolectric.buildActivity(BaseDispatchActivity.class,
                link("raltalia://actionType:13")).create().get();
        // A cancelled login ends the dispatch without starting a target.
        activity.onActivityResult(BaseDispatchActivity.ACTIVITY_REQUEST_CODE_COUPON, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkWithAnUnknownActionCloses() {
        Activity activity = Robolectric.buildActivity(BaseDispatchActivity.class,
                link("raltalia://actionType:99&roomid:345")).create().get();
        assertTrue(activity.isFinishing());
    }
}
