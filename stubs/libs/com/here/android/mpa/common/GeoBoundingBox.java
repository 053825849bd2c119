// Stand-in for the HERE SDK 3.x class com.here.android.mpa.common.GeoBoundingBox (not served by any registry).
package com.here.android.mpa.common;

public class GeoBoundingBox {

    private final GeoCoordinate center;
    private final float width;
    private final float height;

    /** A box around center, width and height in metres. */
    public GeoBoundingBox(GeoCoordinate center, float width, float height) {
        this.center = center;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "GeoBoundingBox(" + center + ", " + width + "m x " + height + "m)";
    }
}
