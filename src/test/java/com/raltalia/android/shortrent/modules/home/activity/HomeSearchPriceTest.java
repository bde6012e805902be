package com.raltalia.android.shortrent.modules.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The price range bar of the home search form. The price row opens the bar with the
 * filter's range, its step titles coloured for the thumbs; dragging the high thumb down and
 * confirming sets the search filter's price range and shows its name on the form.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchPriceTest {

    @Rule
    public BackendRule backend = new BackendRule(HomeSearchPriceTest.class);

    @Test
    public void draggingTheHighThumbSetsThePriceRange() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.fl_home_tab_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.layout_price).performClick();
        PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View bar = popup.getContentView();
        assertEquals("价格不限", ((TextView) bar.findViewById(R.id.tv_price_content)).getText().toString());
        int selected = home.getResources().getColor(R.color.bg_navigation_bar);
        assertEquals(selected, ((TextView) bar.findViewById(R.id.tv_first)).getCurrentTextColor());
        assertEquals(selected, ((TextView) bar.findViewById(R.id.tv_first_6)).getCurrentTextColor());

        // The bar has seven steps; a tap on the fifth moves the nearer thumb, the high one.
        View rangeBar = bar.findViewById(R.id.my_price_range_bar);
        rangeBar.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rangeBar.layout(0, 0, 640, rangeBar.getMeasuredHeight());
        float pad = 16 * home.getResources().getDisplayMetrics().density;
        float x = pad + (640 - 2 * pad) * 4 / 6;
        touch(rangeBar, MotionEvent.ACTION_DOWN, x);
        touch(rangeBar, MotionEvent.ACTION_UP, x);
        assertEquals("500元以下", ((TextView) bar.findViewById(R.id.tv_price_content)).getText().toString());
        assertEquals(selected, ((TextView) bar.findViewById(R.id.tv_first_4)).getCurrentTextColor());

        bar.findViewById(R.id.btn_price_confirm).performClick();
        assertEquals("500元以下", ((TextView) home.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(50000, MayiApplication.getInstance().getFilterManager().getSearchFilter()
                .getPriceRange().getHighPrice());
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
