package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The view of an empty page: the icon, title and message of its EmptyDataInfo (or EmptyViewConfig,
 * with its action button), centred. Built on a page's holder view instead, it switches that page
 * between its content and the state views of getStateContainer() (the merchant order tabs).
 */
public class EmptyStateView extends LinearLayout {

    private Button action;
    private StateViews stateContainer;

    public EmptyStateView(Context context, EmptyDataInfo info) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        if (info.iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(info.iconRes);
            addView(icon);
        }
        addText(context, info.title);
        addText(context, info.message);
    }

    public EmptyStateView(Context context, EmptyViewConfig config) {
        this(context, new EmptyDataInfo(config.iconRes, "", config.message));
        if (!TextUtils.isEmpty(config.actionText)) {
            action = new Button(context);
            action.setText(config.actionText);
            addView(action);
        }
    }

    public EmptyStateView(View holder) {
        super(holder.getContext());
        stateContainer = new StateViews(holder);
    }

    /** The empty view's action button (given an action text) calls this listener. */
    public void setActionListener(View.OnClickListener listener) {
        if (action != null) {
            action.setOnClickListener(listener);
        }
    }

    public StateViews getStateContainer() {
        return stateContainer;
    }

    public void setRetryListener(View.OnClickListener listener) {
        stateContainer.setRetryListener(listener);
    }

    public void showLoading() {
        stateContainer.show(StateType.Loading.name());
    }

    public void showContent() {
        stateContainer.show(null);
    }

    public void showError() {
        stateContainer.show(StateType.Error.name());
    }

    public void showNetworkError() {
        stateContainer.show(StateType.NetError.name());
    }

    private void addText(Context context, String text) {
        if (!TextUtils.isEmpty(text)) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setText(text);
            addView(view);
        }
    }
}
