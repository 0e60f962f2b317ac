// Stand-in for Firebase's DatabaseReference: a node of the in-process store, reached through the
// legacy client's Firebase reference for the same node. Writes change the store at once and
// return an already completed Task (the real play-services-tasks).
package com.google.firebase.database;

import com.firebase.client.Firebase;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {

    private final Firebase ref;

    DatabaseReference(Firebase ref) {
        this.ref = ref;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(ref.child(pathString));
    }

    /** A new child under a chronologically ordered unique key. */
    public DatabaseReference push() {
        return new DatabaseReference(ref.push());
    }

    public Task<Void> setValue(Object value) {
        ref.setValue(value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        ref.removeValue();
        return Tasks.forResult(null);
    }

    /** Everything is local already. */
    public void keepSynced(boolean keepSynced) {
    }
}
