package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** The booking screens' name for CallHelper's small dialogs. */
public class DialogUtil extends CallHelper {

    /** A message with one button, as CallHelper.showDialog. */
    public static Dialog showMessageDialog(Context context, String message, int gravity, String buttonText,
                                           View.OnClickListener onClick) {
        return showDialog(context, message, gravity, buttonText, onClick);
    }
}
