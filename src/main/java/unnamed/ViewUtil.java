package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * View helpers that the older platform versions lack.
 */
public class ViewUtil {

    public static void postOnAnimation(View view, Runnable action) {
        ViewCompat.postOnAnimation(view, action);
    }

    public static void setElevation(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }
}
