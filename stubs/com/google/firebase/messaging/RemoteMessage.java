// Stand-in for firebase-messaging's RemoteMessage (no push service reaches this build): one push,
// with its id, the time it was sent and its data.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final String messageId;
    private final long sentTime;
    private final Map<String, String> data;

    /** Stand-in only: the push as a caller delivering it builds it; data may be null. */
    public RemoteMessage(String messageId, long sentTime, Map<String, String> data) {
        this.messageId = messageId;
        this.sentTime = sentTime;
        this.data = data != null ? Collections.unmodifiableMap(new HashMap<>(data)) : Collections.<String, String>emptyMap();
    }

    /** Never null: an empty map when the push carries no data. */
    public Map<String, String> getData() {
        return data;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getSentTime() {
        return sentTime;
    }
}
