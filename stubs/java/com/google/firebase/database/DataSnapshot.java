/* Stand-in for Firebase Realtime Database's snapshot (see FirebaseDatabase): a node's key and a copy of its value. */
package com.google.firebase.database;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** A node as a java.util.HashMap of its children, a leaf as its String, Boolean, Long or Double; null if absent. */
    public Object getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
