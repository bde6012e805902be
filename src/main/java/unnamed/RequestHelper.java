package unnamed;

import android.app.Dialog;
import android.content.Context;

/** Network check and loading dialog around a request: see LoadingDialogUtils. */
public class RequestHelper extends LoadingDialogUtils {

    public static boolean canRequest(Context context) {
        return checkNetworkOrPrompt(context);
    }

    public static void dismissLoading(Dialog dialog) {
        dismissDialog(dialog);
    }
}
