package unnamed;

/** The CacheUtil role under another name: see com.syvero.project.utils.CacheUtil. */
public class SharedPreferenceHelper extends com.syvero.project.utils.CacheUtil {
}
