/*
 * Unwraps the object key into one RequestTaxiRide, which pairs addresses, a price estimate and the
 * pick-up distance.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.RequestTaxiRide;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseRequestRequestRide implements Serializable {

    @SerializedName("object")
    private RequestTaxiRide object;

    public RequestTaxiRide getObject() {
        return object;
    }

    public void setObject(RequestTaxiRide object) {
        this.object = object;
    }
}
