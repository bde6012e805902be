package com.syvero.hotel.business.login.utils;

import com.syvero.hotel.model.user;

import common.ConfigStore;
import common.CryptoUtil;
import common.StringUtils;

/**
 * User session store for user credential management.
 *
 * <p>提供用户令牌和ID的加密存储、检索和清除功能。
 */
public class UserSessionStore {

    /**
     * Gets the user ID from storage.
     *
     * @return The user ID, or null if not available.
     */
    public static String getUserId() {
        // Zero, the default for a missing key, and negative ids both count as absent and return
        // null.
        int id = ConfigStore.getInt("l_i", "id", 0);
        if (id > 0) {
            return String.valueOf(id);
        }
        return null;
    }

    /**
     * Gets the complete user object from storage.
     *
     * @return The user object, or null if not available.
     */
    public static user getUser() {
        int id = ConfigStore.getInt("l_i", "id", 0);
        String token = ConfigStore.getString("l_t", "token", "");

        // Needs both a positive id and a non-empty stored token. A decryption failure is swallowed
        // and ends in null.
        if (id > 0 && StringUtils.isNotEmpty((CharSequence) token)) {
            try {
                String decryptedToken = CryptoUtil.decrypt(
                        token, getServerHost(), getCryptoKey());
                return new user(id, decryptedToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Saves user information to secure storage.
     *
     * @param userId    The user ID to save.
     * @param userToken The user token to save.
     */
    public static void saveUser(int userId, String userToken) {
        // The token is written before the id. If encryption throws, neither is written and the
        // exception is only printed.
        try {
            String encryptedToken = CryptoUtil.encrypt(
                    userToken, getServerHost(), getCryptoKey());
            ConfigStore.putString("l_t", "token", encryptedToken);
            ConfigStore.putInt("l_i", "id", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all user data from storage.
     */
    public static void clearUser() {
        // The salt under "l_e_s" is left in place, so a later saveUser reuses the same key.
        ConfigStore.clear("l_i");
        ConfigStore.clear("l_t");
    }

    /**
     * Gets or generates the crypto key for encryption/decryption.
     */
    private static byte[] getCryptoKey() {
        // The first call with no stored salt generates one and stores it encoded. Later calls
        // decode that value, so stored tokens stay decryptable across runs.
        byte[] mEncryptionKey = null;
        String salt = ConfigStore.getString("l_e_s", "salt", "");

        if (StringUtils.isEmpty((CharSequence) salt)) {
            try {
                mEncryptionKey = CryptoUtil.generateSalt();
                ConfigStore.putString("l_e_s", "salt",
                        CryptoUtil.encode(mEncryptionKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mEncryptionKey = CryptoUtil.decode(salt);
        }

        return mEncryptionKey;
    }

    /**
     * Gets the server host for crypto operations.
     */
    private static String getServerHost() {
        return "www.lodging-host.example";
    }
}
