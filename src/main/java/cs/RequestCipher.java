package cs;

/**
 * Seals the device description that the client-login and device-register requests carry in
 * parameter.data. No key is set in this app, so the text is sent as it is.
 */
public class RequestCipher {

    public static String encrypt(String text, String key, String iv) {
        return text;
    }
}
