/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponseRequestRequestRide; executaPost needs that base for its cast.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseRequestRequestRide;

public class ServiceResponseRequestRequestRide extends ServiceResponseGenerico {

    private ResponseRequestRequestRide object;

    public ResponseRequestRequestRide getObject() {
        return object;
    }

    public void setObject(ResponseRequestRequestRide object) {
        this.object = object;
    }
}
