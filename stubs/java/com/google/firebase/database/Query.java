/* Stand-in for Firebase Realtime Database's query (see FirebaseDatabase): children in key order, by key or last n. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final Integer last;
    private final String key;

    Query(FirebaseDatabase database, List<String> path, Integer last, String key) {
        this.database = database;
        this.path = path;
        this.last = last;
        this.key = key;
    }

    /** Children are always taken in key order here. */
    public Query orderByKey() {
        return this;
    }

    public Query limitToLast(int limit) {
        return new Query(database, path, limit, key);
    }

    public Query equalTo(String value) {
        return new Query(database, path, last, value);
    }

    /** Stops a child listener, as Firebase does; what it was already told may still arrive. */
    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(listener);
    }

    /** Answers once, on the main thread, with the node's children that the query keeps. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Object value = database.read(path);
        if (value instanceof Map) {
            // Keys sort here as plain strings, unlike Firebase, which puts integer keys first in
            // numeric order. So limitToLast(1) over keys "9" and "10" keeps "9" here, where
            // Firebase keeps "10".
            List<Map.Entry<String, Object>> children = new ArrayList<>(new TreeMap<>((Map<String, Object>) value).entrySet());
            if (key != null) children.removeIf(child -> !child.getKey().equals(key));
            if (last != null) children = children.subList(Math.max(0, children.size() - last), children.size());
            HashMap<String, Object> kept = new HashMap<>();
            for (Map.Entry<String, Object> child : children) kept.put(child.getKey(), child.getValue());
            value = kept.isEmpty() ? null : kept;
        }
        final DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value);
        database.post(() -> listener.onDataChange(snapshot));
    }
}
