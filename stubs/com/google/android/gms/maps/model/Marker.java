package com.google.android.gms.maps.model;

import java.util.List;

/** Stand-in for Play services' Marker: a point on the stand-in map, which draws nothing. */
public final class Marker {
    private final List<Marker> mapMarkers;
    private final LatLng position;
    private final String title;

    /** Made by the stand-in GoogleMap; mapMarkers is that map's marker list. */
    public Marker(List<Marker> mapMarkers, MarkerOptions options) {
        this.mapMarkers = mapMarkers;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
    }

    public void remove() {
        mapMarkers.remove(this);
    }
}
