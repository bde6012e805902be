package unnamed;

import android.view.View;

/**
 * Told which tab of a SmartTabLayout was tapped.
 */
public interface SmartTabItemListener {
    void onSmartTabItemClick(int position, View view);
}
