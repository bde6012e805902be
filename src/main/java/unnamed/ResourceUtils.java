package unnamed;

/** Strings of the app's resources: see viewutil.ResourceUtils. */
public class ResourceUtils extends viewutil.ResourceUtils {
}
