/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one ResponseFinishRide
 * for the caller.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseFinishRide;

public class ServiceResponseFinishRide extends ServiceResponseGenerico {

    private ResponseFinishRide object;

    public ResponseFinishRide getObject() {
        return object;
    }

    public void setObject(ResponseFinishRide object) {
        this.object = object;
    }
}
