package com.syvero.hotel.ctrip.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syvero.hotel.router.RouterNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.MessageNavigator;

/** Native routes that lead to CRN pages host the page of their module with the route's parameters. */
@RunWith(RobolectricTestRunner.class)
public class CRNBridgesTest {

    private Activity start;

    @Before
    public void setUp() {
        start = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Asserts that the started intent targets the given screen, builds that screen from the
     * intent, and returns the text of the first child of its first fragment's root view, which
     * holds the CRN URL.
     */
    private String crnPageShown(Class<? extends FragmentActivity> screen) {
        Intent opened = shadowOf(start).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(screen, opened).setup().get();
        View crnPage = page.getSupportFragmentManager().getFragments().get(0).getView();
        return ((TextView) ((ViewGroup) crnPage).getChildAt(0)).getText().toString();
    }

    @Test
    public void messageBoxOpensTheMessageCentrePage() {
        MessageNavigator.open(start);
        assertEquals("/rn_im/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=MessageCenter",
                crnPageShown(MessageCenterBridgeActivity.class));
    }

    @Test
    public void chatPageGetsTheHouseOfTheRoute() {
        // The route's query parameters, hotelId=12 and houseId=3400, are appended in the same
        // order after initialPage=Chat.
        RouterNavigator.openUrl(start, "syvero://crn/chat?hotelId=12&houseId=3400");
        assertEquals("/rn_im/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=Chat&hotelId=12&houseId=3400",
                crnPageShown(ChatBridgeActivity.class));
    }
}
