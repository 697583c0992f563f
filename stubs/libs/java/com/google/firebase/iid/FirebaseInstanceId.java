// Stand-in for Firebase Instance ID (a push service; only a plain stand-in that lets the app run):
// a per-process token.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String mToken = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** A random token made once per process. */
    public String getToken() {
        return mToken;
    }
}
