/*
 * Reply to driverChangePhoto; it adds one ResponseDriverChangePhoto to the inherited status
 * fields, which executaPost checks before returning.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseDriverChangePhoto;

public class ServiceResponseDriverChangePhoto extends ServiceResponseGenerico {

    private ResponseDriverChangePhoto object;

    public ResponseDriverChangePhoto getObject() {
        return object;
    }

    public void setObject(ResponseDriverChangePhoto object) {
        this.object = object;
    }
}
