/*
 * Stand-in for Flipper's FlipperArray (the Flipper desktop debugger's client is not served): a
 * JSON array sent to the desktop.
 */
package com.facebook.flipper.core;

import org.json.JSONArray;

public class FlipperArray {
    final JSONArray json;

    FlipperArray(JSONArray json) {
        this.json = json;
    }

    public int length() {
        return json.length();
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static class Builder {
        private final JSONArray json = new JSONArray();

        public Builder put(FlipperObject value) {
            json.put(value.json);
            return this;
        }

        public Builder put(String value) {
            json.put(value);
            return this;
        }

        public FlipperArray build() {
            return new FlipperArray(json);
        }
    }
}
