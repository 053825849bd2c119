/*
 * Reply to driverInformation; it adds one ResponseDriverInformation to the inherited status
 * fields, which executaPost checks before returning.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseDriverInformation;

public class ServiceResponseDriverInformation extends ServiceResponseGenerico {

    private ResponseDriverInformation object;

    public ResponseDriverInformation getObject() {
        return object;
    }

    public void setObject(ResponseDriverInformation object) {
        this.object = object;
    }
}
