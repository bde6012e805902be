package encoding;

/**
 * Makes a user agent fit for an HTTP header: characters outside printable ASCII (such as a
 * device name in another script) are written as \\uXXXX.
 */
public class UserAgentEncoder {

    public static String encode(String userAgent) {
        if (userAgent == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(userAgent.length());
        for (int i = 0; i < userAgent.length(); i++) {
            char c = userAgent.charAt(i);
            if (c >= 0x20 && c < 0x7f || c == '\t') {
                out.append(c);
            } else {
                out.append(String.format("\\u%04x", (int) c));
            }
        }
        return out.toString();
    }
}
