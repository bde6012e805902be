package unnamed;

import android.content.Context;

/** What a StateLayout shows for a state: a title and a message. */
public class EmptyStateInfo {

    public final String title;
    public final String message;

    public EmptyStateInfo(Context context, String title, String message) {
        this.title = title;
        this.message = message;
    }
}
