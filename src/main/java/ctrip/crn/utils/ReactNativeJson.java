// ctrip.crn.utils.ReactNativeJson: part of the project's CRN layer, written from its callers; the React Native runtime is not in the build: turns a CRN argument map into a bean
// through JSON (Gson).
package ctrip.crn.utils;

import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;

public class ReactNativeJson {

    public static <T> T convertToPOJO(ReadableMap map, Class<T> type) {
        if (map == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(map.toHashMap()), type);
    }
}
