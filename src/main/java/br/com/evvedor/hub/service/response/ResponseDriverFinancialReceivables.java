/*
 * Reads the object key as a String-to-String map, one entry per JSON member, with no numeric
 * conversion of the values.
 */
package br.com.evvedor.hub.service.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class ResponseDriverFinancialReceivables implements Serializable {

    @SerializedName("object")
    private Map<String, String> object;

    public Map<String, String> getObject() {
        return object;
    }

    public void setObject(Map<String, String> object) {
        this.object = object;
    }
}
