package unnamed;

/** Holds the page that waits for the photo wall filters' result (FilterResultCallback). */
public class FilterResultManager {
    private static final FilterResultManager INSTANCE = new FilterResultManager();
    private FilterResultCallback callback;

    public static FilterResultManager getInstance() {
        return INSTANCE;
    }

    public FilterResultCallback getCallback() {
        return callback;
    }

    public void setCallback(FilterResultCallback callback) {
        this.callback = callback;
    }
}
