package unnamed;

/** What an empty page shows: an icon, a title and a message. */
public class EmptyInfo {
    public final int iconRes;
    public final String title;
    public final String message;

    public EmptyInfo(int iconRes, String title, String message) {
        this.iconRes = iconRes;
        this.title = title;
        this.message = message;
    }
}
