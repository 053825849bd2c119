/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponseDriverFinancialTotal; executaPost needs the ServiceResponseGenerico base for its cast.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseDriverFinancialTotal;

public class ServiceResponseDriverFinancialTotal extends ServiceResponseGenerico {

    private ResponseDriverFinancialTotal object;

    public ResponseDriverFinancialTotal getObject() {
        return object;
    }

    public void setObject(ResponseDriverFinancialTotal object) {
        this.object = object;
    }
}
