package unnamed;

/**
 * Taps on a sale product row, by its place in the product list: its inventory, its book button,
 * the row itself (onDetailClick, which goes to onProductClick unless a screen takes it directly).
 */
public interface SaleProductClickListener {
    void onInventoryClick(int position);

    void onBookClick(int position);

    default void onProductClick(int position) {
    }

    default void onDetailClick(int position) {
        onProductClick(position);
    }
}
