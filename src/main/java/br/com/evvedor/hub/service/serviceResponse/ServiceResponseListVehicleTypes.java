/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponseListVehicleTypes; executaPost needs that base for its cast.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseListVehicleTypes;

public class ServiceResponseListVehicleTypes extends ServiceResponseGenerico {

    private ResponseListVehicleTypes object;

    public ResponseListVehicleTypes getObject() {
        return object;
    }

    public void setObject(ResponseListVehicleTypes object) {
        this.object = object;
    }
}
