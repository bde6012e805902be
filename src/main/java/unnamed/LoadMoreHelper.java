package unnamed;

/** The load-more of the order list: its last row asks the OnMoreListener for the next page. */
public class LoadMoreHelper {

    public interface OnMoreListener {
        void onLoadMore();
    }
}
