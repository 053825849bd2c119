/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one ResponsePayRide for
 * the caller.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponsePayRide;

public class ServiceResponsePayRide extends ServiceResponseGenerico {

    private ResponsePayRide object;

    public ResponsePayRide getObject() {
        return object;
    }

    public void setObject(ResponsePayRide object) {
        this.object = object;
    }
}
