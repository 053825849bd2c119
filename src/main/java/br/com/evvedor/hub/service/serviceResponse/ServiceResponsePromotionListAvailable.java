/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponsePromotionListAvailable; executaPost needs the ServiceResponseGenerico base for its cast.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponsePromotionListAvailable;

public class ServiceResponsePromotionListAvailable extends ServiceResponseGenerico {

    private ResponsePromotionListAvailable object;

    public ResponsePromotionListAvailable getObject() {
        return object;
    }

    public void setObject(ResponsePromotionListAvailable object) {
        this.object = object;
    }
}
