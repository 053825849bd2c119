package br.com.evvedor.hub.services;

import com.here.android.mpa.common.GeoPosition;

/**
 * Recebe as posições obtidas pelo CustomLocationService.
 * A chamada chega numa thread de fundo, para que o envio da posição ao servidor possa ser feito
 * ali mesmo.
 */
public interface CustomLocationCallBack {

    void enviarPosicao(GeoPosition position);
}
