// Stand-in for Firebase Cloud Messaging (a push service; only a plain stand-in that lets the app
// run): topic subscriptions.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** Topics this process is subscribed to. */
    private final Set<String> mTopics = Collections.synchronizedSet(new HashSet<String>());

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void unsubscribeFromTopic(String topic) {
        mTopics.remove(topic);
    }
}
