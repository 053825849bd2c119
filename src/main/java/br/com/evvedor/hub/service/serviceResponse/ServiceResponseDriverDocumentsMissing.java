/*
 * Reply to driverDocumentsMissing; it adds one ResponseDriverDocumentsMissing to the inherited
 * typeErrorReturn, code and message, which executaPost checks before returning.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseDriverDocumentsMissing;

public class ServiceResponseDriverDocumentsMissing extends ServiceResponseGenerico {

    private ResponseDriverDocumentsMissing object;

    public ResponseDriverDocumentsMissing getObject() {
        return object;
    }

    public void setObject(ResponseDriverDocumentsMissing object) {
        this.object = object;
    }
}
