// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: subscribeToTopic checks the topic name
// (no server to tell) and returns a completed Task.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /** Topic names are 1 to 900 of [a-zA-Z0-9-_.~%], as the real one checks. */
    public Task<Void> subscribeToTopic(String topic) {
        if (topic == null || !topic.matches("[a-zA-Z0-9-_.~%]{1,900}")) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        // Completes at once. Firebase's Task waits for the server.
        return Tasks.forResult(null);
    }
}
