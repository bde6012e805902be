package unnamed;

/** The LogUtil role under another name: see com.syvero.base.util.LogUtil. */
public class DebugLog extends com.syvero.base.util.LogUtil {
}
