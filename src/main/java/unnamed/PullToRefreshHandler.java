package unnamed;

import com.syvero.hotel.common.widget.TjPullToRefresh.PullToRefreshFrameLayout;

/** Told when the user pulled a TjPullToRefreshLayout to refresh it. */
public interface PullToRefreshHandler {
    void onRefresh(PullToRefreshFrameLayout frame);
}
