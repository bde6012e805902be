package unnamed;

/** What an empty list shows: an icon, a message and, when actionText is not empty, an action button. */
public class EmptyViewConfig {
    public int iconRes;
    public String message;
    public String actionText;
}
