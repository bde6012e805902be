package unnamed;

/** The DateUtils role under another name: see com.syvero.base.util.DateUtils. */
public class DateFormatUtils extends com.syvero.base.util.DateUtils {
}
