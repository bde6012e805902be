package unnamed;

/** The DateUtils role under another name: see com.syvero.base.util.DateUtils. */
public class DateUtils extends com.syvero.base.util.DateUtils {
}
