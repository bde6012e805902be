package app.message;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.project.utils.CacheUtil;

/**
 * The merchant side's session: the inn (tavern) and merchant of the signed-in user, and the store
 * that they manage, kept in the "user_session" store; an empty value leaves the kept one.
 */
public class UserSession {

    static final String STORE = "user_session";

    public String tavernGuid;
    public String merchantGuid;
    public String tavernName;
    public String storeId;
    public String storeGuid;
    public String storeName;
    public String groupGuid;

    /** The signed-in user as the merchant side knows them. */
    public static class UserInfo {
        public String userId;
        public String token;
    }

    public static UserSession getInstance() {
        UserSession session = CacheUtil.get(STORE, "session", UserSession.class);
        return session != null ? session : new UserSession();
    }

    public static void update(String tavernName, String tavernGuid, String storeGuid, String merchantGuid) {
        UserSession session = getInstance();
        session.tavernName = pick(tavernName, session.tavernName);
        session.tavernGuid = pick(tavernGuid, session.tavernGuid);
        session.storeGuid = pick(storeGuid, session.storeGuid);
        session.merchantGuid = pick(merchantGuid, session.merchantGuid);
        CacheUtil.put(STORE, "session", session);
    }

    public static void setStoreInfo(String storeId, String storeGuid, String storeName, String groupGuid) {
        UserSession session = getInstance();
        session.storeId = pick(storeId, session.storeId);
        session.storeGuid = pick(storeGuid, session.storeGuid);
        session.storeName = pick(storeName, session.storeName);
        session.groupGuid = pick(groupGuid, session.groupGuid);
        CacheUtil.put(STORE, "session", session);
    }

    public static void clearStoreInfo() {
        UserSession session = getInstance();
        session.storeId = null;
        session.storeGuid = null;
        session.storeName = null;
        session.groupGuid = null;
        CacheUtil.put(STORE, "session", session);
    }

    /** Drops the store's own data that was kept for the pages. */
    public static void clearStoreData() {
        CacheUtil.remove("store_data");
    }

    /** The signed-in user, or null. */
    public static UserInfo getUserInfo() {
        SyveRoApplication app = SyveRoApplication.getInstance();
        user u = app == null ? null : app.getCurrentUser();
        if (u == null) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.userId = String.valueOf(u.userID);
        info.token = u.userToken;
        return info;
    }

    private static String pick(String value, String kept) {
        return value == null || value.length() == 0 ? kept : value;
    }
}
