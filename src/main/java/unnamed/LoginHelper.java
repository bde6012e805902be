package unnamed;

import android.app.Dialog;
import android.content.Context;

/** The quick-login dialog's loading and network checks: see LoadingDialogUtils. */
public class LoginHelper extends LoadingDialogUtils {

    public static void dismissLoadingDialog(Dialog dialog) {
        dismissDialog(dialog);
    }

    public static void onLoginSuccess(Context context) {
        onLoginFinished(context);
    }
}
