package unnamed;

import android.view.View;

/**
 * Told each time a scroll view's offset changes (the new and the old offsets).
 */
public interface ScrollViewListener {
    void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy);
}
