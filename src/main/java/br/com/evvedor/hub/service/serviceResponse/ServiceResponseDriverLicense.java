/*
 * Reply shared by driverSaveLicense and taxiDriverSaveCard; it adds one ResponseDriverLicense to
 * the inherited status fields.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseDriverLicense;

public class ServiceResponseDriverLicense extends ServiceResponseGenerico {

    private ResponseDriverLicense object;

    public ResponseDriverLicense getObject() {
        return object;
    }

    public void setObject(ResponseDriverLicense object) {
        this.object = object;
    }
}
