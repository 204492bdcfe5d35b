/* Stand-in for Firebase Realtime Database's reference (see FirebaseDatabase): a path in the in-memory tree. */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class DatabaseReference extends Query {
    /** Push keys grow with time, so they sort in the order the children were pushed. */
    private static final AtomicLong nextPushKey = new AtomicLong(System.currentTimeMillis() * 1000);

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    /** A path below this one; "a/b" and leading or trailing slashes are taken as Firebase takes them. */
    public DatabaseReference child(String relativePath) {
        List<String> childPath = new ArrayList<>(path);
        // Firebase throws on '.', '#', '$', '[' or ']' in a path; this stub takes any segment.
        for (String segment : relativePath.split("/")) {
            if (!segment.isEmpty()) childPath.add(segment);
        }
        return new DatabaseReference(database, childPath);
    }

    public DatabaseReference push() {
        return child("-" + nextPushKey.incrementAndGet());
    }

    /** Stores a String, Boolean, number, Map or an object's public fields (null removes); done at once. */
    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(path, listener);
        return listener;
    }
}
