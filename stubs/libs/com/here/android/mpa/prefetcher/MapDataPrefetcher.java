// Stand-in for the HERE SDK 3.x class com.here.android.mpa.prefetcher.MapDataPrefetcher (not served by any
// registry). There is no map data to fetch here: the request is only logged.
package com.here.android.mpa.prefetcher;

import android.util.Log;

import com.here.android.mpa.common.GeoBoundingBox;

public class MapDataPrefetcher {

    private static final MapDataPrefetcher INSTANCE = new MapDataPrefetcher();

    private MapDataPrefetcher() {
    }

    public static MapDataPrefetcher getInstance() {
        return INSTANCE;
    }

    public void fetchMapData(GeoBoundingBox boundingBox) {
        Log.d("HERE", "pre-carregar " + boundingBox);
    }
}
