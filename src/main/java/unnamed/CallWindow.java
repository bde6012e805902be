package unnamed;

import android.content.Context;
import android.widget.PopupWindow;

/** The merchant order detail's pop-up for calling the guest. */
public class CallWindow extends PopupWindow {

    public CallWindow(Context context) {
        super(context);
    }
}
