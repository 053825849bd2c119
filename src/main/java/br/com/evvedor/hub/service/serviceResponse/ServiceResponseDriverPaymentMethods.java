/*
 * Reply to taxiDriverSavePaymentMethods; it adds one ResponseDriverPaymentMethods to the inherited
 * typeErrorReturn, code and message.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseDriverPaymentMethods;

public class ServiceResponseDriverPaymentMethods extends ServiceResponseGenerico {

    private ResponseDriverPaymentMethods object;

    public ResponseDriverPaymentMethods getObject() {
        return object;
    }

    public void setObject(ResponseDriverPaymentMethods object) {
        this.object = object;
    }
}
