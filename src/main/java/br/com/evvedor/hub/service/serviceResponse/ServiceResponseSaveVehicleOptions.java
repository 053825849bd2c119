/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponseSaveVehicleOptions, which holds a DriverVehicle.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseSaveVehicleOptions;

public class ServiceResponseSaveVehicleOptions extends ServiceResponseGenerico {

    private ResponseSaveVehicleOptions object;

    public ResponseSaveVehicleOptions getObject() {
        return object;
    }

    public void setObject(ResponseSaveVehicleOptions object) {
        this.object = object;
    }
}
