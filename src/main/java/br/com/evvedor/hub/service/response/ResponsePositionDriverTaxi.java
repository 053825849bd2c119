/*
 * Unwraps the object key into one PositionDriverTaxi, with its coordinates as Gson finds them in
 * the reply.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.PositionDriverTaxi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponsePositionDriverTaxi implements Serializable {

    @SerializedName("object")
    private PositionDriverTaxi object;

    public PositionDriverTaxi getObject() {
        return object;
    }

    public void setObject(PositionDriverTaxi object) {
        this.object = object;
    }
}
