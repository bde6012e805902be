package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Runtime permission checks: check returns 0 (PERMISSION_GRANTED) when the app holds it. */
public class PermissionUtils {

    public static int check(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
