package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows loading, empty or error in a page's state area (the view given, a ViewGroup) in place of
 * its content (bound through getStateHelper().bindContentView): the content shows only in the
 * content state. Empty and error show their message.
 */
public class LoadingStateView {

    /** Which view is the content that the states replace. */
    public static class StateHelper {
        View contentView;

        public void bindContentView(View contentView) {
            this.contentView = contentView;
        }
    }

    private final View root;
    private final ProgressBar progress;
    private final TextView messageView;
    private final StateHelper stateHelper = new StateHelper();

    public LoadingStateView(View root) {
        this.root = root;
        progress = new ProgressBar(root.getContext());
        messageView = new TextView(root.getContext());
        messageView.setGravity(Gravity.CENTER);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            if (group instanceof LinearLayout) {
                ((LinearLayout) group).setGravity(Gravity.CENTER);
            }
            group.addView(progress);
            group.addView(messageView);
        }
    }

    public StateHelper getStateHelper() {
        return stateHelper;
    }

    public void showLoading() {
        show(true, null);
    }

    public void showContent() {
        root.setVisibility(View.GONE);
        if (stateHelper.contentView != null) {
            stateHelper.contentView.setVisibility(View.VISIBLE);
        }
    }

    public void showEmpty(String message) {
        show(false, message);
    }

    public void showError(String message) {
        show(false, message);
    }

    private void show(boolean loading, String message) {
        root.setVisibility(View.VISIBLE);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        messageView.setVisibility(loading ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        if (stateHelper.contentView != null) {
            stateHelper.contentView.setVisibility(View.GONE);
        }
    }
}
