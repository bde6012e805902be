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
import com.raltalia.android.shortrent.modules.P01Backend;
import com.raltalia.android.shortrent.mextra.LandlordHomePageActivity;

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
 * P05.11: sharing a landlord's home page: the share button offers the networks, and a pick
 * posts the share through the share SDK, whose answer the page shows (the SDK's stand-in signs
 * nothing in, so the share is refused as not authorised).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    @Rule
    public P01Backend backend = new P01Backend(ShareUtilTest.class);

    @Test
    public void aSharedPageShowsTheNetworksAnswer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandlordHomePageActivity.class);
        intent.putExtra("landlordId", 77L);
        LandlordHomePageActivity page = Robolectric.buildActivity(LandlordHomePageActivity.class, intent).setup().get();
        backend.waitForRequest("/api/room/landlordhome");

        page.findViewById(R.id.iv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View root = sheet.getWindow().getDecorView();
        assertNotNull(find(root, "分享到"));
        View weixin = find(root, "微信好友");
        while (!weixin.hasOnClickListeners()) {
            weixin = (View) weixin.getParent();
        }
        weixin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败[-101] 没有授权", ShadowToast.getTextOfLatestToast());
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
