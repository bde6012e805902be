package unnamed;

/** The CacheUtil role under another name: see com.syvero.project.utils.CacheUtil. */
public class PrefsStore extends com.syvero.project.utils.CacheUtil {
}
