/*
 * Reply to driverRecoverPasswordNew; it adds one ResponseNewPasswordRecovered, whose class name
 * differs from this wrapper's, to the inherited status fields.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseNewPasswordRecovered;

public class ServiceResponseRecoverPasswordNew extends ServiceResponseGenerico {

    private ResponseNewPasswordRecovered object;

    public ResponseNewPasswordRecovered getObject() {
        return object;
    }

    public void setObject(ResponseNewPasswordRecovered object) {
        this.object = object;
    }
}
