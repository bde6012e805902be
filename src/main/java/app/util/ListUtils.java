package app.util;

/**
 * Collection checks: see com.syvero.base.util.CollectionUtils.
 */
public class ListUtils extends com.syvero.project.utils.ListUtils {
}
