package com.raltalia.android.shortrent.pages.order;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.modules.BackendRule;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What the order tests do on screen: find the view that shows a text, and tap a row of the dialog
 * on top.
 */
public final class ScreenViews {

    private ScreenViews() {
    }

    /** The first view under root whose text, trimmed, is the given one; null if none. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The app drops a tap that follows another within half a second (real time): wait that out. */
    public static void pauseBetweenTaps() throws InterruptedException {
        Thread.sleep(500);
    }

    /** The first view under root of the given class; null if none. */
    public static View firstOfType(View root, Class<? extends View> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstOfType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps what shows the text under root: the view itself, or the nearest parent that takes the tap. */
    public static void tap(View root, String text) {
        View view = withText(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the window where the view is drawn, as a finger would: the tap reaches it only if it has a size and shows on screen. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asserts that a person sees the view where a finger would tap it: it is shown, has a size, lies
     * wholly inside its window, and shows the word (itself, or a shown TextView inside it; null: no
     * word asked).
     */
    public static void assertShownWithWord(View view, String word) {
        String what = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        if (!view.isShown()) {
            throw new AssertionError(what + " is not shown");
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new AssertionError(what + " has no size: " + view.getWidth() + "x" + view.getHeight());
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        if (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > window.getWidth() || at[1] + view.getHeight() > window.getHeight()) {
            throw new AssertionError(what + " at " + at[0] + "," + at[1] + " size " + view.getWidth() + "x" + view.getHeight()
                    + " lies outside its window " + window.getWidth() + "x" + window.getHeight());
        }
        if (word != null) {
            View label = withText(view, word);
            if (label == null || !label.isShown() || label.getWidth() <= 0 || label.getHeight() <= 0) {
                throw new AssertionError(what + " does not show " + word);
            }
        }
    }

    /** Taps the view as a finger would, once {@link #assertShownWithWord} holds for it. */
    public static void touchShown(View view, String word) {
        assertShownWithWord(view, word);
        touch(view);
    }

    /** Taps the row of the list that shows the text, as a finger on the list would. */
    public static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (withText(row, text) != null) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Waits for the dialog on top to show the text, then taps that row. */
    public static void tapInDialog(final String text) throws Exception {
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null
                        && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
            }
        });
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Scrolls the view into its window as a finger on the list or form around it would (a no-op where nothing around it scrolls). */
    public static void scrollIntoView(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
