package unnamed;

/** The CollectionUtils role under another name: see com.syvero.base.util.CollectionUtils. */
public class CollectionUtils2 extends com.syvero.base.util.CollectionUtils {
}
