/*
 * Mirrors a nested answer: a message plus data.notifications.posts, the list of Notification
 * records, which callers reach through getData().getNotifications().getPosts(). Every field stays
 * null unless deserialisation sets it, so any step of that chain can be null.
 */
package daldenex.com.haciendarealapp.Responses;

import java.util.List;

import daldenex.com.haciendarealapp.Models.Notification;

public class NotificationsResponse {
    private String message;
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private Notifications notifications;

        public Notifications getNotifications() {
            return notifications;
        }
    }

    public static class Notifications {
        private List<Notification> posts;

        public List<Notification> getPosts() {
            return posts;
        }
    }
}
