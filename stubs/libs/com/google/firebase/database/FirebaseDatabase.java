// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, not served by any
// registry). One in-process JSON tree shared by the whole process. Values go in and out through Gson;
// listeners hear of changes on the main looper, as with Firebase.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    /**
     * Gson maps fields directly, whereas Firebase maps public getters, setters and fields, so a
     * model class may be read or written differently here than with Firebase.
     */
    static final Gson GSON = new Gson();
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private final JsonObject root = new JsonObject();
    private final List<String> listenerPaths = new ArrayList<>();
    private final List<ChildEventListener> listeners = new ArrayList<>();
    private long lastPushTime;
    private long pushCount;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** A unique key that sorts after every key pushed before it (time, then a counter). */
    synchronized String nextPushKey() {
        // The 8 leading characters encode the time as in Firebase push keys, but the 12 trailing
        // ones come from a counter that runs across the whole process rather than from random
        // characters, so these keys are predictable.
        long time = Math.max(System.currentTimeMillis(), lastPushTime);
        lastPushTime = time;
        long count = pushCount++;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--, time /= 64) {
            key[i] = PUSH_CHARS.charAt((int) (time % 64));
        }
        for (int i = 19; i >= 8; i--, count /= 64) {
            key[i] = PUSH_CHARS.charAt((int) (count % 64));
        }
        return new String(key);
    }

    /** Writes value at path (a null value removes it) and tells each listener what changed below it. */
    synchronized void write(String path, JsonElement value) {
        List<Map<String, JsonElement>> before = new ArrayList<>();
        for (String listenerPath : listenerPaths) {
            before.add(children(listenerPath));
        }
        String[] keys = path.split("/");
        JsonObject node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof JsonObject)) {
                node.add(keys[i], new JsonObject());
            }
            node = node.getAsJsonObject(keys[i]);
        }
        if (value == null || value.isJsonNull()) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.add(keys[keys.length - 1], value);
        }
        for (int i = 0; i < listeners.size(); i++) {
            notifyChanges(listeners.get(i), before.get(i), children(listenerPaths.get(i)));
        }
    }

    /** Registers listener at path and hands it the children already there, in key order. */
    synchronized void listen(String path, ChildEventListener listener) {
        listenerPaths.add(path);
        listeners.add(listener);
        notifyChanges(listener, new TreeMap<String, JsonElement>(), children(path));
    }

    /** Drops every registration of listener at path. */
    synchronized void unlisten(String path, ChildEventListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i) == listener && listenerPaths.get(i).equals(path)) {
                listeners.remove(i);
                listenerPaths.remove(i);
            }
        }
    }

    private Map<String, JsonElement> children(String path) {
        JsonElement node = root;
        for (String key : path.isEmpty() ? new String[0] : path.split("/")) {
            node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
        }
        // Keys sort here as plain strings, while Firebase puts keys that parse as integers first,
        // in numeric order, so for keys such as 2 and 10 the order and previousChildName differ.
        Map<String, JsonElement> children = new TreeMap<>();
        if (node instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> child : ((JsonObject) node).entrySet()) {
                children.put(child.getKey(), child.getValue().deepCopy());
            }
        }
        return children;
    }

    private void notifyChanges(final ChildEventListener listener, Map<String, JsonElement> before,
                               Map<String, JsonElement> after) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        String previous = null;
        for (Map.Entry<String, JsonElement> child : after.entrySet()) {
            final DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
            final String previousKey = previous;
            final JsonElement old = before.get(child.getKey());
            if (old == null || !old.equals(child.getValue())) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (old == null) {
                            listener.onChildAdded(snapshot, previousKey);
                        } else {
                            listener.onChildChanged(snapshot, previousKey);
                        }
                    }
                });
            }
            previous = child.getKey();
        }
        for (final Map.Entry<String, JsonElement> child : before.entrySet()) {
            if (!after.containsKey(child.getKey())) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildRemoved(new DataSnapshot(child.getKey(), child.getValue()));
                    }
                });
            }
        }
    }
}
