/*
 * Holds one report as text values keyed by ReportField and converts it to and from JSON; as an
 * EnumMap it iterates in the enum's declaration order.
 */
package org.acra.collector;

import org.acra.ReportField;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Iterator;

/** The content of one report: a value per report field, kept as JSON in its report file. */
public class CrashReportData extends EnumMap<ReportField, String> {

    public CrashReportData() {
        super(ReportField.class);
    }

    public String getProperty(ReportField field) {
        return get(field);
    }

    public void putProperty(ReportField field, String value) {
        // A null value removes the field instead of storing null, so getProperty returns null
        // either way.
        if (value == null) {
            remove(field);
        } else {
            put(field, value);
        }
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        for (java.util.Map.Entry<ReportField, String> e : entrySet()) {
            // Custom data is kept as JSON text but written as a nested object; text that is not a
            // JSON object makes the whole call throw JSONException.
            if (e.getKey() == ReportField.CUSTOM_DATA) {
                json.put(e.getKey().name(), new JSONObject(e.getValue()));
            } else {
                json.put(e.getKey().name(), e.getValue());
            }
        }
        return json;
    }

    public static CrashReportData fromJSON(JSONObject json) {
        CrashReportData data = new CrashReportData();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // String.valueOf turns a nested custom-data object back into its JSON text, so
                // toJSON and fromJSON round-trip it.
                data.put(ReportField.valueOf(key), String.valueOf(json.get(key)));
            } catch (IllegalArgumentException | JSONException ignored) {
                // a field this version does not know
            }
        }
        return data;
    }
}
