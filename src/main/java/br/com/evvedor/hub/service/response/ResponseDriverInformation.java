/*
 * Carries one ResultadoPaginado page, bound by Gson from the "object" key of a JSON body.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.common.persistence.ResultadoPaginado;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseDriverInformation implements Serializable {

    /**
     * Null if the reply omits that key.
     */
    @SerializedName("object")
    private ResultadoPaginado object;

    public ResultadoPaginado getObject() {
        return object;
    }

    public void setObject(ResultadoPaginado object) {
        this.object = object;
    }
}
