package util;

/** The ToastUtil role under another name: see com.syvero.base.util.ToastUtil. */
public class ToastUtils extends com.syvero.base.util.ToastUtil {
}
