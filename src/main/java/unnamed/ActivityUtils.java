/*
 * Hides, without removing, every child of the content view that is a FrameLayout holding exactly
 * one ProgressBar, which is how ActivityTracker's spinner holders look.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** Hides the progress spinner that ActivityTracker laid over an activity's content. */
public class ActivityUtils {

    public static void dismissLoading(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // The tag is not checked, so holders from createProgressView and from showLoading are
            // both hidden, and showLoading can show its tagged one again later.
            if (child instanceof FrameLayout && ((FrameLayout) child).getChildCount() == 1
                    && ((FrameLayout) child).getChildAt(0) instanceof ProgressBar) {
                child.setVisibility(View.GONE);
            }
        }
    }
}
