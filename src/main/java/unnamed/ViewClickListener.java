package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener of the generated *_ViewBinding classes: butterknife's debouncing listener,
 * so a double tap runs the bound method once. A binding handles the click in doClick, or in
 * onViewClick, which doClick hands it to.
 */
public abstract class ViewClickListener extends DebouncingOnClickListener {

    @Override
    public void doClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
    }
}
