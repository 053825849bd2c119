/*
 * Reply to driverFirebaseChatTokenPassenger, the one call whose body is a Passenger; it adds one
 * ResponseDriverFirebaseChatPassenger to the inherited status fields.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseDriverFirebaseChatPassenger;

public class ServiceResponseDriverFirebaseChatPassenger extends ServiceResponseGenerico {

    private ResponseDriverFirebaseChatPassenger object;

    public ResponseDriverFirebaseChatPassenger getObject() {
        return object;
    }

    public void setObject(ResponseDriverFirebaseChatPassenger object) {
        this.object = object;
    }
}
