// Stand-in for the legacy Firebase client's Firebase reference (com.firebase.client 2.x): a URL
// (host and path) naming a node of the in-process store (see Repo and LocalStore). Value
// listeners are called on the main looper; writes change the store and notify them.
package com.firebase.client;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Firebase {

    private final List<String> path;

    public Firebase(String url) {
        this(Repo.parseUrl(url));
    }

    private Firebase(List<String> path) {
        this.path = path;
    }

    /** Nothing to set up here: the store lives in this process. */
    public static void setAndroidContext(Context context) {
    }

    /** Everything is local already. */
    public void keepSynced(boolean keepSynced) {
    }

    /** Gets the node's snapshot now and again after every change at or below it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Repo.listen(path, listener, false);
        return listener;
    }

    /** Gets the node's snapshot once. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Repo.listen(path, listener, true);
    }

    /** Stops this listener at this node, including a delivery already posted. */
    public void removeEventListener(ValueEventListener listener) {
        Repo.unlisten(path, listener);
    }

    public Firebase child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Repo.splitPath(pathString));
        return new Firebase(childPath);
    }

    /** A new child under a chronologically ordered unique key. */
    public Firebase push() {
        return child(Repo.pushKey());
    }

    public void setValue(Object value) {
        Repo.write(path, value);
    }

    public void removeValue() {
        Repo.write(path, null);
    }
}
