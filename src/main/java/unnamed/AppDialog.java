package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** The plain dialog of the IM screens: no title, content given by setContentView. */
public class AppDialog extends Dialog {

    public AppDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
