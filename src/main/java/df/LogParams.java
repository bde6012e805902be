package df;

import org.json.JSONException;
import org.json.JSONObject;

/** The detail of a logged pay event, as a small JSON object: a message with its channel tag, or one key and value. */
public class LogParams {

    private final JSONObject json = new JSONObject();

    private LogParams put(String key, String value) {
        try {
            json.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            // keys are never null here
        }
        return this;
    }

    /** {"message": message, "tag": tag}, the tag naming the pay channel (ALI, WECHAT, ...). */
    public static LogParams tagged(String message, String tag) {
        return new LogParams().put("message", message).put("tag", tag);
    }

    public static LogParams keyValue(String key, String value) {
        return new LogParams().put(key, value);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
