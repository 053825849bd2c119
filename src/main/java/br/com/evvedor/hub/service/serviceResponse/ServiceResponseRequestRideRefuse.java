/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponseRequestRideRefuse, which holds a RequestTaxiRide.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseRequestRideRefuse;

public class ServiceResponseRequestRideRefuse extends ServiceResponseGenerico {

    private ResponseRequestRideRefuse object;

    public ResponseRequestRideRefuse getObject() {
        return object;
    }

    public void setObject(ResponseRequestRideRefuse object) {
        this.object = object;
    }
}
