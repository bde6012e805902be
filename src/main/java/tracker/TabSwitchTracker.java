package tracker;

/**
 * Remembers which bottom tab of the home is in front, for the page statistics.
 */
public class TabSwitchTracker {
    private static final TabSwitchTracker INSTANCE = new TabSwitchTracker();
    private int tab;

    public static TabSwitchTracker getInstance() {
        return INSTANCE;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }
}
