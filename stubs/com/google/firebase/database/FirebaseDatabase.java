// Stand-in for Firebase's FirebaseDatabase: getInstance(url).getReference() is the node the URL
// names in the same in-process store the legacy com.firebase.client.Firebase uses, so
// getInstance(u).getReference().child("a") and new Firebase(u + "/a") are one node.
package com.google.firebase.database;

import com.firebase.client.Firebase;

public class FirebaseDatabase {

    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance(String url) {
        // Checks the URL now, as the real getInstance does.
        new Firebase(url);
        // This makes a new one each call; Firebase keeps one per URL.
        return new FirebaseDatabase(url);
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new Firebase(url));
    }
}
