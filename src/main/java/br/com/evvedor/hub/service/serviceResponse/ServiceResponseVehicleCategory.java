/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponseVehicleCategory, which holds a DriverVehicle.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseVehicleCategory;

public class ServiceResponseVehicleCategory extends ServiceResponseGenerico {

    private ResponseVehicleCategory object;

    public ResponseVehicleCategory getObject() {
        return object;
    }

    public void setObject(ResponseVehicleCategory object) {
        this.object = object;
    }
}
