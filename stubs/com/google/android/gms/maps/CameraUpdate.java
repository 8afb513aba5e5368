package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** Stand-in for Play services' CameraUpdate: a new target and/or zoom (null keeps the current one). */
public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition apply(CameraPosition camera) {
        return CameraPosition.fromLatLngZoom(target != null ? target : camera.target,
                zoom != null ? zoom : camera.zoom);
    }
}
