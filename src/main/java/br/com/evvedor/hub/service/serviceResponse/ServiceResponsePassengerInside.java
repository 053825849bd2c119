/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponsePassengerInside; executaPost needs that base for its cast.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponsePassengerInside;

public class ServiceResponsePassengerInside extends ServiceResponseGenerico {

    private ResponsePassengerInside object;

    public ResponsePassengerInside getObject() {
        return object;
    }

    public void setObject(ResponsePassengerInside object) {
        this.object = object;
    }
}
