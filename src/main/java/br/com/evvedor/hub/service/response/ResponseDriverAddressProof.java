/*
 * Wraps a DriverAdress payload that Gson reads from the "object" member of a JSON response.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.persistence.DriverAdress;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseDriverAddressProof implements Serializable {

    /**
     * Absent member means this stays null.
     */
    @SerializedName("object")
    private DriverAdress object;

    public DriverAdress getObject() {
        return object;
    }

    public void setObject(DriverAdress object) {
        this.object = object;
    }

}
