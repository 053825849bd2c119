/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponseSetPriceRide, which holds a Ride.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseSetPriceRide;

public class ServiceResponseSetPriceRide extends ServiceResponseGenerico {

    private ResponseSetPriceRide object;

    public ResponseSetPriceRide getObject() {
        return object;
    }

    public void setObject(ResponseSetPriceRide object) {
        this.object = object;
    }
}
