/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one ResponseStates,
 * which holds a State list.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseStates;

public class ServiceResponseStates extends ServiceResponseGenerico {

    private ResponseStates object;

    public ResponseStates getObject() {
        return object;
    }

    public void setObject(ResponseStates object) {
        this.object = object;
    }
}
