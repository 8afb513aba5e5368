package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' FusedLocationProviderApi (device location). The device's position is
 * what setMockLocation last gave (none until then); each new position reaches the registered listeners.
 * As in Play services, a client that is not connected yet is refused with IllegalStateException.
 */
public class FusedLocationProviderApi {
    private static Location location;
    private static final List<LocationListener> listeners = new ArrayList<>();

    FusedLocationProviderApi() {
    }

    /**
     * Stand-in hook: the device is now at location, and the registered listeners get it on the calling
     * thread. null: the position is unknown again and the registered listeners are forgotten (use it to
     * reset between tests).
     */
    public static void setMockLocation(Location location) {
        FusedLocationProviderApi.location = location;
        if (location == null) {
            listeners.clear();
            return;
        }
        for (LocationListener listener : new ArrayList<>(listeners))
            listener.onLocationChanged(location);
    }

    public Location getLastLocation(GoogleApiClient client) {
        connected(client);
        return location;
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        connected(client);
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        connected(client);
        listeners.remove(listener);
    }

    private static void connected(GoogleApiClient client) {
        if (!client.isConnected())
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }
}
