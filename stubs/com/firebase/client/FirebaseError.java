// Stand-in for the legacy Firebase client's FirebaseError, the argument of
// ValueEventListener.onCancelled. The in-process store never cancels a listener.
package com.firebase.client;

public class FirebaseError {

    private final String message;

    public FirebaseError(int code, String message) {
        this.message = code + ": " + message;
    }

    public String getMessage() {
        return message;
    }
}
