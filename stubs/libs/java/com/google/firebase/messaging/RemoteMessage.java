// Stand-in for Firebase Cloud Messaging (a push service; only a plain stand-in that lets the app
// run): a received message.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> mData;

    public RemoteMessage(Map<String, String> data) {
        mData = data == null ? Collections.<String, String>emptyMap() : Collections.unmodifiableMap(new HashMap<>(data));
    }

    /** The message's data payload (never null). */
    public Map<String, String> getData() {
        return mData;
    }
}
