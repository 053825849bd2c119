/*
 * Reply to driverCriminalRecord; it adds one ResponseDriverCriminalRecord to the inherited status
 * fields, which executaPost checks before returning.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseDriverCriminalRecord;

public class ServiceResponseDriverCriminalRecord extends ServiceResponseGenerico {

    private ResponseDriverCriminalRecord object;

    public ResponseDriverCriminalRecord getObject() {
        return object;
    }

    public void setObject(ResponseDriverCriminalRecord object) {
        this.object = object;
    }
}
