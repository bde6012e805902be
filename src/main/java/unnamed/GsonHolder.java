package unnamed;

/** The JsonUtils role under another name: see com.syvero.base.util.JsonUtils. */
public class GsonHolder extends com.syvero.base.util.JsonUtils {
}
