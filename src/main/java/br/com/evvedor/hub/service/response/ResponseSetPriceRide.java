/*
 * Gson payload holding one Ride under the JSON key "object"; the field is left null if the reply
 * omits that key.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.Ride;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseSetPriceRide implements Serializable {

    @SerializedName("object")
    private Ride object;

    public Ride getObject() {
        return object;
    }

    public void setObject(Ride object) {
        this.object = object;
    }
}
