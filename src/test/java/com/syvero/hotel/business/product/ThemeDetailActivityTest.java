/*
 * Walks from the home screen's discovery tab into a theme, with a stub backend serving both the
 * theme list and the theme content. The home is opened through its main link, the tab is chosen by
 * clicking its radio button, and the theme row is found by its text and clicked. The intent that
 * click starts is then used to build the theme screen. Waiting goes through BackendRule.waitFor
 * and lookups through ScreenViews.withText.
 */
package com.syvero.hotel.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.pages.order.ScreenViews;
import com.syvero.hotel.R;
import com.syvero.hotel.main.NewHomeMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.time.Duration;

import backend.BackendStub;

/**
 * The discovery tab of the syvero home lists the served themes; a tapped theme opens its
 * page, which asks for the theme's content and shows its name, summary and introduction.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ThemeDetailActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/ThemeDetailActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aDiscoveredThemeOpensWithItsContent() throws Exception {
        // A view intent for the main link, tied to the home class by setClassName.
        Intent main = new Intent(Intent.ACTION_VIEW, Uri.parse("syvero://main"));
        main.setClassName(RuntimeEnvironment.getApplication(), NewHomeMenuActivity.class.getName());
        NewHomeMenuActivity home = Robolectric.buildActivity(NewHomeMenuActivity.class, main).setup().get();
        // the home selects its first tab 50 ms after it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        home.findViewById(R.id.tj_widget_radio_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the radio click and the idle, the tab's fragment is registered under the tag
        // home_tab_3.
        View discovery = home.getSupportFragmentManager().findFragmentByTag("home_tab_3").getView();
        // The theme list arrives from the stub asynchronously, so the test polls for the row
        // before it clicks it.
        BackendRule.waitFor(() -> ScreenViews.withText(discovery, "三亚海景房") != null);
        ScreenViews.withText(discovery, "三亚海景房").performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), opened.getComponent().getClassName());
        ThemeDetailActivity theme = Robolectric.buildActivity(ThemeDetailActivity.class, opened).setup().get();
        // Waits until the content request has been sent and the loading view has gone.
        BackendRule.waitFor(() -> !backend.requests("/GetThemeContent").isEmpty()
                && theme.findViewById(R.id.tj_loading_view).getVisibility() == View.GONE);
        // The body of the first content request must contain "41".
        assertTrue(backend.requests("/GetThemeContent").get(0).body.contains("41"));
        View page = theme.getWindow().getDecorView();
        assertNotNull(ScreenViews.withText(page, "推窗见海"));
        // This text must be visible, not merely present in the view hierarchy.
        assertTrue(ScreenViews.withText(page, "十套临海的房子").isShown());
    }
}
