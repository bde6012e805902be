package utils;

/** The CollectionUtils role under another name: see com.syvero.base.util.CollectionUtils. */
public class ListUtils extends com.syvero.base.util.CollectionUtils {
}
