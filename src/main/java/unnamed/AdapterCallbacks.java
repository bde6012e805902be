package unnamed;

/** The callbacks of the merchant order list adapter's footer. */
public class AdapterCallbacks {

    /** The footer asks for the next page, or for the ALL tab ("查看全部订单"). */
    public interface LoadMoreListener {
        void onLoadMore();

        void onSkipAllClick();
    }
}
