package unnamed;

/** The load-more of a paged list: the list's last row asks its listener for the next page. */
public class LoadMoreListHelper {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
