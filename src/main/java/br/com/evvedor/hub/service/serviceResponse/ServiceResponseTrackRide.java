/*
 * Reply envelope that inherits typeErrorReturn, code and message and adds one ResponseTrackRide,
 * which holds a TrackRide.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseTrackRide;

public class ServiceResponseTrackRide extends ServiceResponseGenerico {

    private ResponseTrackRide object;

    public ResponseTrackRide getObject() {
        return object;
    }

    public void setObject(ResponseTrackRide object) {
        this.object = object;
    }
}
