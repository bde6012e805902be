package unnamed;

/** The ToastUtil role under another name: see com.syvero.base.util.ToastUtil. */
public class ToastMaker extends com.syvero.base.util.ToastUtil {
}
