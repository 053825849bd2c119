/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponseDriverFinancialReceivables; executaPost needs the ServiceResponseGenerico base for its
 * cast to work.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseDriverFinancialReceivables;

public class ServiceResponseDriverFinancialReceivables extends ServiceResponseGenerico {

    private ResponseDriverFinancialReceivables object;

    public ResponseDriverFinancialReceivables getObject() {
        return object;
    }

    public void setObject(ResponseDriverFinancialReceivables object) {
        this.object = object;
    }
}
