package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows a message in a state view (a TextView shows the text) in place of the content view its
 * config attaches; init shows the Empty state's message until the content arrives, hide shows the
 * content again.
 */
public class StateLayout {

    public static class Config {
        private final Map<StateType, EmptyStateInfo> states = new EnumMap<>(StateType.class);
        private View contentView;

        public void setState(StateType type, EmptyStateInfo info) {
            states.put(type, info);
        }

        public void attach(View contentView) {
            this.contentView = contentView;
        }
    }

    private final View stateView;
    private final Config config = new Config();

    public StateLayout(View stateView) {
        this.stateView = stateView;
    }

    public Config config() {
        return config;
    }

    public void init() {
        EmptyStateInfo empty = config.states.get(StateType.Empty);
        showMessage(empty == null ? "" : empty.message);
    }

    public void showMessage(String message) {
        if (stateView instanceof TextView) {
            ((TextView) stateView).setText(message);
        }
        stateView.setVisibility(View.VISIBLE);
        if (config.contentView != null) {
            config.contentView.setVisibility(View.GONE);
        }
    }

    public void hide() {
        stateView.setVisibility(View.GONE);
        if (config.contentView != null) {
            config.contentView.setVisibility(View.VISIBLE);
        }
    }
}
