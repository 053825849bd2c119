/*
 * Reply to driverRecoverPassword; it adds one ResponseRecoverPassword to the inherited status
 * fields, which executaPost checks before returning.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseRecoverPassword;

public class ServiceResponseRecoverPassword extends ServiceResponseGenerico {

    private ResponseRecoverPassword object;

    public ResponseRecoverPassword getObject() {
        return object;
    }

    public void setObject(ResponseRecoverPassword object) {
        this.object = object;
    }
}
