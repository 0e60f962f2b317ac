// Stand-in for Firebase's FirebaseInstanceId: getToken() gives this install's messaging token.
// Here the install is the process: a random token made on first use and kept in a static, so it
// is the same for every call until the process ends (it is not written to any file).
package com.google.firebase.iid;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private static final String TOKEN_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_";
    private static String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public synchronized String getToken() {
        // Memory only. Firebase keeps the token on the device across restarts.
        if (token == null) {
            // The real token's shape: an instance id, a colon, then a long random part.
            token = random(11) + ":APA91b" + random(134);
        }
        return token;
    }

    private static String random(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(TOKEN_CHARS.charAt(random.nextInt(TOKEN_CHARS.length())));
        }
        return sb.toString();
    }
}
