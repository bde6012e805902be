package util;

import com.google.gson.Gson;

/** The JSON text of a request body (Gson, nulls left out). */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
