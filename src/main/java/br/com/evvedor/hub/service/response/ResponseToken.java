/*
 * Gson payload holding one Token under the JSON key "object"; ServiceResponseToken wraps it as the
 * reply of driverSave.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.persistence.Token;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseToken implements Serializable {

    @SerializedName("object")
    private Token object;

    public Token getObject() {
        return object;
    }

    public void setObject(Token object) {
        this.object = object;
    }
}
