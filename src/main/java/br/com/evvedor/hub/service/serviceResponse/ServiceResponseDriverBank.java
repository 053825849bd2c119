/*
 * Reply to taxiDriverSaveBank; it adds one ResponseDriverBank to the inherited typeErrorReturn,
 * code and message.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseDriverBank;

public class ServiceResponseDriverBank extends ServiceResponseGenerico {

    private ResponseDriverBank object;

    public ResponseDriverBank getObject() {
        return object;
    }

    public void setObject(ResponseDriverBank object) {
        this.object = object;
    }
}
