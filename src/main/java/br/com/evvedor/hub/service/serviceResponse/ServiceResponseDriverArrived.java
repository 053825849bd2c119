/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponseDriverArrived; executaPost needs the ServiceResponseGenerico base for its cast.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseDriverArrived;

public class ServiceResponseDriverArrived extends ServiceResponseGenerico {

    private ResponseDriverArrived object;

    public ResponseDriverArrived getObject() {
        return object;
    }

    public void setObject(ResponseDriverArrived object) {
        this.object = object;
    }
}
