package common;

/**
 * String checks and JSON reading: see com.syvero.base.util.StringUtils.
 */
public class StringUtils extends com.syvero.base.util.StringUtils {
}
