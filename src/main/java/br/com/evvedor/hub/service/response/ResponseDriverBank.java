/*
 * Carries one DriverBank record, bound by Gson from the JSON key "object".
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.persistence.DriverBank;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseDriverBank implements Serializable {

    /**
     * Null when the reply has no such key.
     */
    @SerializedName("object")
    private DriverBank object;

    public DriverBank getObject() {
        return object;
    }

    public void setObject(DriverBank object) {
        this.object = object;
    }


}
