package unnamed;

/** The pull-to-refresh handler of the favourite themes (a PullToRefreshHandler). */
public interface PullHandler extends PullToRefreshHandler {
}
