/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one ResponseListNews for
 * the caller.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseListNews;

public class ServiceResponseListNews extends ServiceResponseGenerico {

    private ResponseListNews object;

    public ResponseListNews getObject() {
        return object;
    }

    public void setObject(ResponseListNews object) {
        this.object = object;
    }
}
