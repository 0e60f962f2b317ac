// Stand-in for the legacy Firebase client's ValueEventListener: told the node's snapshot on the
// main looper (see Firebase.addValueEventListener).
package com.firebase.client;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(FirebaseError firebaseError);
}
