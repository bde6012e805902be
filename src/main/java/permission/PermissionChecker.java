package permission;

import com.syvero.project.config.AppConfigCleaner;
import com.syvero.project.modle.config.StoreHomeInfo;

/**
 * Tells whether the signed-in store account holds a right, by its code, in the rights that the
 * store home info lists (none before that info is loaded).
 */
public class PermissionChecker {

    public static boolean hasPermission(int code) {
        StoreHomeInfo info = AppConfigCleaner.getStoreHomeInfo();
        return info != null && info.permissions != null && info.permissions.contains(String.valueOf(code));
    }
}
