package unnamed;

/** The PayResultListener role under another name: see pay.launch.PayResultListener. */
public interface PayResultCallback extends pay.launch.PayResultListener {
}
