/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponseActiveRideDriver; it must stay a ServiceResponseGenerico subclass because executaPost
 * casts to it.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseActiveRideDriver;

public class ServiceResponseActiveRideDriver extends ServiceResponseGenerico {

    private ResponseActiveRideDriver object;

    public ResponseActiveRideDriver getObject() {
        return object;
    }

    public void setObject(ResponseActiveRideDriver object) {
        this.object = object;
    }
}
