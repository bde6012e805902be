package unnamed;

/** The DateUtils role under another name: see com.syvero.base.util.DateUtils. */
public class avq extends com.syvero.base.util.DateUtils {
}
