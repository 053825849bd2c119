/*
 * Wraps a reply whose object key holds a Driver, read by Gson via @SerializedName and null when
 * the key is missing.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.persistence.Driver;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseDriverDocumentsMissing implements Serializable {

    @SerializedName("object")
    private Driver object;

    public Driver getObject() {
        return object;
    }

    public void setObject(Driver object) {
        this.object = object;
    }
}
