/*
 * Drives the privacy flow under Robolectric. One test starts the policy page the way a link would
 * and reads the rendered HTML text. The other two turn restricted mode on, ask VisitorModeRoutes
 * to end it, and click through the dialogs it shows. Each consent test sets the PrivacyUtils flag
 * itself before starting, so its outcome does not depend on what an earlier test left. Dialog work
 * is posted to the main looper, which is idled after each step so the next dialog or click result
 * is visible.
 */
package com.syvero.hotel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.base.util.PrivacyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Privacy consent: the bundled policy pages and the consent that ends visitor mode. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    @Test
    public void thePrivacyLinkShowsTheBundledPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyTextActivity.startPrivacyTextActivity(host, host.getString(R.string.url_privacy), "隐私政策");
        // startPrivacyTextActivity only records the intent on the host's shadow. The page is then
        // built from that exact intent so its extras reach the page.
        Intent started = shadowOf(host).getNextStartedActivity();
        PrivacyTextActivity page = Robolectric.buildActivity(PrivacyTextActivity.class, started).setup().get();

        TextView html = (TextView) page.findViewById(R.id.html_text);
        // The rendered text doubles as the assertion message, so a failure prints what the page
        // actually showed.
        assertTrue(html.getText().toString(), html.getText().toString().contains("privacy_html_index"));
        // the page's own links stay in the app
        assertTrue(html.getText().toString().contains("sdkInfo"));
    }

    @Test
    public void agreeingEndsVisitorMode() {
        PrivacyUtils.setRestrictedMode(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VisitorModeRoutes.endVisitorMode(host, null);
        // Idling runs whatever endVisitorMode posted, so the policy dialog exists before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog);
        assertEquals(VisitorModeRoutes.POLICY_MESSAGE, ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_yes).performClick();
        // The yes click may post its effects, so the looper is idled again before the flag and the
        // dialog state are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(PrivacyUtils.isRestrictedMode());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void disagreeingTwiceKeepsVisitorMode() {
        PrivacyUtils.setRestrictedMode(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VisitorModeRoutes.endVisitorMode(host, null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog policy = ShadowDialog.getLatestDialog();
        // Declining the policy does not settle anything by itself; the test expects a second
        // dialog to follow.
        policy.findViewById(R.id.tv_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog confirm = ShadowDialog.getLatestDialog();
        // assertNotSame catches getLatestDialog still returning the policy dialog when no new
        // dialog was shown.
        assertNotSame(policy, confirm);
        assertTrue(confirm instanceof PrivacyConfirmDialog);
        confirm.findViewById(R.id.tv_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Leaving through the confirm dialog's exit button keeps restricted mode on.
        assertTrue(PrivacyUtils.isRestrictedMode());
        assertFalse(confirm.isShowing());
    }
}
