// Stand-in for io.fabric.sdk.android.Fabric (not served by any registry). Starting the kits is only logged.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    public static void with(Context context, Object... kits) {
        Log.i("Fabric", kits.length + " kit(s) iniciado(s)");
    }
}
