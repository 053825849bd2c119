/*
 * Wraps the Ride that Gson maps from the "object" key.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.Ride;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseDriverArrived implements Serializable {

    /**
     * The annotation ties the field to that key, so the Java name can change freely.
     */
    @SerializedName("object")
    private Ride object;

    public Ride getObject() {
        return object;
    }

    public void setObject(Ride object) {
        this.object = object;
    }
}
