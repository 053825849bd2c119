// Stand-in for the HERE SDK 3.x class com.here.android.mpa.mapping.MapMarker (not served by any registry).
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.Image;

public class MapMarker extends MapObject {

    private final GeoCoordinate coordinate;
    private final Image icon;

    public MapMarker(GeoCoordinate coordinate, Image icon) {
        this.coordinate = coordinate;
        this.icon = icon;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }
}
