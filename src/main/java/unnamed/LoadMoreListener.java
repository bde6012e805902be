package unnamed;

/** Asked for the next page when a list reaches its end (position 0: the list's end row came up). */
public interface LoadMoreListener {
    void onLoadMore(int position);
}
