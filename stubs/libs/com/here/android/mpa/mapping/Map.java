// Stand-in for the HERE SDK 3.x class com.here.android.mpa.mapping.Map (not served by any registry).
// Nothing is drawn: the map keeps its centre, zoom level and map objects.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.List;

public class Map {

    public enum Animation {
        NONE
    }

    private final List<MapObject> mapObjects = new ArrayList<>();
    private final PositionIndicator positionIndicator = new PositionIndicator();
    private GeoCoordinate center;
    private double zoomLevel;

    Map() {
    }

    public void setCenter(GeoCoordinate center, Animation animation) {
        this.center = center;
    }

    public GeoCoordinate getCenter() {
        return center;
    }

    public void setZoomLevel(double zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    public boolean addMapObject(MapObject mapObject) {
        return mapObjects.add(mapObject);
    }

    public boolean removeMapObjects(List<MapObject> objects) {
        return mapObjects.removeAll(objects);
    }

    /** Not in the SDK: the objects on the map, for whoever checks what the map shows. */
    public List<MapObject> getMapObjects() {
        return new ArrayList<>(mapObjects);
    }

    public PositionIndicator getPositionIndicator() {
        return positionIndicator;
    }
}
