// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics, not served by any registry).
// Nothing is reported anywhere: calls are only logged.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void setUserIdentifier(String identifier) {
        Log.i("Crashlytics", "usuario: " + identifier);
    }
}
