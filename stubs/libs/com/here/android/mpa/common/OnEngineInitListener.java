// Stand-in for the HERE SDK 3.x interface com.here.android.mpa.common.OnEngineInitListener (not served by any registry).
package com.here.android.mpa.common;

public interface OnEngineInitListener {

    enum Error {
        NONE
    }

    void onEngineInitializationCompleted(Error error);
}
