/*
 * Stores and reads string values in private SharedPreferences files, and rebuilds a saved Token
 * from the JSON kept under a fixed file and entry name.
 */
package br.com.evvedor.hub.service;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.evvedor.hub.service.exception.CommonsException;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;

public class Util {

    /**
     * These name the preferences file and entry that hold the token; they are not final, so
     * reassigning them changes where returnStoredToken reads.
     */
    public static String APP_DRIVER_PREF_SERVICE = "APP_DRIVER_PREF_SERVICE";
    public static String KEY_TOKEN_APP_DRIVER_SERVICE = "KEY_TOKEN_APP_DRIVER_SERVICE";

    public Util() {
    }

    /**
     * Returns true only for a non-null string that is blank after trimming: "  " gives true, while
     * null gives false.
     */
    public static boolean isEmpty(String value) {
        return value != null && value.trim().equals("");
    }

    /**
     * key names the preferences file and key_intern the entry inside it; commit writes
     * synchronously before returning.
     */
    public static void storeRegistrationJsonValue(Context context, String key, String key_intern, String value) {
        SharedPreferences mSharedPreferences = getApplicationPreferences(key, context);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key_intern, value);
        editor.commit();
    }

    public static String getStoreRegistrationJsonValue(Context context, String key, String key_intern) {
        SharedPreferences mSharedPreferences = getApplicationPreferences(key, context);
        // Returns null when the entry has never been stored.
        return mSharedPreferences.getString(key_intern, null);
    }

    public static SharedPreferences getApplicationPreferences(String key, Context context) {
        return context.getSharedPreferences(key,
                Context.MODE_PRIVATE);
    }

    /**
     * Returns null both when no token was stored and when the stored JSON cannot be mapped to
     * Token.
     */
    public static Token returnStoredToken(Context context) {
        Token token = null;
        try {
            String jsonStorerd = getStoreRegistrationJsonValue(context, APP_DRIVER_PREF_SERVICE, KEY_TOKEN_APP_DRIVER_SERVICE);
            if (jsonStorerd != null) {
                return (Token) GsonUtil.parseStringJsonToObject(jsonStorerd, new Token());
            } else {
                return token;
            }

        } catch (CommonsException e) {
            e.printStackTrace();
            return null;
        }
    }
}
