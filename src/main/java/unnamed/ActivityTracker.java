/*
 * Static screen helpers, plus one shared instance that keeps the page-statistics clock. onResume
 * stamps the wall-clock time and onPause adds the time since then to a running total, so the two
 * calls must alternate; the static track hooks only start that clock. The keyboard helpers get the
 * input method service from a context and act on a view's window token. The number font is loaded
 * once and cached. createProgressView adds a hidden spinner holder to the content view, and
 * showLoading reuses a tagged one, which ActivityUtils hides again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvero.base.util.DensityUtil;

/**
 * Screen helpers of the syvero pages: soft keyboard, visibility, the number font, a loading
 * overlay, and the resume/pause and edit hooks of the page statistics.
 */
public class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private static final String NUMBER_FONT = "fonts/DIN Alternate Bold.ttf";
    private static final String LOADING_TAG = "ActivityTracker.loading";
    /**
     * Shared by every caller once set; the first getTypeface call fills it.
     */
    private static Typeface numberTypeface;

    /**
     * Zero means the clock is not running; visibleMillis only grows and is never reset here.
     */
    private long resumedAt;
    private long visibleMillis;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /** Page statistics: the page became visible. */
    public void onResume() {
        resumedAt = System.currentTimeMillis();
    }

    /** Page statistics: the page was left; its visible time is added up. */
    public void onPause() {
        // Example: resumed at 1000, paused at 4000, adds 3000 and clears the stamp, so a second
        // onPause without a resume adds nothing.
        if (resumedAt > 0) {
            visibleMillis += System.currentTimeMillis() - resumedAt;
            resumedAt = 0;
        }
    }

    public long getVisibleMillis() {
        return visibleMillis;
    }

    /**
     * Starts the shared clock; the activity passed in is not read, and the same holds for track
     * below.
     */
    public static void trackResume(Activity activity) {
        INSTANCE.onResume();
    }

    public static void track(Activity activity) {
        INSTANCE.onResume();
    }

    /** Hides the keyboard when the field loses focus. */
    public static void trackEditText(final EditText editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only on losing focus; gaining focus leaves the keyboard as it is.
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
    }

    /**
     * Can return null, so every caller checks the result before using it.
     */
    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        // Focus comes first so the input method has a view to type into.
        view.requestFocus();
        InputMethodManager imm = imm(context);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(Context context, View view) {
        showSoftInput(context, view);
    }

    public static void restoreFocus(View view) {
        if (view != null) {
            view.requestFocus();
        }
    }

    public static void hideSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = imm(context);
        if (imm != null) {
            // The window token is what the input method needs; a view not yet attached has none.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            hideSoftInput(view.getContext(), view);
        }
    }

    /** Hides the keyboard of the activity's focused view (or its window). */
    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Falls back to the decor view, so the keyboard is still hidden when no view has focus.
        hideSoftInput(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static int getStatusBarHeight(Context context) {
        return DensityUtil.getStatusBarHeight(context);
    }

    /** The bold number font of prices and scores (the system bold font when the app has none). */
    public static Typeface getTypeface(Context context) {
        if (numberTypeface == null) {
            try {
                // A missing or unreadable asset makes createFromAsset throw a RuntimeException.
                numberTypeface = Typeface.createFromAsset(context.getAssets(), NUMBER_FONT);
            } catch (RuntimeException e) {
                // The fallback is cached too, so later calls do not try the asset again.
                numberTypeface = Typeface.DEFAULT_BOLD;
            }
        }
        return numberTypeface;
    }

    public static Typeface getNumberTypeface(Context context) {
        return getTypeface(context);
    }

    public static void applyNumberTypeface(TextView textView) {
        textView.setTypeface(getTypeface(textView.getContext()));
    }

    /** The view's bounds relative to the content view that holds it. */
    public static Rect getViewRectInContent(View content, View view) {
        int[] contentPos = new int[2];
        int[] viewPos = new int[2];
        content.getLocationInWindow(contentPos);
        view.getLocationInWindow(viewPos);
        // Both positions are in window coordinates, so subtracting gives the offset. Example:
        // content at (0, 200), view at (30, 260), 100 by 40, gives Rect(30, 60, 130, 100).
        int left = viewPos[0] - contentPos[0];
        int top = viewPos[1] - contentPos[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /** A centred progress spinner laid over the activity's content, hidden until shown. */
    public static ViewGroup createProgressView(Activity activity) {
        // Each call adds a new holder; only showLoading looks for one that is already there.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout holder = new FrameLayout(activity);
        holder.addView(new ProgressBar(activity));
        // These params place the holder in the content view; they centre it when the content view
        // is a FrameLayout.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        holder.setVisibility(View.GONE);
        content.addView(holder, lp);
        return holder;
    }

    public static ViewGroup getProgressView(Activity activity) {
        return createProgressView(activity);
    }

    /** The progress spinner, already showing. */
    public static View showLoading(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The tag is set only by showLoading, so holders made by calling createProgressView
        // directly are never reused here.
        View view = content.findViewWithTag(LOADING_TAG);
        if (view == null) {
            view = createProgressView(activity);
            view.setTag(LOADING_TAG);
        }
        view.setVisibility(View.VISIBLE);
        return view;
    }
}
