/*
 * Reply to driverChangeName; it adds one ResponseDriverChangeName to the inherited status fields,
 * which executaPost checks before returning.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseDriverChangeName;

public class ServiceResponseDriverChangeName extends ServiceResponseGenerico {

    private ResponseDriverChangeName object;

    public ResponseDriverChangeName getObject() {
        return object;
    }

    public void setObject(ResponseDriverChangeName object) {
        this.object = object;
    }
}
