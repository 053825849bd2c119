/*
 * Wraps one Image that Gson fills from the "object" key of the JSON body.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.Image;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseImage implements Serializable {

    /**
     * Stays null when that key is absent.
     */
    @SerializedName("object")
    private Image object;

    public Image getObject() {
        return object;
    }

    public void setObject(Image object) {
        this.object = object;
    }

}
