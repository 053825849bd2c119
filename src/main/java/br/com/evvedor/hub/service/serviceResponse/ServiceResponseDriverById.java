/*
 * Reply to driverById; it adds one ResponseDriverById to the inherited status fields, which are
 * checked before it is returned.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseDriverById;

public class ServiceResponseDriverById extends ServiceResponseGenerico {

    private ResponseDriverById object;

    public ResponseDriverById getObject() {
        return object;
    }

    public void setObject(ResponseDriverById object) {
        this.object = object;
    }
}
