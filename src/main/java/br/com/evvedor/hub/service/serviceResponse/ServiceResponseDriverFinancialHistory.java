/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponseDriverFinancialHistory; executaPost needs the ServiceResponseGenerico base for its cast.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseDriverFinancialHistory;

public class ServiceResponseDriverFinancialHistory extends ServiceResponseGenerico {

    private ResponseDriverFinancialHistory object;

    public ResponseDriverFinancialHistory getObject() {
        return object;
    }

    public void setObject(ResponseDriverFinancialHistory object) {
        this.object = object;
    }
}
