/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one ResponseFirebasePush
 * for the caller.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseFirebasePush;

public class ServiceResponseFirebasePush extends ServiceResponseGenerico {

    private ResponseFirebasePush object;

    public ResponseFirebasePush getObject() {
        return object;
    }

    public void setObject(ResponseFirebasePush object) {
        this.object = object;
    }
}
