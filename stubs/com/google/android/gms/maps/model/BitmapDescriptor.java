package com.google.android.gms.maps.model;

/** Stand-in for Play services' BitmapDescriptor: a marker image, which the stand-in map never draws. */
public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
