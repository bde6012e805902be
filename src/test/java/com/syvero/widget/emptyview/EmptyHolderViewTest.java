/*
 * Drives an EmptyHolderView wrapped around a plain TextView through its states: empty, then error
 * with a retry button, then success. Each switch shows one state's view and hides the one before,
 * and success brings the content view back.
 */
package com.syvero.widget.emptyview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.StateHolder;
import unnamed.ViewState;

/** A page's empty view shows one state at a time, and its error state retries. */
@RunWith(RobolectricTestRunner.class)
public class EmptyHolderViewTest {

    @Test
    public void showsOneStateAndRetriesFromTheErrorState() {
        EmptyHolderView view = new EmptyHolderView(RuntimeEnvironment.getApplication(), null);
        View content = new TextView(RuntimeEnvironment.getApplication());
        view.setContent(content);
        // getView is called once before any state is shown, as a page would use the view.
        view.getView();

        StateHolder empty = view.showState(ViewState.Empty);
        assertEquals(View.VISIBLE, empty.getView().getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        // The empty state's view is a ViewGroup whose third child is the TextView carrying the
        // empty-data text.
        assertTrue(((TextView) ((ViewGroup) empty.getView()).getChildAt(2)).getText().toString().contains("暂无数据"));

        final boolean[] retried = {false};
        // The listener is set before the error state is shown; the retry button is expected to
        // reach it.
        view.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retried[0] = true;
            }
        });
        StateHolder error = view.showState(ViewState.Error);
        assertEquals(View.GONE, empty.getView().getVisibility());
        // The fourth child of the error state's view is the retry button.
        Button retry = (Button) ((ViewGroup) error.getView()).getChildAt(3);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertTrue(retried[0]);

        // ViewState.success is spelled in lower case, unlike the other states.
        view.showState(ViewState.success);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, error.getView().getVisibility());
    }
}
