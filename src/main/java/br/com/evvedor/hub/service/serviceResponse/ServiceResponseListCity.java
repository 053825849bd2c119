/*
 * Reply to ServiceCity.listActive and listInactive, which share it; it adds one ResponseListCity
 * to the inherited status fields.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseListCity;

public class ServiceResponseListCity extends ServiceResponseGenerico {

    private ResponseListCity object;

    public ResponseListCity getObject() {
        return object;
    }

    public void setObject(ResponseListCity object) {
        this.object = object;
    }
}
