/*
 * Opens a fragment screen through SNavigation from a bare activity, builds SFragmentActivity from
 * the intent it started and finds the fragment in android.R.id.content. It then drives
 * SLoadingFragment directly: a listener counts retries in the retries field, and showErrorLayout
 * switches from the spinner to the error view.
 */
package com.raltalia.common.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raltalia.common.R;
import com.raltalia.common.fragment.OnLoadingClickListener;
import com.raltalia.common.fragment.SLoadingFragment;
import com.raltalia.common.utils.SNavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A fragment screen opened the way the app opens one (SNavigation): the host shows the
 * fragment named in the intent with its arguments; the loading fragment shows its spinner, then
 * its error tip, which retries when tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class SFragmentActivityTest {

    /**
     * Counts onRetry calls; JUnit makes a new instance for each test, so it starts at zero and one
     * tap must give exactly 1.
     */
    private int retries;

    @Test
    public void navigationOpensTheFragmentScreenWhichShowsLoadingThenRetries() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("title", "周边");
        SNavigation.startActivity(from, args, SLoadingFragment.class.getName());

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(SFragmentActivity.class.getName(), started.getComponent().getClassName());
        SFragmentActivity host = Robolectric.buildActivity(SFragmentActivity.class, started).setup().get();

        // The host places the fragment in the window's content view, so it is looked up by
        // android.R.id.content.
        SLoadingFragment fragment = (SLoadingFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("周边", fragment.getArguments().getString("title"));
        View root = fragment.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.progressbar).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.layout_error).getVisibility());

        // The view passed as content is what showErrorLayout hides; it need not sit in the layout
        // for that check.
        View content = new View(host);
        fragment.setListener(new OnLoadingClickListener() {
            @Override
            public void onRetry() {
                retries++;
            }
        });
        fragment.setErrotTip("加载失败");
        fragment.showErrorLayout(content);
        assertEquals(View.GONE, root.findViewById(R.id.progressbar).getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        // performClick returns true only when a click listener ran, so the error view is tappable
        // and its tap reaches onRetry once.
        assertTrue(root.findViewById(R.id.layout_error).performClick());
        assertEquals(1, retries);
    }
}
