/*
 * encrypt draws a fresh 16-byte IV per call, derives the AES key from the host and salt, and puts
 * the IV in front of the CBC ciphertext before Base64; decrypt splits that layout back apart and
 * needs the same host and salt that encrypted the text.
 */
package common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts what the app keeps on the device (the user's token): AES with a key made from the
 * server host and a stored random salt; the IV is kept in front of the text, all in Base64.
 */
public class CryptoUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static byte[] generateSalt() {
        // Sixteen bytes also matches the AES block size, which is why encrypt reuses this method
        // for its IV.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return salt;
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encrypt(String plain, String host, byte[] salt) throws Exception {
        byte[] iv = generateSalt();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(host, salt), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // Output is the IV followed by the ciphertext: a 5-byte text pads to one 16-byte block,
        // giving 32 bytes and then 44 Base64 characters.
        byte[] out = Arrays.copyOf(iv, iv.length + body.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return encode(out);
    }

    public static String decrypt(String encrypted, String host, byte[] salt) throws Exception {
        byte[] in = decode(encrypted);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The first 16 bytes are the IV and the rest the ciphertext; an input of 16 bytes or fewer
        // throws here or in doFinal before any text is returned.
        cipher.init(Cipher.DECRYPT_MODE, key(host, salt), new IvParameterSpec(Arrays.copyOf(in, 16)));
        return new String(cipher.doFinal(Arrays.copyOfRange(in, 16, in.length)), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec key(String host, byte[] salt) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(host.getBytes(StandardCharsets.UTF_8));
        digest.update(salt);
        // The key is the first 16 bytes of SHA-256 over the host bytes followed by the salt, an
        // AES-128 key; changing either input gives a different key.
        return new SecretKeySpec(Arrays.copyOf(digest.digest(), 16), "AES");
    }
}
