/*
 * Unwraps the object key into one PromotionDriver, mapped by Gson through @SerializedName.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.PromotionDriver;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponsePromotionSave implements Serializable {

    @SerializedName("object")
    private PromotionDriver object;

    public PromotionDriver getObject() {
        return object;
    }

    public void setObject(PromotionDriver object) {
        this.object = object;
    }
}
