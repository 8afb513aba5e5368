package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

/** Stand-in for Firebase Analytics (an analytics service): records nothing. */
public final class FirebaseAnalytics {
    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }
}
