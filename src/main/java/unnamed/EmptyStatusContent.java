package unnamed;

import android.content.Context;

/** What a StatusViewHolder shows for a state: a title and a message. */
public class EmptyStatusContent {

    public final String title;
    public final String message;

    public EmptyStatusContent(Context context, String title, String message) {
        this.title = title;
        this.message = message;
    }
}
