/*
 * Stand-in for the ctrip H5 container's command reader (outside code). The page sends one JSON
 * object: its keys are the call's arguments and "callbackTag" names the page handler that gets the
 * answer. Text that is not a JSON object gives no arguments (null).
 */
package ctrip.android.view.h5.plugin;

import org.json.JSONException;
import org.json.JSONObject;

public class H5URLCommand {
    private final String text;
    private JSONObject arguments;

    public H5URLCommand(String jsonText) {
        text = jsonText;
        try {
            arguments = jsonText == null ? null : new JSONObject(jsonText);
        } catch (JSONException e) {
            arguments = null;
        }
    }

    /** mode names the JSON reader the caller will use ("fast": getArgumentsDict2); both are kept. */
    public H5URLCommand(String jsonText, String mode) {
        this(jsonText);
    }

    public JSONObject getArgumentsDict() {
        return arguments;
    }

    public com.alibaba.fastjson.JSONObject getArgumentsDict2() {
        if (arguments == null) {
            return null;
        }
        try {
            return com.alibaba.fastjson.JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getCallbackTagName() {
        return arguments == null ? "" : arguments.optString("callbackTag");
    }
}
