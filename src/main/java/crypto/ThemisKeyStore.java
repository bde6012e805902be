package crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

/**
 * The client's EC key pair for body encryption and the server's public key (ThemisKeyManager). The client
 * public key goes to the codecKey API as Base64 text.
 */
public class ThemisKeyStore {
    private static final ThemisKeyStore INSTANCE = new ThemisKeyStore();
    private KeyPair clientKeys;
    private String clientPublicKey;
    private String serverPublicKey;

    public static ThemisKeyStore getInstance() {
        return INSTANCE;
    }

    public synchronized void initKeys() throws UnsupportedEncodingException {
        if (clientKeys != null) {
            return;
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(256);
            clientKeys = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new UnsupportedEncodingException("EC: " + e.getMessage());
        }
        clientPublicKey = new String(Base64.encode(clientKeys.getPublic().getEncoded(), Base64.NO_WRAP), "UTF-8");
    }

    public String getClientPublicKey() {
        return clientPublicKey;
    }

    public void setServerPublicKey(String key) {
        this.serverPublicKey = key;
    }
}
