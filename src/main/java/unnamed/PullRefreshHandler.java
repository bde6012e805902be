package unnamed;

/**
 * PullToRefreshHandler under the name that other pages use: a page overrides onRefresh or
 * onRefreshBegin, and a pull reaches either.
 */
public interface PullRefreshHandler extends PullToRefreshHandler {
}
