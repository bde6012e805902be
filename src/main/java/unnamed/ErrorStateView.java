/*
 * Builds a page's error state: a centred vertical panel with a message and a retry button that
 * stays hidden until a listener is set.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The error state of a page: a message and a retry button (shown once a retry listener is set). */
public class ErrorStateView extends LinearLayout {

    private final Button retry;

    public ErrorStateView(Context context) {
        this(context, "加载失败");
    }

    /**
     * Protected so a subclass can pass its own message while keeping the retry button.
     */
    protected ErrorStateView(Context context, String message) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        addView(text);
        retry = new Button(context);
        retry.setText("重试");
        // Hidden at first so the button never shows without a listener to call.
        retry.setVisibility(GONE);
        addView(retry);
    }

    public void setRetryListener(View.OnClickListener listener) {
        retry.setOnClickListener(listener);
        // Passing null hides the button again.
        retry.setVisibility(listener == null ? GONE : VISIBLE);
    }
}
