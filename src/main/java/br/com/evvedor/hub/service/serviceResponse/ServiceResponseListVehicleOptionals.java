/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponseListVehicleOptionals; executaPost needs that base for its cast.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseListVehicleOptionals;

public class ServiceResponseListVehicleOptionals extends ServiceResponseGenerico {

    private ResponseListVehicleOptionals object;

    public ResponseListVehicleOptionals getObject() {
        return object;
    }

    public void setObject(ResponseListVehicleOptionals object) {
        this.object = object;
    }
}
