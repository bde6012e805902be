package ctrip.foundation.util;

/** The JsonUtils role of the ctrip components under their own name: see com.syvero.base.util.JsonUtils. */
public class JsonUtils extends com.syvero.base.util.JsonUtils {
}
