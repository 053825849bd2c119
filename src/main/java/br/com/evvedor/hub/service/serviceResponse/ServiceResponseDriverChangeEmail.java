/*
 * Reply to driverChangeEmail; it adds one ResponseDriverChangeEmail to the inherited status
 * fields, which executaPost checks before returning.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseDriverChangeEmail;

public class ServiceResponseDriverChangeEmail extends ServiceResponseGenerico {

    private ResponseDriverChangeEmail object;

    public ResponseDriverChangeEmail getObject() {
        return object;
    }

    public void setObject(ResponseDriverChangeEmail object) {
        this.object = object;
    }
}
