package unnamed;

/** A PullHandler that does nothing; the favourite themes override onRefresh. */
public class SimplePullHandler extends PullToRefreshAdapter implements PullHandler {
}
