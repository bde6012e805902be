package unnamed;

/** Told when the menu button of a header with menu is pressed. */
public interface OnHeaderMenuClickListener {
    void onHeaderMenuClick();
}
