package unnamed;

/** The DateUtils role under another name: see com.syvero.base.util.DateUtils. */
public class aca extends com.syvero.base.util.DateUtils {
}
