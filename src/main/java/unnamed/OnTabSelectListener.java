package unnamed;

/** Told when a tab of a tab layout is selected, or selected again. */
public interface OnTabSelectListener {
    void onTabSelected(int position);

    void onTabReselected(int position);
}
