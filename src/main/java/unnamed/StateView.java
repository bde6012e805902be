/*
 * Builds one centred TextView as the overlay and puts a FrameLayout into the content's old place
 * in its parent, holding the content and then the overlay. The current StateType sits in one
 * field: setState writes it, and the overlay's click handler reads it to decide whether to retry.
 * The content itself is never hidden. The wrapping happens only when the content already has a
 * parent at construction time.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A state overlay for a content view: Loading shows a loading text, Error and NetError a message
 * that retries on a tap, Empty hides the overlay and leaves the content alone. The content view is
 * wrapped in place by a frame that also holds the overlay.
 */
public class StateView {

    private final TextView overlay;
    /**
     * Starts as Empty, which matches the GONE overlay; taps do nothing until setState picks Error
     * or NetError.
     */
    private StateType state = StateType.Empty;
    private View.OnClickListener retryListener;

    public StateView(View content) {
        overlay = new TextView(content.getContext());
        overlay.setGravity(Gravity.CENTER);
        overlay.setVisibility(View.GONE);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting a click listener makes the overlay clickable, so while it shows Loading
                // it takes the taps meant for the content and drops them here.
                if ((state == StateType.Error || state == StateType.NetError) && retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            // Index and layout params are read before removeView so the frame can take the exact
            // slot; for example, content at index 2 with weighted params gives a frame at index 2
            // with those params.
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeView(content);
            FrameLayout frame = new FrameLayout(content.getContext());
            frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Added after the content so it draws on top of it.
            frame.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, params);
        }
    }

    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    public StateType getState() {
        return state;
    }

    public void setState(StateType state) {
        // Stored before the switch so the click handler sees the new state; Empty falls to default
        // and only hides the overlay.
        this.state = state;
        switch (state) {
            case Loading:
                overlay.setText("加载中...");
                overlay.setVisibility(View.VISIBLE);
                break;
            case Error:
                overlay.setText("加载失败，点击重试");
                overlay.setVisibility(View.VISIBLE);
                break;
            case NetError:
                overlay.setText("网络不给力，点击重试");
                overlay.setVisibility(View.VISIBLE);
                break;
            default:
                overlay.setVisibility(View.GONE);
                break;
        }
    }
}
