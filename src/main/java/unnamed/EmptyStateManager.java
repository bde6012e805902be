package unnamed;

import android.view.View;

/**
 * Switches a list page between its content and the state views set on getStateViews(): empty,
 * error and no network. The retry listener goes to the error views, the empty action listener to
 * the empty view's button.
 */
public class EmptyStateManager {

    private final StateViews stateViews;

    public EmptyStateManager(View holder) {
        stateViews = new StateViews(holder);
    }

    public StateViews getStateViews() {
        return stateViews;
    }

    public void setRetryListener(View.OnClickListener listener) {
        stateViews.setRetryListener(listener);
    }

    public void setEmptyActionListener(View.OnClickListener listener) {
        stateViews.setActionListener(listener);
    }

    public void showEmpty() {
        stateViews.show(EmptyState.Empty.name());
    }

    public void showError() {
        stateViews.show(EmptyState.Error.name());
    }

    public void showNetError() {
        stateViews.show(EmptyState.NetError.name());
    }

    public void showContent() {
        stateViews.show(null);
    }
}
