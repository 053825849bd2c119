/*
 * Wraps one Driver mapped by Gson from the "object" member of a JSON body.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.persistence.Driver;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseDriverChangeName implements Serializable {

    /**
     * Stays null if the member is missing.
     */
    @SerializedName("object")
    private Driver object;

    public Driver getObject() {
        return object;
    }

    public void setObject(Driver object) {
        this.object = object;
    }

}
