package cs;

/**
 * String checks and JSON: see com.syvero.base.util.StringUtils.
 */
public class StringUtils extends common.StringUtils {
}
