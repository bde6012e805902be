/*
 * The message is built directly from its parts, a null data map is kept as an empty map, and
 * getData builds a new JSON string from the map on each call, or gives null when the map is empty.
 */
package com.huawei.hms.push;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Huawei HMS push message (outside code): a message id, its data as a JSON
 * string and a map, and the notification part (title, body, ticker, sound, intent uri).
 */
public class RemoteMessage {

    private final String messageId;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String messageId, Map<String, String> data, Notification notification) {
        this.messageId = messageId;
        this.data = data == null ? new HashMap<String, String>() : data;
        this.notification = notification;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getData() {
        return data.isEmpty() ? null : new org.json.JSONObject(data).toString();
    }

    public Map<String, String> getDataOfMap() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String ticker;
        private final String sound;
        private final String intentUri;

        public Notification(String title, String body, String ticker, String sound, String intentUri) {
            this.title = title;
            this.body = body;
            this.ticker = ticker;
            this.sound = sound;
            this.intentUri = intentUri;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getTicker() {
            return ticker;
        }

        public String getSound() {
            return sound;
        }

        public String getIntentUri() {
            return intentUri;
        }
    }
}
