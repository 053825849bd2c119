/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponsePassengerListPaymentTypes; executaPost needs the ServiceResponseGenerico base for its
 * cast.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponsePassengerListPaymentTypes;

public class ServiceResponsePassengerListPaymentTypes extends ServiceResponseGenerico {

    private ResponsePassengerListPaymentTypes object;

    public ResponsePassengerListPaymentTypes getObject() {
        return object;
    }

    public void setObject(ResponsePassengerListPaymentTypes object) {
        this.object = object;
    }
}
