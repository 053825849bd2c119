// Stand-in for the HERE SDK 3.x class com.here.android.mpa.mapping.PositionIndicator (not served by any registry).
package com.here.android.mpa.mapping;

public class PositionIndicator {

    private boolean visible = true;

    PositionIndicator() {
    }

    public PositionIndicator setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
