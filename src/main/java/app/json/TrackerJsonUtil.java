/*
 * Builds JSON objects for tracker records. buildCommon copies a fixed list of TrackerModel fields,
 * and appendModel adds every public instance field of any object into a given JSON object by
 * reflection. A JSON or access error stops the filling early, and the object built so far is
 * returned.
 */
package app.json;

import com.syvero.libs.tracker.bean.TrackerModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Turns tracker records into the JSON that IssuseCache stores: buildCommon gives the record's
 * common fields, appendModel adds the fields of its performance model (nested ones as objects).
 * Null fields are left out.
 */
public class TrackerJsonUtil {

    public static JSONObject buildCommon(TrackerModel model) {
        JSONObject json = new JSONObject();
        // A null model gives an empty object, not null.
        if (model == null) {
            return json;
        }
        try {
            json.put("type", model.type);
            json.put("pageId", model.pageId);
            json.put("pageName", model.pageName);
            json.put("deviceTime", model.deviceTime);
            json.put("happenAtDeviceNetwork", model.happenAtDeviceNetwork);
            json.put("latitude", model.latitude);
            json.put("longitude", model.longitude);
            json.put("sessionId", model.sessionId);
            json.put("men", model.men);
            json.put("userId", model.userId);
            json.put("currentThreadName", model.currentThreadName);
            json.put("current_build_tag", model.current_build_tag);
            json.put("appType", model.appType);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public static JSONObject appendModel(JSONObject json, Object model) {
        // A null json is returned as null, and a null model leaves json unchanged.
        if (json == null || model == null) {
            return json;
        }
        try {
            fields(json, model);
        } catch (JSONException | IllegalAccessException ignored) {
        }
        return json;
    }

    private static void fields(JSONObject json, Object model) throws JSONException, IllegalAccessException {
        // getFields gives public fields only, including inherited ones.
        for (Field field : model.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value = field.get(model);
            if (value == null) {
                continue;
            }
            // Numbers, strings and booleans are stored as they are. Any other value becomes a
            // nested object built from its own public fields by this same method.
            if (value instanceof Number || value instanceof String || value instanceof Boolean) {
                json.put(field.getName(), value);
            } else {
                JSONObject nested = new JSONObject();
                fields(nested, value);
                json.put(field.getName(), nested);
            }
        }
    }
}
