// Stand-in for the HERE SDK 3.x class com.here.android.mpa.common.MapSettings (not served by any registry).
package com.here.android.mpa.common;

import android.util.Log;

public final class MapSettings {

    private MapSettings() {
    }

    /** There is no map cache here: the path is only logged and accepted. */
    public static boolean setIsolatedDiskCacheRootPath(String path, String intentName) {
        Log.d("HERE", "cache do mapa: " + path + " (" + intentName + ")");
        return true;
    }
}
