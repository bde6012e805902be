/*
 * Opens the wrapper screen with fragment type 2 against a stub backend, and waits until the hosted
 * sale channel has both requested its data and shown its today's-sale container. Clicking the
 * picture is then expected to start the today's-sale screen. waitFor idles the paused main looper
 * every 10 ms for up to ten seconds.
 */
package com.syvero.hotel.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syvero.hotel.R;
import com.syvero.hotel.business.sale.TodaySaleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** A fragment in a plain screen: type 2 hosts the sale channel, whose today's-sale picture opens today's sale. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TJFragmentWrapperActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/TJFragmentWrapperActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void hostsTheSaleChannel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TJFragmentWrapperActivity.class);
        intent.putExtra("fragmentItemType", 2);
        final TJFragmentWrapperActivity activity = Robolectric.buildActivity(TJFragmentWrapperActivity.class, intent).setup().get();
        // The container is looked up again on each poll because the fragment's views may not exist
        // yet; a null counts as not ready.
        waitFor(() -> {
            View container = activity.findViewById(R.id.today_sale_container);
            return container != null && container.getVisibility() == View.VISIBLE
                    && !backend.requests("/GetSpecialSaleChannel").isEmpty();
        });
        // Only the target class of the started intent is checked, not its extras.
        activity.findViewById(R.id.img_today_sale).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TodaySaleActivity.class.getName(), next.getComponent().getClassName());
    }
}
