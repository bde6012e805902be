package unnamed;

import android.content.Context;

/** What an EmptyLayoutHelper shows for a state: a title and the messages. */
public class EmptyViewData {

    public final String title;
    public final String messages;

    public EmptyViewData(Context context, String title, String messages) {
        this.title = title;
        this.messages = messages;
    }
}
