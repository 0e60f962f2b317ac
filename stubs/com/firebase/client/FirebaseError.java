// Stand-in for the legacy Firebase client's FirebaseError, the argument of
// ValueEventListener.onCancelled. The in-process store never cancels a listener.
package com.firebase.client;

public class FirebaseError {
}
