package unnamed;

/** What an empty page shows: an icon, a title (may be empty) and a message. */
public class EmptyDataInfo {

    public final int iconRes;
    public final String title;
    public final String message;

    public EmptyDataInfo(int iconRes, String title, String message) {
        this.iconRes = iconRes;
        this.title = title;
        this.message = message;
    }
}
