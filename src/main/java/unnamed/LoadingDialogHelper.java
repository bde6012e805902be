package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.ProgressBar;

/** The loading spinner dialog of the PMS screens (not shown yet); cancelling it tells the listener. */
public class LoadingDialogHelper {

    public static Dialog create(Context context, boolean cancelable, DialogInterface.OnCancelListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(listener);
        return dialog;
    }
}
