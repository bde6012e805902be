package unnamed;

/** The app's preference store (com.syvero.project.utils.CacheUtil) under the name the merchant order screens use. */
public class PreferenceHelper extends com.syvero.project.utils.CacheUtil {
}
