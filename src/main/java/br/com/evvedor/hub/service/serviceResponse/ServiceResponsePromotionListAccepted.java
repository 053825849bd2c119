/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponsePromotionListAccepted; executaPost needs that base for its cast.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponsePromotionListAccepted;

public class ServiceResponsePromotionListAccepted extends ServiceResponseGenerico {

    private ResponsePromotionListAccepted object;

    public ResponsePromotionListAccepted getObject() {
        return object;
    }

    public void setObject(ResponsePromotionListAccepted object) {
        this.object = object;
    }
}
