package unnamed;

/**
 * Told when the data behind a sale screen changed (e.g. after signing in), so it loads again.
 */
public interface SaleDataListener {
    void notifyDataChanged();
}
