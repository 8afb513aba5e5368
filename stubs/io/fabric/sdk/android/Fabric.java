package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for Fabric (a crash-report service, not served here): starting it does nothing. */
public final class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
