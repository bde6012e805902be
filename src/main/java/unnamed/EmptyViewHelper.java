package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows loading, empty or error in place of a list: a state view put beside the list in its parent
 * and set as the list's empty view, so the list shows again as soon as its adapter has items. The
 * error state retries on a tap; the empty state offers the action of its EmptyStateConfig.
 */
public class EmptyViewHelper {

    private final Map<EmptyViewType, EmptyStateConfig> stateConfig = new EnumMap<>(EmptyViewType.class);
    private final LinearLayout stateView;
    private final ProgressBar progress;
    private final TextView messageView;
    private final Button actionButton;
    private View.OnClickListener retryListener;
    private View.OnClickListener actionListener;

    public EmptyViewHelper(AdapterView<?> content) {
        stateView = new LinearLayout(content.getContext());
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        progress = new ProgressBar(content.getContext());
        messageView = new TextView(content.getContext());
        messageView.setGravity(Gravity.CENTER);
        actionButton = new Button(content.getContext());
        stateView.addView(progress);
        stateView.addView(messageView);
        stateView.addView(actionButton);
        ViewGroup parent = (ViewGroup) content.getParent();
        parent.addView(stateView, parent.indexOfChild(content) + 1, content.getLayoutParams());
        content.setEmptyView(stateView);
    }

    public Map<EmptyViewType, EmptyStateConfig> getStateConfig() {
        return stateConfig;
    }

    /** The state configs in the form the landlord favourites set them: set(type, config). */
    public StateConfigs getStateConfigs() {
        return new StateConfigs();
    }

    public class StateConfigs {
        public void set(EmptyViewType type, EmptyStateConfig config) {
            stateConfig.put(type, config);
        }
    }

    /** The empty state's action under the name the landlord favourites use. */
    public void setOnEmptyClickListener(View.OnClickListener listener) {
        setOnActionClickListener(listener);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    /** The retry listener under the name the smart reply page uses. */
    public void setRetryListener(View.OnClickListener listener) {
        setOnRetryClickListener(listener);
    }

    /** Shows the given state. */
    public void setState(EmptyViewType type) {
        if (type == EmptyViewType.Loading) {
            showLoading();
        } else if (type == EmptyViewType.Error) {
            showError();
        } else {
            showEmpty();
        }
    }

    public void setOnActionClickListener(View.OnClickListener listener) {
        actionListener = listener;
    }

    public void showLoading() {
        show(true, "加载中…", null, null);
    }

    public void showEmpty() {
        EmptyStateConfig config = stateConfig.get(EmptyViewType.Empty);
        show(false, config == null ? "暂无数据" : config.message, config == null ? null : config.action, actionListener);
    }

    /**
     * The loaded rows: the list shows itself again once its adapter has items; a list left empty
     * shows the empty state.
     */
    public void showContent() {
        showEmpty();
    }

    public void showError() {
        showErrorMessage(null);
    }

    public void showErrorMessage(String message) {
        show(false, message == null || message.length() == 0 ? "加载失败" : message, "重新加载", retryListener);
    }

    private void show(boolean loading, String message, String action, View.OnClickListener listener) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        messageView.setText(message);
        actionButton.setVisibility(action != null && listener != null ? View.VISIBLE : View.GONE);
        actionButton.setText(action);
        actionButton.setOnClickListener(listener);
    }
}
