package br.com.evvedor.hub.services;

import com.here.android.mpa.common.GeoPosition;

/**
 * Receives the positions obtained by CustomLocationService.
 * The call arrives on a background thread, so the position can be sent to the server right
 * there.
 */
public interface CustomLocationCallBack {

    void enviarPosicao(GeoPosition position);
}
