package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.syvero.base.core.BaseApplication;

/** Which share targets this phone can reach. */
public class ShareUtils {

    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Weibo is left out of the share sheet when its app is missing. */
    public static boolean isWeiboDisabled() {
        return !isInstalled(BaseApplication.getContext(), WEIBO_PACKAGE);
    }
}
