// Stand-in for the legacy Firebase client's FirebaseException: thrown (unchecked) for a URL or key
// that cannot name a node, or a value that cannot be stored.
package com.firebase.client;

public class FirebaseException extends RuntimeException {

    public FirebaseException(String message) {
        super(message);
    }
}
