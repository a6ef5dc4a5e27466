package com.google.android.gms.wearable;

// Stand-in for Google Play services' Wearable Data Layer (not served): a plain in-process node for
// this device: string and asset values by key.

import java.util.HashMap;
import java.util.Map;

public class DataMap {
    private final Map<String, Object> values = new HashMap<String, Object>();

    DataMap() {
    }

    DataMap(DataMap other) {
        values.putAll(other.values);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putAsset(String key, Asset value) {
        values.put(key, value);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }
}
