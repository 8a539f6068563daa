// Stand-in for the Google Maps SDK (see README): a marker on the stand-in map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final List<Marker> map;
    private String title;

    public Marker(MarkerOptions options, List<Marker> map) {
        this.position = options.position;
        this.icon = options.icon;
        this.map = map;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        map.remove(this);
    }
}
