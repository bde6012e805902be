package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands in the place of a page's content (the holder view of its layout) while the content has
 * nothing to show: an empty state with a tip, an error or a network failure that retries on a tap.
 * The content (the state view's target) is hidden while a state shows and shown again by hideEmpty.
 */
public class LoadingPlaceholder {

    private final ViewGroup holder;
    private final StateView stateView = new StateView();
    private View.OnClickListener retryListener;
    private TextView tipView;

    public LoadingPlaceholder(View holder) {
        this.holder = (ViewGroup) holder;
    }

    public StateView getStateView() {
        return stateView;
    }

    /** Back to the start: no state shown and the content hidden until data arrives. */
    public void refresh() {
        holder.removeAllViews();
        holder.setVisibility(View.GONE);
        stateView.setTargetVisible(false);
    }

    public void hideEmpty() {
        holder.removeAllViews();
        holder.setVisibility(View.GONE);
        stateView.setTargetVisible(true);
    }

    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    /** The line shown under the current state. */
    public void setTip(String tip) {
        if (tipView != null) {
            tipView.setText(tip);
        }
    }

    /** The server answered with an error. */
    public void showError() {
        showRetry("加载失败，点击重试");
    }

    /** The request did not get an answer. */
    public void showFailure() {
        showRetry("网络不给力，点击重试");
    }

    private void showRetry(String text) {
        TextView retry = new TextView(holder.getContext());
        retry.setText(text);
        retry.setOnClickListener(retryListener);
        stateView.show(EmptyState.Error, retry);
    }

    /** Puts one state's view in the holder, in place of the target view. */
    public class StateView {

        private View targetView;

        public void setTargetView(View targetView) {
            this.targetView = targetView;
        }

        void setTargetVisible(boolean visible) {
            if (targetView != null) {
                targetView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        public void show(EmptyState state, View view) {
            Context context = holder.getContext();
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setTag(state);
            box.addView(view);
            tipView = new TextView(context);
            box.addView(tipView);
            holder.removeAllViews();
            holder.addView(box);
            holder.setVisibility(View.VISIBLE);
            setTargetVisible(false);
        }
    }
}
