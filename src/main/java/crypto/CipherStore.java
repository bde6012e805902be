package crypto;

/** Holds the cipher the codecKey API returns (ThemisKeyManager), for the encrypted request bodies. */
public class CipherStore {
    private static volatile String cipher;

    public static void setCipher(String value) {
        cipher = value;
    }
}
