/*
 * Keeps one EnumMap of configured messages per StatusType and one content view. Every show call
 * sets the text, makes the status view visible and hides the content; showContent reverses this.
 * Configured messages win over the built-in defaults, and showError prefers its own argument over
 * both.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows loading, empty or an error in a status view (a TextView shows the text) in place of the
 * content view that its config binds; showContent shows the content again.
 */
public class StatusViewHolder {

    public static class Config {
        private final Map<StatusType, EmptyStatusContent> contents = new EnumMap<>(StatusType.class);
        private View contentView;

        public void setStatusContent(StatusType type, EmptyStatusContent content) {
            contents.put(type, content);
        }

        public void bindContentView(View contentView) {
            this.contentView = contentView;
        }
    }

    private final View statusView;
    private final Config config = new Config();

    public StatusViewHolder(View statusView) {
        this.statusView = statusView;
    }

    public Config getConfig() {
        return config;
    }

    public void showLoading() {
        show(text(StatusType.Loading, "加载中…"));
    }

    public void showEmpty() {
        show(text(StatusType.Empty, "暂无数据"));
    }

    public void showError(String message) {
        // A null or empty message falls back to the configured Error text, then to the built-in
        // default.
        show(message == null || message.length() == 0 ? text(StatusType.Error, "加载失败") : message);
    }

    public void showContent() {
        statusView.setVisibility(View.GONE);
        if (config.contentView != null) {
            config.contentView.setVisibility(View.VISIBLE);
        }
    }

    private String text(StatusType type, String fallback) {
        EmptyStatusContent content = config.contents.get(type);
        // A type with no config entry gets the fallback passed in.
        return content == null ? fallback : content.message;
    }

    private void show(String message) {
        // A status view that is not a TextView only changes visibility and drops the text.
        if (statusView instanceof TextView) {
            ((TextView) statusView).setText(message);
        }
        statusView.setVisibility(View.VISIBLE);
        // Before bindContentView is called, only the status view changes.
        if (config.contentView != null) {
            config.contentView.setVisibility(View.GONE);
        }
    }
}
