/*
 * Gson payload holding one TrackRide under the JSON key "object"; the field is null when the reply
 * omits that key.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.TrackRide;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseTrackRide implements Serializable {

    @SerializedName("object")
    private TrackRide object;

    public TrackRide getObject() {
        return object;
    }

    public void setObject(TrackRide object) {
        this.object = object;
    }
}
