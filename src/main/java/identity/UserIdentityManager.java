package identity;

import common.ConfigStore;

/**
 * Keeps the id of the last user who was signed in, so a new login can tell a returning user.
 */
public class UserIdentityManager {
    private static final UserIdentityManager INSTANCE = new UserIdentityManager();

    public static UserIdentityManager getInstance() {
        return INSTANCE;
    }

    public void updateLastUserId(String userId) {
        ConfigStore.putString("user_identity", "last_user_id", userId == null ? "" : userId);
    }

    public void setUserId(String userId) {
        updateLastUserId(userId);
    }
}
