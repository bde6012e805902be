/*
 * Stand-in for the ctrip plugin kit's image task (outside code): a local picture as Base64 for the
 * page, {"filePath": ..., "imageBase64": ...} (no imageBase64 when the file can't be read).
 */
package ctrip.business.plugin.task;

import android.util.Base64;

import ctrip.foundation.util.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseImagePluginTask {

    public static JSONObject getImageToBase64JSONObject(String filePath) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("filePath", filePath);
        byte[] data = filePath == null ? null : FileUtil.readBinaryFromFile(filePath);
        if (data != null) {
            result.put("imageBase64", Base64.encodeToString(data, Base64.NO_WRAP));
        }
        return result;
    }
}
