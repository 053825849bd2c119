/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponsePromotionListDenied; executaPost needs that base for its cast.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponsePromotionListDenied;

public class ServiceResponsePromotionListDenied extends ServiceResponseGenerico {

    private ResponsePromotionListDenied object;

    public ResponsePromotionListDenied getObject() {
        return object;
    }

    public void setObject(ResponsePromotionListDenied object) {
        this.object = object;
    }
}
