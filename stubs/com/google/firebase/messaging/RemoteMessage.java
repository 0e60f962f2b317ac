// Stand-in for Firebase Cloud Messaging's RemoteMessage: a data map and an optional notification
// part. Unlike the real one (built by the messaging service) it has public constructors, so a
// test can build a message: new RemoteMessage(data, new RemoteMessage.Notification(title, body,
// tag, link, clickAction)).
package com.google.firebase.messaging;

import android.net.Uri;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    /** notification may be null for a data-only message. */
    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data == null ? Collections.<String, String>emptyMap() : data));
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title;
        private final String body;
        private final String tag;
        private final String link;
        private final String clickAction;

        /** Any part may be null; link is a URL string (getLink() gives it as a Uri). */
        public Notification(String title, String body, String tag, String link, String clickAction) {
            this.title = title;
            this.body = body;
            this.tag = tag;
            this.link = link;
            this.clickAction = clickAction;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getTag() {
            return tag;
        }

        public Uri getLink() {
            return link == null ? null : Uri.parse(link);
        }

        public String getClickAction() {
            return clickAction;
        }
    }
}
