/*
 * Runs the share panel inside a Robolectric activity and checks where each channel button sends
 * the message. The SMS button starts an ACTION_SENDTO intent to smsto: with the message in the
 * sms_body extra. The btn_weixin button, when nothing for it is registered, shows a toast and
 * starts no activity.
 */
package com.syvero.hotel.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.syvero.hotel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The share panel hands a share to the channel the user picks. */
@RunWith(RobolectricTestRunner.class)
public class ShareViewTest {

    @Test
    public void smsSharesTheMessageWithTheMessagingApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers an activity for ACTION_SENDTO with an smsto: URI in Robolectric's package
        // manager, so the panel finds an app that can take the SMS intent.
        ResolveInfo sms = new ResolveInfo();
        sms.activityInfo = new ActivityInfo();
        sms.activityInfo.packageName = "example.sms";
        sms.activityInfo.name = "example.sms.Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), sms);

        ShareView share = new ShareView(activity, true);
        share.setShareMessage("来看看这套房子");
        activity.setContentView(share);
        // The message is set before the click so that the started intent can carry it in sms_body.
        share.findViewById(R.id.btn_msg).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("smsto:", sent.getDataString());
        assertEquals("来看看这套房子", sent.getStringExtra("sms_body"));
    }

    @Test
    public void weChatWithoutTheAppSendsNothingAndSaysSo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Nothing is registered in the package manager in this test, so the expected result is the
        // toast and no started activity.
        ShareView share = new ShareView(activity, true);
        share.setShareMessage("来看看这套房子");
        activity.setContentView(share);
        share.findViewById(R.id.btn_weixin).performClick();

        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
