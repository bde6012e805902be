package cs;

/**
 * Debug logging: see com.syvero.base.util.LogUtil.
 */
public class DebugLogger extends com.syvero.base.util.LogUtil {
}
