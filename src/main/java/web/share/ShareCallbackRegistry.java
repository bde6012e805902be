/*
 * Eagerly created singleton that holds the single ShareCallback ShareManager forwards shares to.
 * The callback starts as null and is replaced by setCallback. Until one is set, share requests are
 * dropped.
 */
package web.share;

import com.syvero.flash.core.runtime.FlashChange;

public class ShareCallbackRegistry {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5955717226353339594L;

    private static final ShareCallbackRegistry INSTANCE = new ShareCallbackRegistry();

    private ShareCallbackRegistry() {
    }

    public static ShareCallbackRegistry getInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ShareCallbackRegistry) change._access$dispatch("a.()Leg/c;");
        }
        return INSTANCE;
    }

    private ShareCallback callback = null;

    public void setCallback(ShareCallback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Leg/a;)V", this, callback);
            return;
        }
        // Null is accepted and clears the callback, so later shares do nothing.
        this.callback = callback;
    }

    public ShareCallback getCallback() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ShareCallback) change._access$dispatch("b.()Leg/a;", this);
        }
        return callback;
    }

}
