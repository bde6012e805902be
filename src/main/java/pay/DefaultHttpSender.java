/*
 * Singleton front for HTTP requests that builds a fresh shared RequestConfig2 on each getInstance
 * call, lets callers set content type and charset on it by chaining, and forwards send to the
 * HttpSender registered through setSender. Calls must run in the order getInstance, setters, send,
 * because the setters write the static config that a delegate such as OkHttpSender reads while
 * building the request. A second getInstance in between discards the earlier settings.
 */
package pay;

import com.syvero.flash.core.runtime.FlashChange;

import net.HttpSender;
import net.ResultCallback;

public class DefaultHttpSender extends HttpSender {


    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6910684612423525509L;


    // The sender that actually performs the requests
    private static HttpSender sender;
    /**
     * Created lazily on the first getInstance call and never replaced; the private constructor
     * keeps this the only instance.
     */
    private static DefaultHttpSender instance;
    public static DefaultHttpSender getInstance() {
        FlashChange localFlashChange = $flashChange;
        // When the hook is set, its result is returned instead and the singleton logic below is
        // bypassed.
        if (localFlashChange != null)
            return (DefaultHttpSender) localFlashChange._access$dispatch("a.()Ldd/b;", new Object[0]);
        // Creation is guarded by the class lock, so concurrent first calls still produce a single
        // instance.
        synchronized (DefaultHttpSender.class) {
            synchronized (DefaultHttpSender.class) {
                if (instance == null)
                    instance = new DefaultHttpSender();
            }
        }
        // Every request starts with a fresh configuration
        config = new RequestConfig2();
        return instance;
    }

    private DefaultHttpSender() {
    }

    /**
     * Static, so one delegate serves all callers; it has to be set before any send, or requests go
     * nowhere.
     */
    public static void setSender(HttpSender sender) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Lde/b;)V", new Object[]{sender});
            return;
        }


        DefaultHttpSender.sender = sender;
    }

    public DefaultHttpSender setContentType(String contentType) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (DefaultHttpSender) localFlashChange._access$dispatch("a.(Ljava/lang/String;)Ldd/b;", new Object[]{this, contentType});
        config.setContentType(contentType);
        // Returns the singleton so calls chain, as in
        // getInstance().setContentType(...).setCharset(...).send(...).
        return instance;
    }

    public DefaultHttpSender setCharset(String charset) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (DefaultHttpSender) localFlashChange._access$dispatch("b.(Ljava/lang/String;)Ldd/b;", new Object[]{this, charset});
        config.setCharset(charset);
        return instance;
    }

    @Override
    public void send(String url, String content, ResultCallback callback) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lde/c;)V", new Object[]{this, url, content, callback});
            return;
        }
        // With no delegate set, the request is dropped without calling the callback, so the caller
        // hears neither a result nor an error.
        if (sender == null) {
            return;
        }
        sender.send(url, content, callback);
    }
}
