/*
 * Drives two share paths, from the landlord home page and from the home page's mine tab, and stops
 * at the share SDK's answer, shown as a toast. Each test taps as a user would, then idles the main
 * looper so the SDK's callback and the toast it raises have run before the asserts. The landlord
 * page loads its data from the BackendRule stub first; the recommend path reads what was handed to
 * the SDK back from the SDK's own entity.
 */
package com.raltalia.android.shortrent.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.order.ScreenViews;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.mextra.LandlordHomePageActivity;
import com.raltalia.android.shortrent.modules.home.activity.HomePageActivity;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.UMImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a landlord's home page: the share button offers the networks, and a pick
 * posts the share through the share SDK, whose answer the page shows (the SDK's stand-in signs
 * nothing in, so the share is refused as not authorised).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    @Rule
    public BackendRule backend = new BackendRule(ShareUtilTest.class);

    @Test
    public void aSharedPageShowsTheNetworksAnswer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandlordHomePageActivity.class);
        intent.putExtra("landlordId", 77L);
        LandlordHomePageActivity page = Robolectric.buildActivity(LandlordHomePageActivity.class, intent).setup().get();
        // The share button needs the page's data, so the test waits until the landlord home
        // request has reached the stub.
        backend.waitForRequest("/api/room/landlordhome");

        ScreenViews.touch(page.findViewById(R.id.iv_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        View root = sheet.getWindow().getDecorView();
        // The share sheet is the latest dialog, and its heading shows that it opened.
        assertNotNull(find(root, "分享到"));
        View weixin = find(root, "微信好友");
        // The label may not carry the click listener itself; walking up its parents reaches the
        // view that does.
        while (!weixin.hasOnClickListeners()) {
            weixin = (View) weixin.getParent();
        }
        weixin.performClick();
        // The SDK's answer is posted to the main looper, so it is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败[-101] 没有授权", ShadowToast.getTextOfLatestToast());
    }

    /** 我的 → 推荐给小伙伴 → 微信好友 hands the app's share to the SDK, whose answer shows. */
    @Test
    public void recommendingTheAppPostsItsShareToTheSdk() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.fl_home_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.layout_mine_more_recommond).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The recommend screen offers its networks in a popup window, not a dialog, so the popup
        // is found through the application's shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.view_share_weixin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The entity under the com.umeng.share descriptor holds what the app handed to the SDK, so
        // its content and target URL can be checked even though the share fails.
        SocializeEntity shared = UMServiceFactory.getUMSocialService("com.umeng.share").getEntity();
        assertEquals("途栖短租APP在手，家庭出游住宿不愁！手机下单，立享更多优惠！", shared.getShareContent());
        assertEquals("https://m.shortstay.example/transfer", ((UMImage) shared.getMedia()).getTargetUrl());
        // Here the toast has no code or reason after it, unlike the landlord page's answer.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
