package unnamed;

/** Told that the data a page shows has changed. */
public interface OnDataChangedListener {
    void OnDataChanged();
}
