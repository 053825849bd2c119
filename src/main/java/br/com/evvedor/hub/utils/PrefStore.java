package br.com.evvedor.hub.utils;

import android.content.Context;

import br.com.evvedor.hub.service.Util;

/**
 * Loose values of the app (Firebase token, login, audio chosen in the chat) in a
 * SharedPreferences file of their own.
 */
public class PrefStore {

    private static final String APP_DRIVER_PREF_STORE = "APP_DRIVER_PREF_STORE";

    private final Context mContext;

    public PrefStore(Context context) {
        this.mContext = context;
    }

    public void setString(String key, String value) {
        Util.storeRegistrationJsonValue(mContext, APP_DRIVER_PREF_STORE, key, value);
    }

    /**
     * Null when the key was never written.
     */
    public String getString(String key) {
        return Util.getStoreRegistrationJsonValue(mContext, APP_DRIVER_PREF_STORE, key);
    }
}
