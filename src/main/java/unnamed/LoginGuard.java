package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * The check before an action that may ask for login (follow, favourite): it goes on only with a
 * network connection, else it tells the user so.
 */
public class LoginGuard {

    public static boolean canProceed(Context context) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            return true;
        }
        Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        return false;
    }

    public static boolean checkLogin(Context context) {
        return canProceed(context);
    }
}
