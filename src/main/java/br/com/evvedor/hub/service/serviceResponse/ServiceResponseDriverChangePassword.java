/*
 * Reply to driverChangePassword; it adds one ResponseDriverChangePassword to the inherited status
 * fields, which executaPost checks before returning.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseDriverChangePassword;

public class ServiceResponseDriverChangePassword extends ServiceResponseGenerico {

    private ResponseDriverChangePassword object;

    public ResponseDriverChangePassword getObject() {
        return object;
    }

    public void setObject(ResponseDriverChangePassword object) {
        this.object = object;
    }
}
