/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one ResponseImage.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseImage;

public class ServiceResponseImage extends ServiceResponseGenerico {

    private ResponseImage object;

    public ResponseImage getObject() {
        return object;
    }

    public void setObject(ResponseImage object) {
        this.object = object;
    }
}
