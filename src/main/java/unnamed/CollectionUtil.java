package unnamed;

/** The CollectionUtils role under another name: see com.syvero.base.util.CollectionUtils. */
public class CollectionUtil extends com.syvero.base.util.CollectionUtils {
}
