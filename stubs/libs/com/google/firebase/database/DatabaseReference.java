// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database, not served by any
// registry). A path into the in-process tree kept by FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** A new child with a unique, time-ordered key. */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public void setValue(Object value) {
        database.write(path, FirebaseDatabase.GSON.toJsonTree(value));
    }

    /** Existing children are delivered first, then every change, on the main looper. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    /** The listener hears of no more changes here. */
    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(path, listener);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }
}
