/*
 * Reply to driverSendPosition; it adds one ResponsePositionDriverTaxi to the inherited status
 * fields, which executaPost checks before returning.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponsePositionDriverTaxi;

public class ServiceResponsePositionDriverTaxi extends ServiceResponseGenerico {

    private ResponsePositionDriverTaxi object;

    public ResponsePositionDriverTaxi getObject() {
        return object;
    }

    public void setObject(ResponsePositionDriverTaxi object) {
        this.object = object;
    }
}
