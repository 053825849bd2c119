/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponseCancelActiveRide; executaPost needs the ServiceResponseGenerico base for its cast.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseCancelActiveRide;

public class ServiceResponseCancelActiveRide extends ServiceResponseGenerico {

    private ResponseCancelActiveRide object;

    public ResponseCancelActiveRide getObject() {
        return object;
    }

    public void setObject(ResponseCancelActiveRide object) {
        this.object = object;
    }
}
