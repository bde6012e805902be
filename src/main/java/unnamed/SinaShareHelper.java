package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.syvero.hotel.model.ShareSettingInfo;

/**
 * Shares to Weibo. The Weibo SDK is not part of this build: without the Weibo app the share fails,
 * and with it nothing is shared (the listener hears a cancel).
 */
public class SinaShareHelper {

    private final Activity activity;

    private SinaShareHelper(Activity activity) {
        this.activity = activity;
    }

    public static SinaShareHelper getInstance(Activity activity) {
        return new SinaShareHelper(activity);
    }

    public void share(ShareSettingInfo info, ShareListener listener) {
        if (listener == null) {
            return;
        }
        if (!ShareUtils.isInstalled(activity, ShareUtils.WEIBO_PACKAGE)) {
            listener.onShareFail("未安装微博客户端");
        } else {
            listener.onShareCancel();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
