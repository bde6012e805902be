package unnamed;

import com.syvero.hotel.common.widget.TjPullToRefresh.PullToRefreshFrameLayout;

/** Told when the user pulled a TjPullToRefreshLayout to refresh it (see PullToRefreshHandler). */
public interface PullRefreshHandler {
    default void onRefreshBegin(PullToRefreshFrameLayout frame) {
        onRefresh(frame);
    }

    /** The name the discovery page overrides; onRefreshBegin hands on to it. */
    default void onRefresh(PullToRefreshFrameLayout frame) {
    }
}
