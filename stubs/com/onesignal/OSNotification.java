package com.onesignal;

/** Stand-in for the OneSignal SDK's OSNotification (a received notification). */
public class OSNotification {
    OSNotification() {
    }
}
