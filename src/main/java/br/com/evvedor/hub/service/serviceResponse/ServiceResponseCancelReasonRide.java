/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponseCancelReasonRide; executaPost needs the ServiceResponseGenerico base for its cast.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseCancelReasonRide;

public class ServiceResponseCancelReasonRide extends ServiceResponseGenerico {

    private ResponseCancelReasonRide object;

    public ResponseCancelReasonRide getObject() {
        return object;
    }

    public void setObject(ResponseCancelReasonRide object) {
        this.object = object;
    }
}
