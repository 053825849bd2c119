package br.com.evvedor.hub.utils;

import android.content.Context;

import br.com.evvedor.hub.service.Util;

public class Utils {

    /**
     * File in which MyApplication keeps the driver, the active ride and the latest positions.
     */
    private static final String APP_DRIVER_PREFS = "APP_DRIVER_PREFS";

    /**
     * Clears the driver's session (MyApplication's data and the service's token), used on logout.
     * The Firebase token (PrefStore) belongs to the device and stays, as the next login sends it.
     */
    public static void clearSharedPreferences(Context context) {
        Util.getApplicationPreferences(APP_DRIVER_PREFS, context).edit().clear().commit();
        Util.getApplicationPreferences(Util.APP_DRIVER_PREF_SERVICE, context).edit().clear().commit();
    }
}
