package unnamed;

import com.syvero.hotel.common.widget.TjPullToRefresh.PullToRefreshFrameLayout;

/**
 * Told when the user pulled a TjPullToRefreshLayout to refresh it. Pages override onRefresh, or
 * onRefreshBegin (the merchant order list's name), which onRefresh hands on to.
 */
public interface PullToRefreshHandler {
    default void onRefresh(PullToRefreshFrameLayout frame) {
        onRefreshBegin(frame);
    }

    default void onRefreshBegin(PullToRefreshFrameLayout frame) {
    }
}
