/*
 * Reply to taxiDriverSaveAddress; it adds one ResponseDriverAddressProof to the inherited
 * typeErrorReturn, code and message.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseDriverAddressProof;

public class ServiceResponseDriverAddressProof extends ServiceResponseGenerico {

    private ResponseDriverAddressProof object;

    public ResponseDriverAddressProof getObject() {
        return object;
    }

    public void setObject(ResponseDriverAddressProof object) {
        this.object = object;
    }
}
