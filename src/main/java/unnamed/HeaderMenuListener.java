package unnamed;

/**
 * Told when the menu button of a page header is tapped; true keeps the tap from opening the menu.
 */
public interface HeaderMenuListener {
    boolean onHeaderMenuClick();
}
