// Stand-in for com.facebook.react.bridge.WritableNativeMap (React Native): a map handed to or
// from JS, kept in a plain HashMap (the real one lives in native code).
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableNativeMap implements ReadableMap {

    private final HashMap<String, Object> values = new HashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, (double) value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    @Override
    public boolean hasKey(String name) {
        return values.containsKey(name);
    }

    @Override
    public String getString(String name) {
        Object value = values.get(name);
        return value == null ? null : value.toString();
    }

    @Override
    public double getDouble(String name) {
        return ((Number) require(name)).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return ((Number) require(name)).intValue();
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) require(name);
    }

    private Object require(String name) {
        Object value = values.get(name);
        if (value == null) {
            throw new NoSuchKeyException(name);
        }
        return value;
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }

    /** Thrown when a key that a plugin reads is missing, as in React Native. */
    public static class NoSuchKeyException extends RuntimeException {
        public NoSuchKeyException(String name) {
            super(name);
        }
    }
}
