package unnamed;

/** The LogUtil role under another name: see com.syvero.base.util.LogUtil. */
public class LogUtil extends com.syvero.base.util.LogUtil {
}
