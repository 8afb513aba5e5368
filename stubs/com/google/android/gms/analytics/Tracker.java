package com.google.android.gms.analytics;

/** Stand-in for Google Analytics' Tracker (Play services): sends nothing. */
public class Tracker {
    Tracker() {
    }
}
