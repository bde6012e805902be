/*
 * Adds a centred box with a progress bar, a message and an action button to the given state view,
 * which must be a ViewGroup, and switches between that box and a content view. Callers register
 * the content view and the per-state configs through getStateConfigs, plus click listeners for
 * retry and empty. Each show method hides the content and shows the state view, and showContent
 * does the reverse. Only the Empty config is read here.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows loading, empty or error in a state view of the page's layout, in place of the content view
 * that is bound to it: the content shows again with showContent. The error state retries on a tap;
 * the empty state offers the action of its EmptyStateConfig.
 */
public class ThemeEmptyHelper {

    /**
     * Keyed by state; showEmpty reads the Empty entry and, when none is set, falls back to a
     * default message with no button.
     */
    private final Map<EmptyViewType, EmptyStateConfig> stateConfig = new EnumMap<>(EmptyViewType.class);
    private final View stateView;
    private final ProgressBar progress;
    private final TextView messageView;
    private final Button actionButton;
    private View contentView;
    private View.OnClickListener retryListener;
    private View.OnClickListener emptyListener;

    public ThemeEmptyHelper(View stateView) {
        this.stateView = stateView;
        // The cast fails unless the state view is a ViewGroup.
        ViewGroup group = (ViewGroup) stateView;
        progress = new ProgressBar(stateView.getContext());
        messageView = new TextView(stateView.getContext());
        messageView.setGravity(Gravity.CENTER);
        actionButton = new Button(stateView.getContext());
        LinearLayout box = new LinearLayout(stateView.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.addView(progress);
        box.addView(messageView);
        box.addView(actionButton);
        group.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The content view and the state configs: setContentView(view), set(type, config). */
    public StateConfigs getStateConfigs() {
        // Each call returns a new inner object that writes into this helper's fields, so settings
        // made through any of them take effect.
        return new StateConfigs();
    }

    public class StateConfigs {
        public void setContentView(View view) {
            contentView = view;
        }

        public void set(EmptyViewType type, EmptyStateConfig config) {
            stateConfig.put(type, config);
        }
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public void setOnEmptyClickListener(View.OnClickListener listener) {
        emptyListener = listener;
    }

    public void showLoading() {
        show(true, "加载中…", null, null);
    }

    public void showEmpty() {
        EmptyStateConfig config = stateConfig.get(EmptyViewType.Empty);
        show(false, config == null ? "暂无数据" : config.message, config == null ? null : config.action, emptyListener);
    }

    public void showError() {
        show(false, "加载失败", "重新加载", retryListener);
    }

    public void showContent() {
        stateView.setVisibility(View.GONE);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    private void show(boolean loading, String message, String action, View.OnClickListener listener) {
        // Without a registered content view, only the state view is shown or hidden.
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        stateView.setVisibility(View.VISIBLE);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        messageView.setText(message);
        // The button shows only when there is both a label and a listener, so the error state
        // without a retry listener shows just its message.
        actionButton.setVisibility(action != null && listener != null ? View.VISIBLE : View.GONE);
        actionButton.setText(action);
        // The listener is replaced on every call, so a tap always runs the listener of the state
        // now shown; in the loading state it is cleared.
        actionButton.setOnClickListener(listener);
    }
}
