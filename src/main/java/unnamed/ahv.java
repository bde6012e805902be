package unnamed;

import com.google.gson.Gson;

/**
 * The app's shared Gson (com.syvero.base.util.JsonUtils), as the Flutter plugins reach it.
 */
public class ahv {

    public static Gson a() {
        return com.syvero.base.util.JsonUtils.getGson();
    }
}
