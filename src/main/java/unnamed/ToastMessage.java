package unnamed;

/** The ToastUtil role under another name: see com.syvero.base.util.ToastUtil. */
public class ToastMessage extends com.syvero.base.util.ToastUtil {

    public ToastMessage(android.content.Context context, CharSequence text, int duration) {
        super(context, text, duration);
    }
}
