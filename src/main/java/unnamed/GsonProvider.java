package unnamed;

/** The JsonUtils role under another name: see com.syvero.base.util.JsonUtils. */
public class GsonProvider extends com.syvero.base.util.JsonUtils {
}
