/*
 * Starts MessageCenterActivity and checks the fragment chain it builds: a host fragment in the
 * container, whose first child fragment shows, as the text of its first view, the CRN page URL
 * with the message centre page and the back button and status bar flags. A second case recreates
 * the activity and checks that restoring its state leaves one host and one child, with no
 * duplicate.
 */
package com.syvero.hotel.im.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.react.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The message centre screen shows the CRN message centre with a back button and no status bar. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Test
    public void showsTheMessageCentrePage() {
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class, new Intent()).setup().get();

        // R is imported from com.facebook.react, so container here is that library's id.
        Fragment host = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        Fragment crn = host.getChildFragmentManager().getFragments().get(0);
        String shown = ((TextView) ((ViewGroup) crn.getView()).getChildAt(0)).getText().toString();
        // The query ends with showBackButton=true and showStatusBar=false, which give the back
        // button and the hidden status bar.
        assertEquals("/rn_im/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=MessageCenter"
                + "&showBackButton=true&showStatusBar=false", shown);
    }

    @Test
    public void aRecreatedScreenShowsOneMessageCentre() {
        ActivityController<MessageCenterActivity> controller =
                Robolectric.buildActivity(MessageCenterActivity.class, new Intent()).setup();
        // recreate destroys the activity and rebuilds it from its saved state; adding the
        // fragments again at that point would stack a second copy.
        MessageCenterActivity screen = controller.recreate().get();

        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());
        Fragment host = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        // The child manager is checked too, since the CRN fragment could be duplicated inside a
        // single host.
        assertEquals(1, host.getChildFragmentManager().getFragments().size());
    }
}
