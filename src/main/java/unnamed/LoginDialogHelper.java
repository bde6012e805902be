package unnamed;

import android.app.Dialog;
import android.content.Context;

/** The login dialogs' loading and network checks under another name: see LoadingDialogUtils. */
public class LoginDialogHelper extends LoadingDialogUtils {

    public static boolean canRequest(Context context) {
        return checkNetworkOrPrompt(context);
    }

    public static void dismissLoading(Dialog dialog) {
        dismissDialog(dialog);
    }

    /** A new code is asked for on the register page: its loading dialog (if any) goes first. */
    public static void handleResend(Context context) {
        dismissLoading(context);
    }
}
