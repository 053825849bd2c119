// Stand-in for the HERE SDK 3.x class com.here.android.mpa.common.MapEngine (not served by any registry).
// There is no map engine here: init keeps the Android context (for PositioningManager) and always
// completes with Error.NONE, later on the main looper, as the SDK does.
package com.here.android.mpa.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MapEngine {

    private static final MapEngine INSTANCE = new MapEngine();

    static Context context;

    private MapEngine() {
    }

    public static MapEngine getInstance() {
        return INSTANCE;
    }

    public void init(ApplicationContext applicationContext, final OnEngineInitListener listener) {
        if (applicationContext.context != null) {
            context = applicationContext.context;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onEngineInitializationCompleted(OnEngineInitListener.Error.NONE);
            }
        });
    }
}
