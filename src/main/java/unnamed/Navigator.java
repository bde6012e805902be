package unnamed;

import android.content.Context;

/** Opens a page's url in the hybrid browser (H5Navigator) under the name the mine page uses. */
public class Navigator extends H5Navigator {

    protected Navigator(Context context) {
        super(context);
    }
}
