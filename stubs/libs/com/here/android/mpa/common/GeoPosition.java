// Stand-in for the HERE SDK 3.x class com.here.android.mpa.common.GeoPosition (not served by any registry).
package com.here.android.mpa.common;

public class GeoPosition {

    private final GeoCoordinate coordinate;

    public GeoPosition(GeoCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    /** Two positions are equal when they are at the same coordinate. */
    @Override
    public boolean equals(Object o) {
        return o instanceof GeoPosition && coordinate.equals(((GeoPosition) o).coordinate);
    }

    @Override
    public int hashCode() {
        return coordinate.hashCode();
    }

    @Override
    public String toString() {
        return "GeoPosition(" + coordinate + ")";
    }
}
