/*
 * Stand-in for Firebase Realtime Database, which no registry serves: only the members the app calls, over a small
 * working in-memory tree shared by the whole process. What setValue stores, child listeners (told of each child
 * added, changed or removed below their path, until removed) and single-value queries answer, on the main thread as
 * Firebase does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final HashMap<String, Object> root = new HashMap<>();
    private final List<List<String>> listenedPaths = new ArrayList<>();
    private final List<ChildEventListener> childListeners = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** A copy of the value at a path, or null. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String segment : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return copy(node);
    }

    synchronized void write(List<String> path, Object value) {
        List<Object> before = new ArrayList<>();
        for (List<String> listened : listenedPaths) before.add(read(listened));
        put(root, path, 0, plain(value));
        for (int i = 0; i < listenedPaths.size(); i++) {
            tell(childListeners.get(i), children(before.get(i)), children(read(listenedPaths.get(i))));
        }
    }

    synchronized void listen(List<String> path, ChildEventListener listener) {
        listenedPaths.add(path);
        childListeners.add(listener);
        tell(listener, new TreeMap<>(), children(read(path)));
    }

    synchronized void unlisten(ChildEventListener listener) {
        int i = childListeners.indexOf(listener);
        if (i >= 0) {
            listenedPaths.remove(i);
            childListeners.remove(i);
        }
    }

    void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void tell(final ChildEventListener listener, Map<String, Object> before, Map<String, Object> after) {
        String previous = null;
        for (Map.Entry<String, Object> child : after.entrySet()) {
            final DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
            final String previousKey = previous;
            if (!before.containsKey(child.getKey())) {
                post(() -> listener.onChildAdded(snapshot, previousKey));
            } else if (!before.get(child.getKey()).equals(child.getValue())) {
                post(() -> listener.onChildChanged(snapshot, previousKey));
            }
            previous = child.getKey();
        }
        for (Map.Entry<String, Object> child : before.entrySet()) {
            final DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
            if (!after.containsKey(child.getKey())) post(() -> listener.onChildRemoved(snapshot));
        }
    }

    private static Map<String, Object> children(Object node) {
        // Firebase puts keys that parse as 32-bit integers first, by value, then the rest as
        // strings. This TreeMap orders every key as a string, so "10" comes before "9" and
        // listeners can get other previous-child names.
        TreeMap<String, Object> children = new TreeMap<>();
        if (node instanceof Map) children.putAll((Map<String, Object>) node);
        return children;
    }

    /** Sets the value below a node, dropping nodes left empty, as Firebase keeps no empty node. */
    private static void put(Map<String, Object> node, List<String> path, int depth, Object value) {
        String key = path.get(depth);
        if (depth == path.size() - 1) {
            if (value == null) node.remove(key);
            else node.put(key, value);
            return;
        }
        Object child = node.get(key);
        if (!(child instanceof Map)) {
            if (value == null) return;
            child = new HashMap<String, Object>();
            node.put(key, child);
        }
        put((Map<String, Object>) child, path, depth + 1, value);
        if (((Map<?, ?>) child).isEmpty()) node.remove(key);
    }

    /** A value as the tree holds it: maps of String, Boolean, Long or Double; an object by its public fields. */
    private static Object plain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        HashMap<String, Object> map = new HashMap<>();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) map.put(String.valueOf(e.getKey()), plain(e.getValue()));
            } else {
                // Firebase stores a List as children keyed "0", "1" and so on. Here a List has no
                // public instance fields, so it becomes an empty map, then null, and the write
                // removes the node.
                for (Field field : value.getClass().getFields()) {
                    // Firebase also reads public getters and honours @Exclude; this stub reads
                    // public fields only.
                    if (!Modifier.isStatic(field.getModifiers())) map.put(field.getName(), plain(field.get(value)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        map.values().removeIf(v -> v == null);
        return map.isEmpty() ? null : map;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) map.put((String) e.getKey(), copy(e.getValue()));
        return map;
    }
}
