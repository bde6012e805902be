package util;

import android.content.Context;

import com.syvero.hotel.model.HotfixInfo;
import com.syvero.project.utils.CacheUtil;

/**
 * Keeps the patch info that the server gave; its hash is sent with the next request, so that the
 * server answers only with a newer patch.
 */
public class HotfixStorage {

    static final String STORE = "hotfix";

    public static String getHash(Context context) {
        return CacheUtil.getString(STORE, "hash", "");
    }

    public static void save(Context context, HotfixInfo info) {
        CacheUtil.put(STORE, "hash", info.hash);
        CacheUtil.put(STORE, "info", info);
    }
}
