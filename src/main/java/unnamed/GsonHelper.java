package unnamed;

/** The JsonUtils role under another name: see com.syvero.base.util.JsonUtils. */
public class GsonHelper extends com.syvero.base.util.JsonUtils {
}
