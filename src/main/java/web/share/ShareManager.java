/*
 * Entry point for sharing. It lists the platform keys a page may name and forwards each share
 * request to the callback held in ShareCallbackRegistry. The list is filled once in a static block
 * and handed out only as a read-only view. When no callback is registered, share returns without
 * calling the listener.
 */
package web.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareManager {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 546632941206490601L;

    private static final ShareManager INSTANCE = new ShareManager();

    /**
     * Eight platform keys; SharePlugin matches against them with List.contains, so case and
     * spelling must match exactly.
     */
    private static final List<String> platforms = new ArrayList<String>();

    static {
        platforms.add("WechatFriends");
        platforms.add("WechatTimeline");
        platforms.add("SinaWeibo");
        platforms.add("QQ");
        platforms.add("QQZone");
        platforms.add("SMS");
        platforms.add("Email");
        platforms.add("WechatSmallApp");
    }

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ShareManager) change._access$dispatch("a.()Leg/d;");
        }
        return INSTANCE;
    }

    public List<String> getPlatforms() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List<String>) change._access$dispatch("b.()Ljava/util/List;", this);
        }
        // The read-only view lets callers test membership without changing the shared static list;
        // a modifying call throws UnsupportedOperationException.
        return Collections.unmodifiableList(platforms);
    }

    public void share(Context context, String apiName, Bitmap image, String jsonData, ShareResultListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Landroid/graphics/Bitmap;Ljava/lang/String;Leg/b;)V", this, context, apiName, image, jsonData, listener);
            return;
        }
        // With no callback the listener is never invoked, so the page waiting on it gets no reply.
        if (ShareCallbackRegistry.getInstance().getCallback() == null) {
            return;
        }
        ShareCallbackRegistry.getInstance().getCallback().share(context, apiName, image, jsonData, listener);

    }
}
