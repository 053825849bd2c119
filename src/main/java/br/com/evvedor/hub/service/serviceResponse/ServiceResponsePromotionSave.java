/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponsePromotionSave; executaPost needs that base for its cast.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponsePromotionSave;

public class ServiceResponsePromotionSave extends ServiceResponseGenerico {

    private ResponsePromotionSave object;

    public ResponsePromotionSave getObject() {
        return object;
    }

    public void setObject(ResponsePromotionSave object) {
        this.object = object;
    }
}
