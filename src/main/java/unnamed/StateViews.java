package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

/**
 * The views that a page's holder view shows in place of its content, one per state (Empty, Error,
 * NetError, Loading; EmptyState and StateType name the same states). Showing a state puts its view
 * in the holder and hides the content; a state without a view (and showContent) shows the content.
 * Loading has a spinner unless a view is set for it.
 */
public class StateViews {

    private static final String LOADING = "Loading";

    private final ViewGroup holder;
    private View content;
    private final Map<String, View> views = new HashMap<>();
    private View.OnClickListener retryListener;
    private View.OnClickListener actionListener;

    public StateViews(View holder) {
        this.holder = holder instanceof ViewGroup ? (ViewGroup) holder : null;
    }

    public void bindTo(View content) {
        this.content = content;
    }

    public void setContentView(View content) {
        bindTo(content);
    }

    public void setStateView(EmptyState state, View view) {
        put(state.name(), view);
    }

    public void setStateView(StateType state, View view) {
        put(state.name(), view);
    }

    private void put(String state, View view) {
        views.put(state, view);
        applyListeners(view);
    }

    void setRetryListener(View.OnClickListener listener) {
        retryListener = listener;
        for (View view : views.values()) {
            applyListeners(view);
        }
    }

    void setActionListener(View.OnClickListener listener) {
        actionListener = listener;
        for (View view : views.values()) {
            applyListeners(view);
        }
    }

    private void applyListeners(View view) {
        if (view instanceof ErrorStateView) {
            ((ErrorStateView) view).setRetryListener(retryListener);
        } else if (view instanceof EmptyStateView) {
            ((EmptyStateView) view).setActionListener(actionListener);
        }
    }

    void show(String state) {
        View view = state == null ? null : views.get(state);
        if (view == null && LOADING.equals(state) && holder != null) {
            view = new ProgressBar(holder.getContext());
            views.put(LOADING, view);
        }
        if (holder != null) {
            holder.removeAllViews();
        }
        if (view == null || holder == null) {
            if (holder != null) {
                holder.setVisibility(View.GONE);
            }
            if (content != null) {
                content.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        holder.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        holder.setVisibility(View.VISIBLE);
        if (content != null) {
            content.setVisibility(View.GONE);
        }
    }
}
