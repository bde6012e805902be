package unnamed;

import com.syvero.hotel.common.widget.TjPullToRefresh.PullToRefreshFrameLayout;

/** A PullToRefreshHandler that does nothing; pages override onRefresh. */
public class PullToRefreshAdapter implements PullToRefreshHandler {
    @Override
    public void onRefresh(PullToRefreshFrameLayout frame) {
    }
}
