package com.onesignal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the OneSignal SDK (a push service). This install's player id is made once per process
 * and kept. init() keeps the opened-notification handler, and handleNotificationOpen hands it an opened
 * notification as the service would when the user taps one.
 */
public class OneSignal {
    private static final String PLAYER_ID = UUID.randomUUID().toString();
    private static NotificationOpenedHandler openedHandler;

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** Calls back on the main looper with this install's player id and no registration id. */
    public static void idsAvailable(final IdsAvailableHandler handler) {
        new Handler(Looper.getMainLooper()).post(() -> handler.idsAvailable(PLAYER_ID, null));
    }

    /**
     * Stand-in hook: the user opened a notification whose additional data (the sender's custom
     * fields, e.g. {"action":"badge_attached"}) is additionalData. Goes to the handler init() kept,
     * if any, on the calling thread.
     */
    public static void handleNotificationOpen(JSONObject additionalData) {
        if (openedHandler != null)
            openedHandler.notificationOpened(new OSNotificationOpenResult(additionalData));
    }

    public static class Builder {
        private NotificationOpenedHandler openedHandler;

        Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public void init() {
            OneSignal.openedHandler = openedHandler;
        }
    }
}
