package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** The default state: nothing shown. */
public class DefaultHolder extends StateHolder {

    public DefaultHolder(Context context) {
        this.view = new FrameLayout(context);
    }
}
