package unnamed;

import android.view.View;

/** The page's own content as a state. */
public class ContentHolder extends StateHolder {

    public ContentHolder(View content) {
        this.view = content;
    }
}
