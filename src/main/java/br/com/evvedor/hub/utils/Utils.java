package br.com.evvedor.hub.utils;

import android.content.Context;

import br.com.evvedor.hub.service.Util;

public class Utils {

    /**
     * Arquivo em que o MyApplication guarda motorista, corrida ativa e últimas posições.
     */
    private static final String APP_DRIVER_PREFS = "APP_DRIVER_PREFS";

    /**
     * Apaga a sessão do motorista (dados do MyApplication e o token do serviço), usada no logout.
     * O token do Firebase (PrefStore) é do aparelho e fica, pois o próximo login o envia.
     */
    public static void clearSharedPreferences(Context context) {
        Util.getApplicationPreferences(APP_DRIVER_PREFS, context).edit().clear().commit();
        Util.getApplicationPreferences(Util.APP_DRIVER_PREF_SERVICE, context).edit().clear().commit();
    }
}
