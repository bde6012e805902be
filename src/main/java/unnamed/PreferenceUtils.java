package unnamed;

/** The CacheUtil role under another name: see com.syvero.project.utils.CacheUtil. */
public class PreferenceUtils extends com.syvero.project.utils.CacheUtil {

    private static final com.google.gson.Gson GSON = new com.google.gson.Gson();

    /** The Gson that the kept values are written and read with. */
    public static com.google.gson.Gson getGson() {
        return GSON;
    }
}
