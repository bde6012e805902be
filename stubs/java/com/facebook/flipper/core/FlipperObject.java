/*
 * Stand-in for Flipper's FlipperObject (the Flipper desktop debugger's client is not served): a
 * JSON object sent to or received from the desktop.
 */
package com.facebook.flipper.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps an org.json JSONObject: get turns a nested object into a FlipperObject and JSON null into
 * null, missing keys read as 0, false or null, and Builder unwraps Flipper values.
 */
public class FlipperObject {
    final JSONObject json;

    public FlipperObject(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public Object get(String name) {
        Object value = json.opt(name);
        if (value instanceof JSONObject) {
            return new FlipperObject((JSONObject) value);
        }
        return value == JSONObject.NULL ? null : value;
    }

    public String getString(String name) {
        return json.has(name) && !json.isNull(name) ? json.optString(name) : null;
    }

    public boolean getBoolean(String name) {
        return json.optBoolean(name);
    }

    public long getLong(String name) {
        return json.optLong(name);
    }

    public int getInt(String name) {
        return json.optInt(name);
    }

    public float getFloat(String name) {
        return (float) json.optDouble(name, 0);
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static class Builder {
        private final JSONObject json = new JSONObject();

        public Builder put(String name, Object value) {
            try {
                if (value instanceof FlipperObject) {
                    value = ((FlipperObject) value).json;
                } else if (value instanceof FlipperArray) {
                    value = ((FlipperArray) value).json;
                }
                json.put(name, value == null ? JSONObject.NULL : value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public FlipperObject build() {
            return new FlipperObject(json);
        }
    }
}
