package br.com.evvedor.hub.utils;

import android.content.Context;

import br.com.evvedor.hub.service.Util;

/**
 * Valores avulsos do app (token do Firebase, login, áudio escolhido no chat) num arquivo de
 * SharedPreferences próprio.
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
     * Null quando a chave não foi gravada.
     */
    public String getString(String key) {
        return Util.getStoreRegistrationJsonValue(mContext, APP_DRIVER_PREF_STORE, key);
    }
}
