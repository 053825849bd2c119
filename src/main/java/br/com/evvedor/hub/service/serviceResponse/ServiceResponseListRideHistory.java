/*
 * Reply to driverListRideHistory; it adds one ResponseListRideHistory to the inherited
 * typeErrorReturn, code and message.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseListRideHistory;

public class ServiceResponseListRideHistory extends ServiceResponseGenerico {

    private ResponseListRideHistory object;

    public ResponseListRideHistory getObject() {
        return object;
    }

    public void setObject(ResponseListRideHistory object) {
        this.object = object;
    }
}
