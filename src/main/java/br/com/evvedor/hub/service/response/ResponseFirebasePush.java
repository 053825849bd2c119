/*
 * Unwraps a reply whose object key holds a NotificacaoFirebase, mapped by Gson through
 * @SerializedName and null when absent.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.NotificacaoFirebase;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseFirebasePush implements Serializable {

    @SerializedName("object")
    private NotificacaoFirebase object;

    public NotificacaoFirebase getObject() {
        return object;
    }

    public void setObject(NotificacaoFirebase object) {
        this.object = object;
    }
}
