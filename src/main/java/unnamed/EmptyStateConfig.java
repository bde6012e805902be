package unnamed;

import android.content.Context;

/** What the empty state of a favourites list says: nothing of this kind is kept yet. */
public class EmptyStateConfig {

    public final String message;
    public final String action;

    public EmptyStateConfig(Context context, String what) {
        this.message = "您还没有收藏的" + what;
        this.action = "去逛逛";
    }
}
