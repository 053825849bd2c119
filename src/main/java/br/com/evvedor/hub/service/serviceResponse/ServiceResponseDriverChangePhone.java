/*
 * Reply to driverChangePhone; it adds one ResponseDriverChangePhone to the inherited status
 * fields, which executaPost checks before returning.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseDriverChangePhone;

public class ServiceResponseDriverChangePhone extends ServiceResponseGenerico {

    private ResponseDriverChangePhone object;

    public ResponseDriverChangePhone getObject() {
        return object;
    }

    public void setObject(ResponseDriverChangePhone object) {
        this.object = object;
    }
}
