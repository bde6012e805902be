package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.syvero.hotel.model.ShareSettingInfo;

/**
 * Shares to WeChat chats or moments. The WeChat SDK is not part of this build: without the WeChat
 * app the user is told to install it, and with it nothing is shared.
 */
public class WeChatShareHelper {

    private static boolean debugMode;
    private final Activity activity;

    private WeChatShareHelper(Activity activity) {
        this.activity = activity;
    }

    public static WeChatShareHelper getInstance(Activity activity) {
        return new WeChatShareHelper(activity);
    }

    public static WeChatShareHelper newInstance(Activity activity, boolean debug) {
        debugMode = debug;
        return new WeChatShareHelper(activity);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /** False (and a hint to the user) when WeChat is missing. */
    private boolean checkInstalled() {
        if (ShareUtils.isInstalled(activity, ShareUtils.WECHAT_PACKAGE)) {
            return true;
        }
        if (activity != null) {
            Toast.makeText(activity, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    public void share(ShareSettingInfo info, boolean toMoments, boolean debug) {
        checkInstalled();
    }

    public void share(ShareSettingInfo info, ShareImage smallImage, ShareImage bigImage) {
        checkInstalled();
    }

    public void shareContent(ShareSettingInfo info, boolean toMoments, boolean debug) {
        checkInstalled();
    }
}
