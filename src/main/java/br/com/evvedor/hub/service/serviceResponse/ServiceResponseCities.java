/*
 * Reply to ServiceCity.listByState; it adds one ResponseCities to the inherited status fields
 * checked by executaPost.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseCities;

public class ServiceResponseCities extends ServiceResponseGenerico {

    private ResponseCities object;

    public ResponseCities getObject() {
        return object;
    }

    public void setObject(ResponseCities object) {
        this.object = object;
    }
}
