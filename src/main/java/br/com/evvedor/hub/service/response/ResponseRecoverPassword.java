/*
 * Unwraps the object key into a User, which carries login, password and Firebase token fields.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.persistence.User;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseRecoverPassword implements Serializable {

    @SerializedName("object")
    private User object;

    public User getObject() {
        return object;
    }

    public void setObject(User object) {
        this.object = object;
    }
}
