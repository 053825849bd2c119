// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database, not served by any
// registry). A copy of one child of the in-process tree, read back into objects with Gson.
package com.google.firebase.database;

import com.google.gson.JsonElement;

public class DataSnapshot {

    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(value, valueType);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
