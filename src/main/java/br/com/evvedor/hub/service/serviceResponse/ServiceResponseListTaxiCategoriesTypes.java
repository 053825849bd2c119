/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one
 * ResponseListTaxiCategoriesTypes; executaPost needs the ServiceResponseGenerico base for its
 * cast.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseListTaxiCategoriesTypes;

public class ServiceResponseListTaxiCategoriesTypes extends ServiceResponseGenerico {

    private ResponseListTaxiCategoriesTypes object;

    public ResponseListTaxiCategoriesTypes getObject() {
        return object;
    }

    public void setObject(ResponseListTaxiCategoriesTypes object) {
        this.object = object;
    }
}
