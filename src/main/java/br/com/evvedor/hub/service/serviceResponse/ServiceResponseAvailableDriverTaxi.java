/*
 * Reply to driverAvaibleOnline and driverAvaibleOffline, which share it; it adds one
 * ResponseAvailableDriverTaxi to the inherited typeErrorReturn, code and message.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseAvailableDriverTaxi;

public class ServiceResponseAvailableDriverTaxi extends ServiceResponseGenerico {

    private ResponseAvailableDriverTaxi object;

    public ResponseAvailableDriverTaxi getObject() {
        return object;
    }

    public void setObject(ResponseAvailableDriverTaxi object) {
        this.object = object;
    }
}
