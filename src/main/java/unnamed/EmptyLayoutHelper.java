package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows loading, empty or an error in place of a list: a text view put beside the list in its
 * parent and set as the list's empty view, so the list shows again as soon as its adapter has
 * items; hide (or showContent) takes the state view away.
 */
public class EmptyLayoutHelper {

    public static class Config {
        private final Map<EmptyState, EmptyViewData> states = new EnumMap<>(EmptyState.class);

        public void setState(EmptyState state, EmptyViewData data) {
            states.put(state, data);
        }
    }

    private final AdapterView<?> content;
    private final TextView stateView;
    private final Config config = new Config();
    private String emptyMessage;
    private String errorMessage;

    public EmptyLayoutHelper(AdapterView<?> content) {
        this.content = content;
        stateView = new TextView(content.getContext());
        stateView.setGravity(Gravity.CENTER);
        stateView.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) content.getParent();
        parent.addView(stateView, parent.indexOfChild(content) + 1, content.getLayoutParams());
    }

    public Config getConfig() {
        return config;
    }

    /** Shows the empty state (the message set last, else the config's). */
    public void show() {
        showText(emptyText());
    }

    public void hide() {
        content.setEmptyView(null);
        stateView.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        hide();
    }

    public void showLoading() {
        showText("加载中…");
    }

    public void setEmptyText(String text) {
        setEmptyMessage(text);
    }

    public void setEmptyMessage(String message) {
        emptyMessage = message;
        show();
    }

    public void setErrorMessage(String message) {
        errorMessage = message;
    }

    public void showError() {
        showError(errorMessage);
    }

    public void showError(String message) {
        if (message == null || message.length() == 0) {
            EmptyViewData data = config.states.get(EmptyState.Error);
            message = data != null ? data.messages : "加载失败";
        }
        showText(message);
    }

    private String emptyText() {
        if (emptyMessage != null) {
            return emptyMessage;
        }
        EmptyViewData data = config.states.get(EmptyState.Empty);
        return data != null ? data.messages : "暂无数据";
    }

    private void showText(String text) {
        stateView.setText(text);
        content.setEmptyView(stateView);
    }
}
