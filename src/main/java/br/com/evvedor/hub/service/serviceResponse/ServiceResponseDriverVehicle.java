/*
 * Reply to taxiDriverSaveVechicle; it adds one ResponseDriverVehicle to the inherited
 * typeErrorReturn, code and message fields.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseDriverVehicle;

public class ServiceResponseDriverVehicle extends ServiceResponseGenerico {

    private ResponseDriverVehicle object;

    public ResponseDriverVehicle getObject() {
        return object;
    }

    public void setObject(ResponseDriverVehicle object) {
        this.object = object;
    }
}
