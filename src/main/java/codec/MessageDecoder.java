package codec;

import com.google.gson.Gson;

import java.nio.charset.Charset;

/**
 * Reads a message that the IM connection delivered: its bytes are the message's JSON (UTF-8).
 */
public class MessageDecoder {

    private static final Gson GSON = new Gson();

    public static <T> T decode(byte[] bytes, Class<T> type) {
        return GSON.fromJson(new String(bytes, Charset.forName("utf-8")), type);
    }
}
