package unnamed;

/** The listeners of the favourite themes' list adapter. */
public class AdapterListeners {

    /** Asked for rows: the next page (isRefresh false) or the current one again (true). */
    public interface OnLoadListener {
        void onLoad(boolean isRefresh);
    }

    /** A tapped row, with its holder, its data and its position. */
    public interface OnItemClickListener<T> {
        void onItemClick(ItemViewHolder viewHolder, T data, int position);
    }
}
