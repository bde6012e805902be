package unnamed;

import android.content.Context;

/** The empty state: the EmptyInfo's icon, title and message. */
public class EmptyHolder extends MessageHolder {

    public EmptyHolder(Context context, EmptyInfo info) {
        super(context, info.iconRes, info.title, info.message, "");
    }
}
