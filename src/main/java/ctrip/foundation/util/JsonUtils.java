package ctrip.foundation.util;

/** The JsonUtils role of the ctrip components under their own name: see com.syvero.base.util.JsonUtils. */
public class JsonUtils extends com.syvero.base.util.JsonUtils {

    /** Reads as the ctrip components do, where a page's 0/1 flags stand for booleans; null when it can't. */
    public static <T> T parse(String json, Class<T> clazz) {
        try {
            return com.alibaba.fastjson.JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
