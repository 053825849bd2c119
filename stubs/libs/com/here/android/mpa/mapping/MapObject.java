// Stand-in for the HERE SDK 3.x class com.here.android.mpa.mapping.MapObject (not served by any registry).
package com.here.android.mpa.mapping;

public abstract class MapObject {
}
