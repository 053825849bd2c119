/*
 * Reply to driverSave; it adds one ResponseToken, whose Token can be handed to any getInstance
 * method.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseToken;

public class ServiceResponseToken extends ServiceResponseGenerico {

    private ResponseToken object;

    public ResponseToken getObject() {
        return object;
    }

    public void setObject(ResponseToken object) {
        this.object = object;
    }
}
